package Components;

/**
 * A script menu item (type 21) of a menu or popup menu.
 */
public class RMenuItem extends RComponent {
} // RMenuItem
