package Components;

/**
 * A script device port picture whose look follows the port status (type 37).
 */
public class RPort extends RComponent {
} // RPort
