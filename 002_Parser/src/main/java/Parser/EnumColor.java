package Parser;

import java.awt.Color;

/**
 * The colours a script names by number.
 */
public class EnumColor
{
	public static final Color[] colors = {}; // to be written
}
