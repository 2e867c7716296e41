package Parser;

/**
 * The font families a script names by number (index 0 is not a family).
 */
public class EnumFonts
{
	/**
	 * Script font numbers start at 1 (Dialog) and run to 5 (Serif).
	 */
	public static final String[] keywords = {
		"", "Dialog", "DialogInput", "Monospaced", "SansSerif", "Serif"
	};
}
