package DframeMessage;

import java.io.Serializable;
import java.util.Vector;

/**
 * One row of values (as Strings) in a reply message.
 */
public class DframeRow implements Serializable
{
	/**
	 * Values keep the order they were added, so value(i) is the i-th value added.
	 */
	private Vector values = new Vector();

	public int numberOfValues()
	{
		return values.size();
	}

	public String value(int i)
	{
		return (String)values.elementAt(i);
	}

	public void addValue(String value)
	{
		values.addElement(value);
	}
}
