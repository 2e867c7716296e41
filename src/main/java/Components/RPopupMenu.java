package Components;

import java.awt.PopupMenu;

/**
 * A script popup menu (type 42): a java.awt.PopupMenu.
 */
public class RPopupMenu extends RMenu {
    public RPopupMenu() {
        super(42);
    }

    /**
     * PopupMenu extends Menu, so RMenu's refresh still sets its label.
     */
    protected Object createPeer() {
        return new PopupMenu();
    }
}
