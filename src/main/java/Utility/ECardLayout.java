package Utility;

import java.awt.CardLayout;

/**
 * The card layout of the scripts: a CardLayout with a flag.
 */
public class ECardLayout extends CardLayout {
    private boolean flag;   // set by SET_LAYOUT(5, ...), not read

    public ECardLayout() {
    }

    /**
     * The gaps stay at CardLayout's default of 0; the flag defaults to false elsewhere.
     */
    public ECardLayout(boolean flag) {
        this.flag = flag;
    }

    public ECardLayout(int hgap, int vgap) {
        super(hgap, vgap);
    }

    public ECardLayout(int hgap, int vgap, boolean flag) {
        super(hgap, vgap);
        this.flag = flag;
    }
}
