package Components;

import java.awt.Panel;
import java.io.IOException;

import Utility.FilerException;

/**
 * A panel with a background picture, on which scripts draw strings and place components (type 27).
 */
public class RPicture extends Panel {
    public void drawString(String s, int x, int y) {
        throw new UnsupportedOperationException("to be written");
    }

    /** dx, dy: where the picture is painted. */
    public void setImageParameters(String file, int width, int height, int dx, int dy) throws FilerException, IOException {
        throw new UnsupportedOperationException("to be written");
    }
} // RPicture
