package DframeMessage;

import java.io.Serializable;
import java.util.Vector;

/**
 * A request to the server or its reply: the message type, the application file, the device
 * (IP and community), the parameters, and in a reply the error status and the rows of values.
 */
public class DframeMessage_2 implements Serializable
{
	private long dframeId;
	private int type;
	private Object value;
	private int index;
	private String fileName = "";
	private String IP = "";
	private String community = "";
	private Vector parameters = new Vector();
	private int errStatus = 0;
	private Vector rows = new Vector();

	/**
	 * dframeId is the asking window's id (0 = none), type the message code (1 = open an
	 * application, 3 = read values, 79 = language); value and index are an optional object and
	 * its index (null and -1 or 0 when unused).
	 */
	public DframeMessage_2(long dframeId, int type, Object value, int index) throws DframeMessageException
	{
		this.dframeId = dframeId;
		this.type = type;
		this.value = value;
		this.index = index;
	}

	public void setFileName(String fileName)
	{
		this.fileName = fileName;
	}

	public void setIP(String IP)
	{
		this.IP = IP;
	}

	public void setCommunity(String community)
	{
		this.community = community;
	}

	public void addParameter(Object p)
	{
		parameters.addElement(p);
	}

	/**
	 * 0 means OK.
	 */
	public int getErrStatus()
	{
		return errStatus;
	}

	public DframeRow getRow(int i)
	{
		return (DframeRow)rows.elementAt(i);
	}
}
