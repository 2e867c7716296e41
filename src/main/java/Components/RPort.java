package Components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * A script device port (type 37): a port drawn in the colour of its status value (1 up: green,
 * 2 down: red, anything else: gray), with its title (the port's name) on it.
 */
public class RPort extends RComponent {
    public RPort() {
        init(37);
    }

    protected Object createPeer() {
        return new Drawing(this, 28, 22);
    }

    /** The colour of the port's status */
    Color statusColor() {
        // No value gives "null", so the port shows gray. trim lets " 1" count as up.
        String v = String.valueOf(heldValue()).trim();
        if (v.equals("1"))
            return Color.green;
        if (v.equals("2"))
            return Color.red;
        return Color.lightGray;
    }

    protected void paintPeer(Graphics g, Dimension d) {
        g.setColor(statusColor());
        g.fillRect(0, 0, d.width - 1, d.height - 1);
        g.setColor(Color.black);
        g.drawRect(0, 0, d.width - 1, d.height - 1);
        // The inner socket is half the width and a third of the height. 28 x 22 gives 14 x 7 at 7,
        // 7.
        g.drawRect(d.width / 4, d.height / 3, d.width / 2, d.height / 3);
        g.drawString(title, 2, d.height - 2);
    }
}
