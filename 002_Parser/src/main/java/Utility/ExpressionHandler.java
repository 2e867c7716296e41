package Utility;

import java.io.Serializable;
import java.util.Vector;

/**
 * An expression of a screen script, calculated against a VariablesDictionary.
 */
public class ExpressionHandler implements Serializable {
    private String expression;

    public ExpressionHandler(String expression) {
        this.expression = expression;
    }

    /** The value of the expression */
    public Object Calculate(VariablesDictionary dictionary)
            throws ExpressionException, VariableNotDefinedException, VariableHasNoValueException {
        throw new UnsupportedOperationException("to be written");
    }

    /**
     * The value of the expression; with resolve false, what cannot be calculated yet is left as
     * an ExpressionHandler.
     */
    public Object Calculate(VariablesDictionary dictionary, boolean resolve)
            throws ExpressionException, VariableNotDefinedException, VariableHasNoValueException {
        throw new UnsupportedOperationException("to be written");
    }

    /** The type of the value: 1 String, 2 BitSet, 3 Boolean, 4 any, 5 Integer, 7 RSet */
    public int getExpressionType(VariablesDictionary dictionary)
            throws ExpressionException, VariableNotDefinedException {
        throw new UnsupportedOperationException("to be written");
    }

    /** The tokens of the expression */
    public Vector toVector() {
        throw new UnsupportedOperationException("to be written");
    }

    /** The text of the expression */
    public String toString() {
        throw new UnsupportedOperationException("to be written");
    }
} // ExpressionHandler
