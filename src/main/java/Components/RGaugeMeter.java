/*
 * Draws a gauge's value as a needle on a half-circle dial, using the value fraction that RGauge
 * computes.
 */
package Components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * A script meter (type 56): a dial whose needle shows its value out of 100.
 */
public class RGaugeMeter extends RGauge {
    public RGaugeMeter() {
        super(56);
    }

    protected Object createPeer() {
        return new Drawing(this, 100, 70);
    }

    protected void paintPeer(Graphics g, Dimension d) {
        // The radius fits half the width and the height above the 16-pixel text strip; for 100x70
        // it gives r=48, centre (50,50).
        int r = Math.min(d.width / 2, d.height - 16) - 2;
        int cx = d.width / 2, cy = r + 2;
        g.setColor(Color.white);
        g.fillArc(cx - r, cy - r, 2 * r, 2 * r, 0, 180);
        g.setColor(Color.black);
        g.drawArc(cx - r, cy - r, 2 * r, 2 * r, 0, 180);
        // Fraction 0 points the needle left (angle π), 1 points it right, 0.5 points it straight
        // up; y is subtracted because screen y grows downward.
        double angle = Math.PI * (1 - fraction());
        g.setColor(thirdColor != null ? thirdColor : Color.red);
        g.drawLine(cx, cy, cx + (int)(r * Math.cos(angle)), cy - (int)(r * Math.sin(angle)));
        g.setColor(Color.black);
        g.drawString(heldValue() == null ? title : display(heldValue()), 2, d.height - 2);
    }
}
