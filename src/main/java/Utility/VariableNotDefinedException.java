package Utility;

/**
 * A variable that is not defined.
 */
public class VariableNotDefinedException extends Exception {
    /**
     * ExpressionHandler never catches it; it always reaches the caller.
     */
    public VariableNotDefinedException(String message) {
        super(message);
    }
}
