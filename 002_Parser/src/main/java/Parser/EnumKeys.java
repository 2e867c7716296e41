package Parser;

/**
 * The keys a script can map.
 */
public class EnumKeys
{
	/**
	 * The AWT key code of a script key code; negative when the key is not mapped.
	 */
	public static int keys2KeyCode(int key)
	{
		throw new UnsupportedOperationException("to be written");
	}
}
