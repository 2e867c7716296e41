package Components;

/**
 * A script menu (type 23); its menu items are recorded by the parser.
 */
public class RMenu extends RComponent {
} // RMenu
