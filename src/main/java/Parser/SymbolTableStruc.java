package Parser;

/**
 * The names of the SymbolTable structures for getEntry and elements, indexed by structure code
 * (0 is no structure).
 */
public class SymbolTableStruc
{
	/**
	 * Entries are looked up by position, so reordering them changes which name a structure code
	 * gets.
	 */
	public static final String[] Struc = {
		"ARRAY_INDEX",
		"EVENT_KEYS",
		"EVENT_DATA",
		"COMPONENTS",
		"ACTIVE_SCOPE",
		"LOCAL_DATA"
	};
}
