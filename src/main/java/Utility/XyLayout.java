package Utility;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.util.Hashtable;

/**
 * Places each component at the position and size set for it, in pixels from the container's
 * insets; a width or height under 1 is the component's preferred one. A component with no
 * constraint is placed at 0,0 in its preferred size. The preferred size of the container is the
 * size given, or more when the components reach further.
 */
public class XyLayout implements LayoutManager {
    /**
     * Used only when the container is smaller than this; null means no minimum.
     */
    private Dimension size;
    // the two further arguments of XyLayout(Dimension, int, int), not read
    private int a;
    private int b;
    /**
     * One rectangle per component; a second setConstraint for the same component replaces the
     * first.
     */
    private Hashtable constraints = new Hashtable();   // Component -> Rectangle

    public XyLayout(Dimension size) {
        this.size = size;
    }

    public XyLayout(Dimension size, int a, int b) {
        this.size = size;
        this.a = a;
        this.b = b;
    }

    /** Set the position and size of a component */
    public void setConstraint(Component comp, int x, int y, int width, int height) {
        constraints.put(comp, new Rectangle(x, y, width, height));
    }

    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
        // A component removed and added again starts at 0,0 in its preferred size until
        // setConstraint is called again.
        constraints.remove(comp);
    }

    /** Where comp goes, in the container's inner coordinates */
    private Rectangle bounds(Component comp) {
        Rectangle r = (Rectangle)constraints.get(comp);
        Dimension p = comp.getPreferredSize();
        if (r == null)
            return new Rectangle(0, 0, p.width, p.height);
        // Only width and height fall back. For example, constraint (5,5,0,20) with preferred 80x30
        // gives 5,5,80,20.
        return new Rectangle(r.x, r.y, r.width > 0 ? r.width : p.width, r.height > 0 ? r.height : p.height);
    }

    public Dimension preferredLayoutSize(Container parent) {
        Insets insets = parent.getInsets();
        int w = size == null ? 0 : size.width;
        int h = size == null ? 0 : size.height;
        for (int i = 0; i < parent.getComponentCount(); i++) {
            Component c = parent.getComponent(i);
            // Hidden components do not enlarge the preferred size, but layoutContainer still
            // places them.
            if (c.isVisible()) {
                Rectangle r = bounds(c);
                // For example, size 100x50 and a component at x 90, width 40 give a width of 130
                // before insets.
                w = Math.max(w, r.x + r.width);
                h = Math.max(h, r.y + r.height);
            }
        }
        return new Dimension(w + insets.left + insets.right, h + insets.top + insets.bottom);
    }

    public Dimension minimumLayoutSize(Container parent) {
        return preferredLayoutSize(parent);
    }

    public void layoutContainer(Container parent) {
        Insets insets = parent.getInsets();
        for (int i = 0; i < parent.getComponentCount(); i++) {
            Component c = parent.getComponent(i);
            Rectangle r = bounds(c);
            c.setBounds(insets.left + r.x, insets.top + r.y, r.width, r.height);
        }
    }
}
