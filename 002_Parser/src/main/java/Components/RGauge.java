package Components;

/**
 * A script gauge showing a value (type 55).
 */
public class RGauge extends RComponent {
} // RGauge
