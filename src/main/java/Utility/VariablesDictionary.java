package Utility;

/**
 * The variables an expression is calculated against.
 */
public interface VariablesDictionary {
    /**
     * ExpressionHandler passes names that may hold dots, such as a.b.TITLE.
     */
    public Object getVariable(String name)
        throws VariableNotDefinedException, VariableHasNoValueException;

    /**
     * ExpressionHandler uses neither qualified form.
     */
    public Object getVariable(String name, boolean qualified)
        throws VariableNotDefinedException, VariableHasNoValueException;

    /** An element of an array */
    public Object getVariable(Object obj, int index)
        throws VariableNotDefinedException, VariableHasNoValueException;

    /** The number of elements of an array */
    public int getSize(Object obj)
        throws VariableNotDefinedException;

    /**
     * Returns the codes of ExpressionHandler.getExpressionType, 4 meaning any type.
     */
    public int getVariableType(String name, boolean qualified)
        throws VariableNotDefinedException;

    public int getVariableType(String name)
        throws VariableNotDefinedException;
}
