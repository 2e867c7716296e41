package Parser;

/**
 * The graph types: their numbers and, at the same index, their names.
 */
public class EnumGraphType
{
	/**
	 * typesNumbers[i] is the number of keywords[i]: LINE is 1 and BAR is 2. The index itself is
	 * not the number.
	 */
	public static final int[] typesNumbers = {1, 2};
	public static final String[] keywords = {"LINE", "BAR"};
}
