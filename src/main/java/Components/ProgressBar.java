/*
 * Draws a bar filled to the share of value between min and max, with an optional percentage text.
 */
package Components;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * A horizontal bar showing how far a value has come from its minimum to its maximum.
 */
public class ProgressBar extends Canvas {
    private int min = 0;
    private int max = 100;
    private int value = 0;
    private boolean showPercent = true;

    public ProgressBar() {
        setForeground(Color.blue);
    }

    public void setParams(int min, int max, int value, boolean showPercent) {
        this.min = min;
        this.max = max;
        this.value = value;
        this.showPercent = showPercent;
        repaint();
    }

    public void incBar(int delta) {
        // Only the upper end is clamped; value + delta is not held at min.
        value = Math.min(max, value + delta);
        repaint();
    }

    public void setFull() {
        value = max;
        repaint();
    }

    public Dimension getPreferredSize() {
        return new Dimension(Math.max(getSize().width, 100), 20);
    }

    public void paint(Graphics g) {
        Dimension d = getSize();
        // The long multiply keeps the product from overflowing. For example, min 0, max 200 and
        // value 50 give 25. When max is not above min the bar shows 100.
        int percent = max > min ? (int)((value - min) * 100L / (max - min)) : 100;
        g.setColor(getForeground());
        g.fillRect(0, 0, d.width * percent / 100, d.height);
        g.setColor(Color.black);
        g.drawRect(0, 0, d.width - 1, d.height - 1);
        if (showPercent)
            g.drawString(percent + "%", d.width / 2 - 10, d.height / 2 + 5);
    }
}
