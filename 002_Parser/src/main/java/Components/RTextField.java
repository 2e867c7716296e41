package Components;

/**
 * A script single-line text field (type 13).
 */
public class RTextField extends RComponent {
} // RTextField
