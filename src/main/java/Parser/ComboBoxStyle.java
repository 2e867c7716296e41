package Parser;

/**
 * The names of the combo box styles, indexed by style.
 */
public class ComboBoxStyle
{
	/**
	 * The index is the style code: 0 SIMPLE, 1 DROP_DOWN, 2 DROP_DOWN_LIST.
	 */
	public static final String[] Keywords = {"SIMPLE", "DROP_DOWN", "DROP_DOWN_LIST"};
}
