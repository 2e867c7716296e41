package Communication;

import Parser.ParserException;

import ServerInterlink.ServerInterlink;

import java.util.Vector;

/**
 * The server end of the client requests: passes each request to ServerInterlink and returns
 * its replies. Client and server run in one program, so a request is handed over in-process.
 */
public class ServerCommManager
{
	/**
	 * Guards start so the server side comes up once; close resets it.
	 */
	private static boolean running = false;

	/**
	 * Brings the server side up once: scripts are read from the Nms folder nmsPath on, device
	 * requests use retries and timeout (seconds).
	 */
	static synchronized void start(String nmsPath, int retries, int timeout)
	{
		if (running)
			return;
		ServerInterlink.start(nmsPath, retries, timeout);
		// Set only after ServerInterlink.start returns, so a start that throws can be tried again.
		running = true;
	}

	/**
	 * The reply objects of one request, the last being "FINISH".
	 */
	static Vector request(Vector message) throws ParserException
	{
		// Not synchronized, unlike start and close.
		return ServerInterlink.handleRequest(message);
	}

	/**
	 * Shuts the server side's communication down.
	 */
	public static synchronized void close()
	{
		ServerInterlink.close();
		// After close, the next start brings the server side up again.
		running = false;
	}
}
