/*
 * Paints borderWidth nested one-pixel frames in shades of the background, the title over the top
 * edge on a patch of background, then the script's strings and lines, then its children. getInsets
 * keeps children clear of border and title. Setters that change the insets call invalidate so
 * layout is redone; setBorderStyle only repaints, since size is unchanged.
 */
package Components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;
import java.util.Vector;

/**
 * A panel with a 3D border and a title, on which scripts draw strings and lines (type 39). The
 * border style 0 is lowered, any other raised; the title sits in the top border.
 */
public class BorderPanel extends Panel {
    private String label;
    private int borderWidth = 2;
    private int borderStyle;
    /** The strings drawn */
    DrawnStrings strings = new DrawnStrings(this);
    /** The lines drawn: int[] {x1, y1, x2, y2} each */
    Vector lines = new Vector();

    public void drawString(String s, int x, int y) {
        strings.draw(s, x, y);
    }

    /**
     * Repainting shows the line at once; lines are only ever added.
     */
    public void addLine(int x1, int y1, int x2, int y2) {
        lines.addElement(new int[] {x1, y1, x2, y2});
        repaint();
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
        repaint();
    }

    public void set3DBorderWidth(int width) {
        borderWidth = width;
        invalidate();
        repaint();
    }

    public void setBorderStyle(int style) {
        borderStyle = style;
        repaint();
    }

    /** Room for the border, and above for the title */
    public Insets getInsets() {
        // The taller of border and title wins. For example, borderWidth 2 with a font of height 15
        // gives a top inset of 17 and 4 on the other sides. Without a font the title is not
        // counted.
        int top = borderWidth;
        if (label != null && label.length() > 0 && getFont() != null)
            top = Math.max(top, getFontMetrics(getFont()).getHeight());
        return new Insets(top + 2, borderWidth + 2, borderWidth + 2, borderWidth + 2);
    }

    public void paint(Graphics g) {
        Dimension d = getSize();
        Color bg = getBackground() != null ? getBackground() : Color.lightGray;
        int top = 0;
        FontMetrics fm = g.getFontMetrics();
        if (label != null && label.length() > 0)
            top = fm.getHeight() / 2;
        for (int i = 0; i < borderWidth; i++) {
            // Style 0 darkens top and left and brightens bottom and right, which looks lowered;
            // other styles swap the shades. Each pass i draws one pixel further inward.
            g.setColor(borderStyle == 0 ? bg.darker() : bg.brighter());
            g.drawLine(i, top + i, d.width - 1 - i, top + i);
            g.drawLine(i, top + i, i, d.height - 1 - i);
            g.setColor(borderStyle == 0 ? bg.brighter() : bg.darker());
            g.drawLine(i, d.height - 1 - i, d.width - 1 - i, d.height - 1 - i);
            g.drawLine(d.width - 1 - i, top + i, d.width - 1 - i, d.height - 1 - i);
        }
        g.setColor(getForeground() != null ? getForeground() : Color.black);
        if (label != null && label.length() > 0) {
            g.setColor(bg);
            // This blanks the border behind the title, from x 8 to 2 pixels past the text drawn at
            // x 10.
            g.fillRect(8, 0, fm.stringWidth(label) + 4, fm.getHeight());
            g.setColor(getForeground() != null ? getForeground() : Color.black);
            g.drawString(label, 10, fm.getAscent());
        }
        strings.paint(g);
        for (int i = 0; i < lines.size(); i++) {
            int[] l = (int[])lines.elementAt(i);
            g.drawLine(l[0], l[1], l[2], l[3]);
        }
        // Painted last so any lightweight children appear over the drawings.
        super.paint(g);
    }
}
