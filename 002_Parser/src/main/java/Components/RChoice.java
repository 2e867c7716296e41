package Components;

/**
 * A script drop-down choice (type 18).
 */
public class RChoice extends RComponent {
} // RChoice
