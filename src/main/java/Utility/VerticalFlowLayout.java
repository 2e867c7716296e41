/*
 * Stacks the visible children in one column, in child order and at their preferred sizes, with
 * vgap above, between and below them and hgap at both sides. Sizing and placement walk the
 * children with the same gaps, so a container given its preferred size fits the column exactly.
 */
package Utility;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Lays the visible components out top to bottom, each at its preferred size, aligned in the width
 * as FlowLayout's LEFT (the default), CENTER or RIGHT say.
 */
public class VerticalFlowLayout implements LayoutManager {
    private int align;
    private int hgap = 5;
    private int vgap = 5;

    public VerticalFlowLayout() {
    }

    public VerticalFlowLayout(int align) {
        this.align = align;
    }

    public VerticalFlowLayout(int align, int hgap, int vgap) {
        this.align = align;
        this.hgap = hgap;
        this.vgap = vgap;
    }

    /** The fourth argument is not used */
    public VerticalFlowLayout(int align, int hgap, int vgap, int fourth) {
        this(align, hgap, vgap);
    }

    /**
     * Nothing is recorded per component: both layout methods read the parent's children afresh on
     * each call.
     */
    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
    }

    public Dimension preferredLayoutSize(Container parent) {
        Insets insets = parent.getInsets();
        Dimension d = new Dimension(0, 0);
        for (int i = 0; i < parent.getComponentCount(); i++) {
            Component c = parent.getComponent(i);
            if (c.isVisible()) {
                Dimension p = c.getPreferredSize();
                d.width = Math.max(d.width, p.width);
                // Each visible child adds its height plus one gap; heights 20 and 30 with vgap 5
                // give 60 here, and the extra gap below makes 65.
                d.height += p.height + vgap;
            }
        }
        d.width += insets.left + insets.right + 2 * hgap;
        d.height += insets.top + insets.bottom + vgap;
        return d;
    }

    public Dimension minimumLayoutSize(Container parent) {
        return preferredLayoutSize(parent);
    }

    public void layoutContainer(Container parent) {
        Insets insets = parent.getInsets();
        int y = insets.top + vgap;
        for (int i = 0; i < parent.getComponentCount(); i++) {
            Component c = parent.getComponent(i);
            if (c.isVisible()) {
                Dimension p = c.getPreferredSize();
                int room = parent.getSize().width - insets.left - insets.right - 2 * hgap - p.width;
                // Only CENTER and RIGHT shift the child; any other align value, the default 0
                // included, keeps it left. With parent width 100, no insets, hgap 5 and child
                // width 40, room is 50 and CENTER gives 25.
                int x = align == FlowLayout.CENTER ? room / 2 : align == FlowLayout.RIGHT ? room : 0;
                // A child wider than the inner width gets a negative room; the clamp keeps its
                // left edge at the gap instead of moving it left of it.
                c.setBounds(insets.left + hgap + Math.max(0, x), y, p.width, p.height);
                y += p.height + vgap;
            }
        }
    }
}
