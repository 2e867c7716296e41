package Parser;

import java.io.Serializable;
import java.util.Vector;

/**
 * What an event does: the action, its target, the function (for action 2), the parameters and
 * the variable that receives the result.
 */
public class EventData implements Serializable
{
	public int action;
	public Object target;
	public int function;
	public Vector parameters;
	/** null, a String, or a Vector [String, ExpressionHandler] */
	public Object leftSide;

	/**
	 * Stores the references as given; the parameters Vector stays shared with the caller.
	 */
	public EventData(int action, Object target, int function, Vector parameters, Object leftSide)
	{
		this.action = action;
		this.target = target;
		this.function = function;
		this.parameters = parameters;
		this.leftSide = leftSide;
	}

	public String toString()
	{
		return "action " + action + " target " + target + " function " + function +
			" parameters " + parameters + " left side " + leftSide;
	}
}
