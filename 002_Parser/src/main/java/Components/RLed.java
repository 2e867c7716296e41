package Components;

/**
 * A script LED showing a status (type 46).
 */
public class RLed extends RComponent {
} // RLed
