package Parser;

import java.io.Serializable;
import java.util.Vector;

import Utility.ExpressionHandler;

/**
 * One statement of a screen script, as the front end hands it to SymbolTable.addEntry.
 * Every field that is not given to the constructor starts as 0 or null.
 */
public class Entry implements Serializable
{
	/** The target variable or component: a String, or a Vector [String name, ExpressionHandler index] */
	public Object key;
	public Object value;
	/** What the statement does (the codes SymbolTable.handleAction switches on) */
	public int actionType;
	/** The declared object type of a declaration */
	public int type;
	public Vector parameters;
	public ExpressionHandler expression;
	/** The variable that receives an event's result: null, a String, or a Vector [String, ExpressionHandler] */
	public Object leftSide;
	/** The expression of leftSide, kept once SymbolTable has built it */
	public ExpressionHandler leftSideExpression;
	/** 0 for the whole variable, otherwise the code of the field assigned */
	public int assignmentTargetField;
	/** 0 for a plain value, 28 for a component reference, 29 for a function result */
	public int assignmentSourceField;
	public String scriptFile;
	public int lineNumber;

	/**
	 * The fields not given here stay 0 or null until the front end sets them.
	 */
	public Entry(Object key, Object value, int actionType, String scriptFile, int lineNumber)
	{
		this.key = key;
		this.value = value;
		this.actionType = actionType;
		this.scriptFile = scriptFile;
		this.lineNumber = lineNumber;
	}

	/**
	 * A copy that shares every field with this entry, except that a Vector key is copied, so
	 * that changing the copy's key leaves this entry's key as it is.
	 */
	public Entry semiClone()
	{
		Entry e = new Entry(key, value, actionType, scriptFile, lineNumber);
		// Vector.clone is shallow, so the name String and ExpressionHandler inside the key stay
		// shared.
		if (key instanceof Vector)
			e.key = ((Vector)key).clone();
		e.type = type;
		// Shared, not copied: adding to the copy's parameters changes this entry's parameters as
		// well.
		e.parameters = parameters;
		e.expression = expression;
		e.leftSide = leftSide;
		e.leftSideExpression = leftSideExpression;
		e.assignmentTargetField = assignmentTargetField;
		e.assignmentSourceField = assignmentSourceField;
		return e;
	}

	public String toString()
	{
		// Gives, for example, "main.scr:12 action 3 key x value 5".
		return scriptFile + ":" + lineNumber + " action " + actionType + " key " + key + " value " + value;
	}
}
