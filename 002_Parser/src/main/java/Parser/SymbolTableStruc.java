package Parser;

/**
 * The names of the SymbolTable structures for getEntry and elements, indexed by structure code.
 */
public class SymbolTableStruc
{
	public static final String[] Struc = {}; // to be written
}
