package DframeMessage;

import java.io.Serializable;
import java.util.Vector;

/**
 * A request to the server or its reply: the message type, the application file, the device
 * (IP and community), the parameters, and in a reply the error status and the rows of values.
 */
public class DframeMessage implements Serializable
{
	private long dframeId;
	private int type;
	private Object value;
	private int index;
	/**
	 * Strings start empty and Vectors start empty, so the getters return no null unless a setter
	 * is given one.
	 */
	private String fileName = "";
	private String IP = "";
	private String community = "";
	private Vector parameters = new Vector();
	private int errStatus = 0;
	private Vector rows = new Vector();
	/** A read request: the object ids to read and the MIB type (Integer) of each */
	private Vector oids = new Vector();
	/**
	 * This has the same index as oids, because addOid always adds to both.
	 */
	private Vector mibTypes = new Vector();
	/** A read request of a table: its rows are walked, one reply a row */
	private boolean table = false;
	/** The component a read request is for; the replies carry it back */
	private Object component;

	/**
	 * dframeId is the asking window's id (0 = none), type the message code (1 = open an
	 * application, 3 = read values, 79 = language); value and index are an optional object and
	 * its index (null and -1 or 0 when unused).
	 */
	public DframeMessage(long dframeId, int type, Object value, int index) throws DframeMessageException
	{
		this.dframeId = dframeId;
		this.type = type;
		this.value = value;
		this.index = index;
	}

	public long getDframeId()
	{
		return dframeId;
	}

	public int getType()
	{
		return type;
	}

	public int getIndex()
	{
		return index;
	}

	public String getFileName()
	{
		return fileName;
	}

	public String getIP()
	{
		return IP;
	}

	public String getCommunity()
	{
		return community;
	}

	public Vector getParameters()
	{
		return parameters;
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

	public void setErrStatus(int errStatus)
	{
		this.errStatus = errStatus;
	}

	public DframeRow getRow(int i)
	{
		// An index outside the rows added so far throws ArrayIndexOutOfBoundsException.
		return (DframeRow)rows.elementAt(i);
	}

	public void addRow(DframeRow row)
	{
		rows.addElement(row);
	}

	/**
	 * One more object id to read; oid is null for a table column that is not read from the device.
	 */
	public void addOid(String oid, int mibType)
	{
		oids.addElement(oid);
		// The type is stored boxed, and getMibType(i) unboxes the entry at the oid's index.
		mibTypes.addElement(new Integer(mibType));
	}

	public int numberOfOids()
	{
		return oids.size();
	}

	public String getOid(int i)
	{
		// This is null for a table column that is not read from the device.
		return (String)oids.elementAt(i);
	}

	public int getMibType(int i)
	{
		return ((Integer)mibTypes.elementAt(i)).intValue();
	}

	public boolean isTable()
	{
		return table;
	}

	public void setTable(boolean table)
	{
		this.table = table;
	}

	public Object getComponent()
	{
		return component;
	}

	public void setComponent(Object component)
	{
		this.component = component;
	}
}
