package Components;

/**
 * A script multi-line text (type 44).
 */
public class RTextArea extends RComponent {
} // RTextArea
