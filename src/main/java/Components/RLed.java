package Components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * A script LED (type 46): lit in its foreground colour (green unless set) while its value is
 * other than 0 or empty, gray otherwise; the title is written beside it.
 */
public class RLed extends RComponent {
    public RLed() {
        init(46);
    }

    protected Object createPeer() {
        Drawing d = new Drawing(this, 60, 16);
        d.setForeground(Color.green);
        return d;
    }

    /** Whether the LED is lit */
    boolean lit() {
        // No value counts as empty.
        String s = heldValue() == null ? "" : heldValue().toString().trim();
        // "0", "false" in any case, and blank leave it dark. "1" or " 2 " light it.
        return s.length() > 0 && !s.equals("0") && !s.equalsIgnoreCase("false");
    }

    protected void paintPeer(Graphics g, Dimension d) {
        // The diameter is at most 14: height 16 gives 14, height 10 gives 8.
        int r = Math.min(d.height, 16) - 2;
        g.setColor(lit() ? ((Drawing)peer).getForeground() : Color.gray);
        g.fillOval(1, (d.height - r) / 2, r, r);
        g.setColor(Color.black);
        g.drawOval(1, (d.height - r) / 2, r, r);
        // The value is shown only when value entries exist. Without them the title stays, even
        // while a value is held.
        String s = heldValue() != null && entryValues.size() > 0 ? display(heldValue()) : title;
        // The baseline centres the text vertically.
        g.drawString(s, r + 5, (d.height + g.getFontMetrics().getAscent()) / 2 - 1);
    }
}
