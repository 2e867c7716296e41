package Components;

/**
 * A script popup menu (type 42).
 */
public class RPopupMenu extends RMenu {
} // RPopupMenu
