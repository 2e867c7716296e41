package Components;

import java.awt.Menu;

/**
 * A script menu (type 23): a java.awt.Menu labelled with the title; the window puts into it the
 * menu items the parser records.
 */
public class RMenu extends RComponent {
    public RMenu() {
        init(23);
    }

    /**
     * For RPopupMenu (42).
     */
    RMenu(int type) {
        init(type);
    }

    protected Object createPeer() {
        return new Menu();
    }

    /**
     * The label follows the title on every refresh.
     */
    protected void refresh() {
        ((Menu)peer).setLabel(title);
    }
}
