package Parser;

import java.awt.Color;

/**
 * The colours a script names by number: the colours and, at the same index, their names.
 */
public class EnumColor
{
	/**
	 * Parallel to keywords: colors[i] is named keywords[i], from 0 BLACK to 12 YELLOW. Both arrays
	 * must keep the same order and length.
	 */
	public static final Color[] colors = {
		Color.black, Color.blue, Color.cyan, Color.darkGray, Color.gray, Color.green,
		Color.lightGray, Color.magenta, Color.orange, Color.pink, Color.red, Color.white,
		Color.yellow
	};
	public static final String[] keywords = {
		"BLACK", "BLUE", "CYAN", "DARK_GRAY", "GRAY", "GREEN",
		"LIGHT_GRAY", "MAGENTA", "ORANGE", "PINK", "RED", "WHITE",
		"YELLOW"
	};
}
