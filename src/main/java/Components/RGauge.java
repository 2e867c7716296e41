package Components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * A script gauge (type 55): a bar filled to its value out of 100, with the value and title.
 */
public class RGauge extends RComponent {
    public RGauge() {
        init(55);
    }

    /**
     * For subclasses with their own type, such as RGaugeMeter (56).
     */
    RGauge(int type) {
        init(type);
    }

    protected Object createPeer() {
        Drawing d = new Drawing(this, 40, 100);
        d.setForeground(Color.blue);
        return d;
    }

    /** The value as a part of the full scale, 0 to 1 */
    double fraction() {
        // Clamped before dividing: 42 gives 0.42, 150 gives 1, and -5 gives 0.
        return Math.max(0, Math.min(100, number(heldValue()))) / 100;
    }

    protected void paintPeer(Graphics g, Dimension d) {
        // The bottom 16 pixels are kept for the text line.
        int h = d.height - 16;
        int filled = (int)(h * fraction());
        g.setColor(((Drawing)peer).getForeground());
        // The bar fills from the bottom. With h 84 and fraction 0.5, 42 pixels are filled starting
        // at y 43.
        g.fillRect(1, 1 + h - filled, d.width - 2, filled);
        g.setColor(Color.black);
        g.drawRect(0, 0, d.width - 1, h + 1);
        g.drawString(heldValue() == null ? title : display(heldValue()), 2, d.height - 2);
    }
}
