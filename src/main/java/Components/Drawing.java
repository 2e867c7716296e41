package Components;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * The peer of the components that draw themselves: it paints through its owner's paintPeer.
 */
class Drawing extends Canvas {
    private RComponent owner;
    private Dimension size;

    Drawing(RComponent owner, int width, int height) {
        this.owner = owner;
        size = new Dimension(width, height);
    }

    public Dimension getPreferredSize() {
        // A size set with setPreferredSize wins over the size given at construction.
        return isPreferredSizeSet() ? super.getPreferredSize() : size;
    }

    public Dimension getMinimumSize() {
        // Equal to the preferred size, so layouts do not shrink it below that size.
        return getPreferredSize();
    }

    public void paint(Graphics g) {
        owner.paintPeer(g, getSize());
    }
}
