package Parser;

import CommonGUI.ComplexGUI;

import java.io.Serializable;
import java.util.BitSet;
import java.util.Vector;

/**
 * A cell of the symbol table: a variable, a component, or a node of the container tree.
 */
public class DataType implements Serializable
{
	public String key;
	public Object value;
	/** The object type code */
	public int type;
	public String title;
	public BitSet bitMask;
	public String objectID;
	/** The children: container children, menu items, table or tree columns, complex parts */
	public Vector parameters;
	/** Where the item was added in its container */
	public Vector location;
	/** The layout code */
	public int layout;
	public DataType father;
	/** The declaration that made this item */
	public Entry originatingEntry;
	public boolean wasAdded;
	public boolean sizeWasSet;

	public DataType()
	{
	}

	public DataType(String key)
	{
		this.key = key;
	}

	public DataType(String key, Object value, int type)
	{
		this.key = key;
		this.value = value;
		this.type = type;
	}

	/**
	 * A copy that shares every field (value, parameters, location, ...) with this item.
	 */
	public DataType semiClone()
	{
		// The key is set only here. copy() writes value and type again and leaves the key alone.
		DataType d = new DataType(key, value, type);
		copy(d);
		return d;
	}

	/**
	 * Copies every field of this item except the key into other, sharing the objects.
	 */
	public void copy(DataType other)
	{
		other.value = value;
		other.type = type;
		other.title = title;
		other.bitMask = bitMask;
		other.objectID = objectID;
		other.parameters = parameters;
		other.location = location;
		other.layout = layout;
		other.father = father;
		other.originatingEntry = originatingEntry;
		other.wasAdded = wasAdded;
		other.sizeWasSet = sizeWasSet;
	}

	/**
	 * True for a part of a ComplexGUI father, which is reached through the father's value at the
	 * part's index in the father's parameters.
	 */
	public boolean isComplexPart()
	{
		// False for an item without a father.
		return father != null && father.value instanceof ComplexGUI;
	}

	public String toString()
	{
		return key + " type " + type + " value " + value;
	}
}
