package CommonGUI;

/**
 * A component that is a part of a ComplexGUI (a column); its values live in its father.
 */
public interface SimplePart extends SimpleGUI {
}
