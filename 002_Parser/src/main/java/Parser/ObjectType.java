package Parser;

/**
 * The object types of script declarations.
 */
public class ObjectType
{
	/**
	 * True for the plain-value types, whose value may be null.
	 */
	public static boolean isSimpleType(int type)
	{
		throw new UnsupportedOperationException("to be written");
	}
}
