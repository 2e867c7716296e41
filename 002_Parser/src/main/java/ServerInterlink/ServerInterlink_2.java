package ServerInterlink;

import java.util.BitSet;
import java.util.Vector;

/**
 * The server side's entry point: its mode flags, the installation facts and the device requests.
 */
public class ServerInterlink_2
{
	public static boolean localFlag = false;
	public static boolean isSecurity = false;
	public static boolean debug = false;

	public static BitSet getInstalledComps()
	{
		throw new UnsupportedOperationException("to be written");
	}

	public static boolean getInstallType()
	{
		throw new UnsupportedOperationException("to be written");
	}

	public static String getBuildNumber()
	{
		throw new UnsupportedOperationException("to be written");
	}

	public static boolean getEmbedded()
	{
		throw new UnsupportedOperationException("to be written");
	}

	/**
	 * Sends the request messages to their device and returns the replies in the same order
	 * (replyTo null: the replies are returned, not sent to a client).
	 */
	public static Vector snmpRequest(Object replyTo, Vector request)
	{
		throw new UnsupportedOperationException("to be written");
	}
}
