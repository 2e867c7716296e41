package Parser;

import java.awt.event.KeyEvent;

/**
 * The keys a script can map: the names, indexed by script key code (0 is no key), and their AWT
 * key codes.
 */
public class EnumKeys
{
	/**
	 * Parallel to keyCodes. A key must be added to both arrays at the same index.
	 */
	public static final String[] keywords = {
		"",
		"F1", "F2", "F3", "F4", "F5", "F6", "F7", "F8", "F9", "F10", "F11", "F12",
		"ENTER", "ESCAPE", "TAB", "DELETE", "INSERT", "HOME", "END", "PAGE_UP", "PAGE_DOWN",
		"UP", "DOWN", "LEFT", "RIGHT"
	};
	/**
	 * Index 0 holds -1, so script code 0 maps to no key, the same as an out-of-range code.
	 */
	private static final int[] keyCodes = {
		-1,
		KeyEvent.VK_F1, KeyEvent.VK_F2, KeyEvent.VK_F3, KeyEvent.VK_F4, KeyEvent.VK_F5,
		KeyEvent.VK_F6, KeyEvent.VK_F7, KeyEvent.VK_F8, KeyEvent.VK_F9, KeyEvent.VK_F10,
		KeyEvent.VK_F11, KeyEvent.VK_F12,
		KeyEvent.VK_ENTER, KeyEvent.VK_ESCAPE, KeyEvent.VK_TAB, KeyEvent.VK_DELETE,
		KeyEvent.VK_INSERT, KeyEvent.VK_HOME, KeyEvent.VK_END, KeyEvent.VK_PAGE_UP,
		KeyEvent.VK_PAGE_DOWN, KeyEvent.VK_UP, KeyEvent.VK_DOWN, KeyEvent.VK_LEFT,
		KeyEvent.VK_RIGHT
	};

	/**
	 * The AWT key code of a script key code; negative when the key is not mapped.
	 */
	public static int keys2KeyCode(int key)
	{
		// For example, 1 gives VK_F1, 13 gives VK_ENTER, and both 26 and -3 give -1.
		if (key < 0 || key >= keyCodes.length)
			return -1;
		return keyCodes[key];
	}
}
