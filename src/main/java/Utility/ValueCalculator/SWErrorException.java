package Utility.ValueCalculator;

/**
 * A value calculator setting that is not accepted.
 */
public class SWErrorException extends Exception {
    /**
     * The base ValueCalculator setters never throw it; only overriding setters can.
     */
    public SWErrorException(String message) {
        super(message);
    }
}
