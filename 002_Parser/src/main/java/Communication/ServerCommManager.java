package Communication;

/**
 * The server end of the client requests: passes each request to ServerInterlink_2 and returns
 * its replies.
 */
public class ServerCommManager
{
	/**
	 * Shuts the server side's communication down.
	 */
	public static void close()
	{
		throw new UnsupportedOperationException("to be written");
	}
}
