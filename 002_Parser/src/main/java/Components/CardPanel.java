package Components;

import java.awt.Panel;

/**
 * A panel whose children are shown as cards (type 33).
 */
public class CardPanel extends Panel {
} // CardPanel
