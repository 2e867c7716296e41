package Components;

/**
 * A script meter showing a value with a needle (type 56).
 */
public class RGaugeMeter extends RComponent {
} // RGaugeMeter
