package Communication;

import Utility.Filer;
import Utility.Logger;

import WebBased.ClientInterlink;
import WebBased.WebBased;

import java.util.Vector;

/**
 * One client request: sends its messages to the server and hands every reply object to
 * ClientInterlink.handleObject until the request is complete.
 */
public class ClientCommunication extends Thread
{
	private Vector message;
	private String key;
	private String father;
	private int numberOfFinishes = 0;

	/**
	 * key is the asking dframe's key ("" for a new zoom), father that dframe's father key.
	 */
	public ClientCommunication(Vector message, String key, String father)
	{
		this.message = message;
		this.key = key;
		this.father = father;
	}

	/**
	 * The number of "FINISH" strings the request still expects; initial is true when it is first
	 * set and false when it is lowered.
	 */
	public void setNumberOfFinishes(int n, boolean initial)
	{
		// The initial flag is not used: both the first setting and a lowering just store n.
		numberOfFinishes = n;
	}

	public int getNumberOfFinishes()
	{
		return numberOfFinishes;
	}

	/**
	 * Hands the request to the server side and every reply object to ClientInterlink.handleObject,
	 * until that says the request is complete. A failed request is shown as an error.
	 */
	public void run()
	{
		Vector replies;
		try
		{
			// Runs on this thread and returns only with all replies, so the loop below sees a
			// finished request.
			replies = ServerCommManager.request(message);
		}
		catch (Exception e)
		{
			// Any failure, from the parser or elsewhere, ends the request here, and no reply is
			// handed on.
			ClientInterlink.showError("Communication.ClientCommunication: the request failed [" + e + "]", false);
			return;
		}
		// Stops at the first reply that handleObject reports as completing the request; the
		// replies after it are dropped.
		for (int i = 0; i < replies.size(); i++)
			if (ClientInterlink.handleObject(this, replies.elementAt(i), key, father))
				return;
	}

	/**
	 * Closes the connection of a stopped request: the request is handed over in-process, so there
	 * is none to close.
	 */
	public void finalize()
	{
	}

	/**
	 * Starts the server side in this program (once); its scripts are read from the Nms folder of
	 * the product tree the client runs in.
	 */
	public static boolean runServer(WebBased applet, int retries, int timeout)
	{
		String nms = Filer.getCurrentDir();
		// Inside the Nms folder the current directory already is it; otherwise the Nms subfolder
		// is appended.
		if (!WebBased.inNms)
			nms += "Nms" + Filer.sep;
		// Only the first call starts the server side, so the retries and timeout of later calls
		// are ignored. This method always returns true.
		ServerCommManager.start(nms, retries, timeout);
		return true;
	}

	/**
	 * Writes s to the server's log (the program's own log here).
	 */
	public static boolean dump(String s)
	{
		Logger.dump(s);
		return true;
	}

	/**
	 * The log goes to the program's own log, so there is no log connection to close.
	 */
	public static void closeLogSocket()
	{
	}
}
