package Dframe;

import java.awt.Frame;

/**
 * A tool frame attached to a screen (script type 24).
 */
public class ToolTipFrame extends Frame
{
	/**
	 * ScreenBuilder builds it as a window of its own and packs it.
	 */
	public ToolTipFrame()
	{
		super();
	}
}
