package CommonGUI;

/**
 * Marks a component whose sub-items added with ADD_ITEM get it as their father.
 */
public interface SimpleComponent {
}
