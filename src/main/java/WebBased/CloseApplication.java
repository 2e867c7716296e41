package WebBased;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the main window ends the program.
 */
class CloseApplication extends WindowAdapter
{
	public void windowClosing(WindowEvent e)
	{
		// finished does nothing when no server ran, or only enables the connect button in local
		// mode.
		ClientInterlink.finished();
		System.exit(0);
	}
}
