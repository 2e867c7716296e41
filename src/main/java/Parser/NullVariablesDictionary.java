package Parser;

import CommonGUI.CommonGUI;

import Utility.VariableHasNoValueException;
import Utility.VariableNotDefinedException;
import Utility.VariablesDictionary;

import java.awt.Component;
import java.util.Vector;

/**
 * The dictionary of a symbol table while scripts are parsed: names resolve and have types, but
 * values are not given out. Only what is fixed when the script has run is given: the
 * components, and the arrays (whose elements follow the same rule).
 */
public class NullVariablesDictionary implements VariablesDictionary
{
	/**
	 * Used for names, types and sizes; values pass through fixed before they are given out.
	 */
	private SymbolTable symbolTable;

	public NullVariablesDictionary(SymbolTable symbolTable)
	{
		this.symbolTable = symbolTable;
	}

	public Object getVariable(String name)
		throws VariableNotDefinedException, VariableHasNoValueException
	{
		return fixed(symbolTable.getVariable(name), name);
	}

	public Object getVariable(String name, boolean qualified)
		throws VariableNotDefinedException, VariableHasNoValueException
	{
		return fixed(symbolTable.getVariable(name, qualified), name);
	}

	public Object getVariable(Object obj, int index)
		throws VariableNotDefinedException, VariableHasNoValueException
	{
		// The index stands in for a name in the error message.
		return fixed(symbolTable.getVariable(obj, index), "element " + index);
	}

	/**
	 * The value when it is a component or an array; a plain value is not given out.
	 */
	private Object fixed(Object value, String name)
		throws VariableHasNoValueException
	{
		// A plain value, and also a null one, throws here. Only components (CommonGUI or AWT) and
		// Vector arrays are handed out while parsing.
		if (value instanceof CommonGUI || value instanceof Component || value instanceof Vector)
			return value;
		throw new VariableHasNoValueException("Parser.NullVariablesDictionary: " + name + " has its value at run time");
	}

	public int getSize(Object obj)
		throws VariableNotDefinedException
	{
		// Sizes and types are answered from the table unchanged, as they are known without running
		// the script.
		return symbolTable.getSize(obj);
	}

	public int getVariableType(String name, boolean qualified)
		throws VariableNotDefinedException
	{
		return symbolTable.getVariableType(name, qualified);
	}

	public int getVariableType(String name)
		throws VariableNotDefinedException
	{
		return symbolTable.getVariableType(name);
	}
}
