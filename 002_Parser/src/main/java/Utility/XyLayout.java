package Utility;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.util.Hashtable;

/**
 * Places each component at the position and size set for it, in pixels.
 */
public class XyLayout implements LayoutManager {
    private Dimension size;
    // the two further arguments of XyLayout(Dimension, int, int); their meaning comes with the layout
    private int a;
    private int b;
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
    } // setConstraint

    public void addLayoutComponent(String name, Component comp) {
        throw new UnsupportedOperationException("to be written");
    }

    public void removeLayoutComponent(Component comp) {
        constraints.remove(comp);
    }

    public Dimension preferredLayoutSize(Container parent) {
        throw new UnsupportedOperationException("to be written");
    }

    public Dimension minimumLayoutSize(Container parent) {
        throw new UnsupportedOperationException("to be written");
    }

    public void layoutContainer(Container parent) {
        throw new UnsupportedOperationException("to be written");
    }
} // XyLayout
