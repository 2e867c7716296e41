package Components;

/**
 * A script progress bar (type 45).
 */
public class RProgressBar extends RComponent {
} // RProgressBar
