package Components;

import java.awt.Panel;

/**
 * A panel with a 3D border and a title, on which scripts draw strings and lines (type 39).
 */
public class BorderPanel extends Panel {
    private String label;
    private int borderWidth;
    private int borderStyle;

    public void drawString(String s, int x, int y) {
        throw new UnsupportedOperationException("to be written");
    }

    public void addLine(int x1, int y1, int x2, int y2) {
        throw new UnsupportedOperationException("to be written");
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void set3DBorderWidth(int width) {
        borderWidth = width;
    }

    public void setBorderStyle(int style) {
        borderStyle = style;
    }
} // BorderPanel
