package Utility;

/**
 * A variable that is defined but has no value.
 */
public class VariableHasNoValueException extends Exception {
    /**
     * ExpressionHandler.Calculate with resolve false catches it and returns the handler itself.
     */
    public VariableHasNoValueException(String message) {
        super(message);
    }
}
