package Parser;

/**
 * The graph types: their numbers and, at the same index, their names.
 */
public class EnumGraphType
{
	public static final int[] typesNumbers = {}; // to be written
	public static final String[] keywords = {}; // to be written
}
