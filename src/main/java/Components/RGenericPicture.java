package Components;

import java.awt.Panel;

/**
 * A panel with a picture that holds script components (type 57).
 */
public class RGenericPicture extends Panel {
}
