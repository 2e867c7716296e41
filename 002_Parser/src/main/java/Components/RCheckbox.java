package Components;

/**
 * A script check box (type 16); its peer is a java.awt.Checkbox.
 */
public class RCheckbox extends RComponent {
} // RCheckbox
