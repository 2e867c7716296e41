package WebBased;

import java.util.Vector;

/**
 * Starts the server and then sends the first request, off the caller's thread.
 */
class ConnectThread extends Thread
{
	private Vector message;

	ConnectThread(Vector message)
	{
		this.message = message;
	}

	public void run()
	{
		// The first request goes out only once the server has started. Its empty key asks for a
		// new zoom.
		if (ClientInterlink.runServer())
			ClientInterlink.sendToServer(message, "", "");
		else
			ClientInterlink.showError("Cant activate the server", false);
	}
}
