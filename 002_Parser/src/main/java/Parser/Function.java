package Parser;

/**
 * The names of the component functions of the scripts, indexed by function code.
 */
public class Function
{
	public static final String[] keywords = {}; // to be written
}
