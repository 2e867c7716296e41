package Utility;

/**
 * An expression that cannot be calculated.
 */
public class ExpressionException extends Exception {
    /**
     * Raised for syntax errors, wrong operand types, too big numbers and division by zero.
     */
    public ExpressionException(String message) {
        super(message);
    }
}
