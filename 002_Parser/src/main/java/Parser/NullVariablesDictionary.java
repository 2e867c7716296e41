package Parser;

import Utility.VariableHasNoValueException;
import Utility.VariableNotDefinedException;
import Utility.VariablesDictionary;

/**
 * The dictionary of a symbol table while scripts are parsed: names resolve and have types, but
 * values are not given out.
 */
public class NullVariablesDictionary implements VariablesDictionary
{
	private SymbolTable symbolTable;

	public NullVariablesDictionary(SymbolTable symbolTable)
	{
		this.symbolTable = symbolTable;
	}

	public Object getVariable(String name)
		throws VariableNotDefinedException, VariableHasNoValueException
	{
		throw new UnsupportedOperationException("to be written");
	}

	public Object getVariable(String name, boolean qualified)
		throws VariableNotDefinedException, VariableHasNoValueException
	{
		throw new UnsupportedOperationException("to be written");
	}

	public Object getVariable(Object obj, int index)
		throws VariableNotDefinedException, VariableHasNoValueException
	{
		throw new UnsupportedOperationException("to be written");
	}

	public int getSize(Object obj)
		throws VariableNotDefinedException
	{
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
