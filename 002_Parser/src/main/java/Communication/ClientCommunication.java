package Communication;

import WebBased.WebBased_2;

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
		numberOfFinishes = n;
	}

	public int getNumberOfFinishes()
	{
		return numberOfFinishes;
	}

	public void run()
	{
		throw new UnsupportedOperationException("to be written");
	}

	/**
	 * Closes the connection of a stopped request.
	 */
	public void finalize()
	{
		throw new UnsupportedOperationException("to be written");
	}

	/**
	 * Starts or contacts the server; false when that fails.
	 */
	public static boolean runServer(WebBased_2 applet, int retries, int timeout)
	{
		throw new UnsupportedOperationException("to be written");
	}

	/**
	 * Writes s to the server's log; false when that fails.
	 */
	public static boolean dump(String s)
	{
		throw new UnsupportedOperationException("to be written");
	}

	public static void closeLogSocket()
	{
		throw new UnsupportedOperationException("to be written");
	}
}
