package Parser;

/**
 * The names of the component fields of the scripts (the word after the last dot), indexed by
 * field code.
 */
public class Keywords
{
	public static final String[] compStructure = {}; // to be written
}
