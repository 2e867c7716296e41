package CommonGUI;

/**
 * A screen component made of parts (table and tree-view columns), each addressed by its index.
 */
public interface ComplexGUI extends SimpleGUI {
}
