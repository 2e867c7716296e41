package Dframe;

import CommonGUI.CommonEvent;
import CommonGUI.ComplexGUI;
import CommonGUI.SimpleGUI;
import CommonGUI.SimplePart;

import Communication.ClientCommunication;

import DframeMessage.DframeMessageException;
import DframeMessage.DframeMessage_2;
import DframeMessage.DframeRow;

import Parser.DataType;
import Parser.SymbolTable;

import WebBased.ClientInterlink;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A device window built by the parser from a screen script (type 30) and run by the client.
 */
public class Dframe_2 extends Frame
{
	public String IP;
	private long id;
	private String community;
	private String fileName;
	private String key;
	private String father;
	private String deviceName;
	private String helpURL;
	private String scope;
	private Integer errorOption;
	private boolean visibleAttribute = true;
	private boolean eventDebug = false;
	private String baseTitle = "";
	/** The key mappings: Integer AWT key code -> CommonEvent */
	Hashtable keyMappings = new Hashtable();
	/** The script's symbol table, set by the server */
	private SymbolTable table;
	/** The components whose values are read from the device */
	private Vector deviceComponents = new Vector();
	/** True while a read request of this window has not finished */
	private volatile boolean pending = false;
	private volatile boolean closed = false;
	private Thread refresh = null;

	public Dframe_2(long id)
	{
		super();
		this.id = id;
	}

	/**
	 * Builds the request messages (a Vector of DframeMessage_2) of type for comp on the device ip.
	 */
	public static Vector buildMessage(int type, SimpleGUI comp, Object o, int index, String ip)
	{
		Vector v = new Vector();
		DframeMessage_2 msg;
		try
		{
			msg = new DframeMessage_2(0L, type, o, index);
		}
		catch (DframeMessageException e)
		{
			throw new RuntimeException(e.toString());
		}
		msg.setIP(ip);
		msg.setComponent(comp);
		if (comp instanceof ComplexGUI)
		{
			// a table: the object id of each column (part), its rows are read
			msg.setTable(true);
			for (int i = 0; ; i++)
			{
				try
				{
					comp.getValue(107, i);
				}
				catch (ArrayIndexOutOfBoundsException e)
				{
					break;
				}
				Object oid = comp.getCommonParameters(1, i);
				msg.addOid(oid == null ? null : oid.toString(), mibType(comp, i));
			}
		}
		else if (comp.getCommonParameters(1, -1) != null)
			msg.addOid(objectId(comp), mibType(comp, -1));
		if (msg.numberOfOids() > 0)
			v.addElement(msg);
		return v;
	}

	private static int mibType(SimpleGUI comp, int index)
	{
		Object type = comp.getCommonParameters(10, index);
		return type instanceof Integer ? ((Integer)type).intValue() : 0;
	}

	/**
	 * The object id of a component followed by its index keys (ADD_KEY_VALUES): a key of type 3
	 * (FIXED STRING) as the codes of its characters, as many as its length (0 after its end), any
	 * other key as it is written.
	 */
	private static String objectId(SimpleGUI comp)
	{
		String oid = comp.getCommonParameters(1, -1).toString();
		Object keys = comp.getCommonParameters(5, -1);
		if (keys instanceof Vector)
			for (int i = 0; i < ((Vector)keys).size(); i++)
			{
				Vector key = (Vector)((Vector)keys).elementAt(i);
				String value = key.elementAt(0).toString();
				if (((Integer)key.elementAt(1)).intValue() == 3)
				{
					int length = ((Integer)key.elementAt(2)).intValue();
					for (int j = 0; j < length; j++)
						oid += "." + (j < value.length() ? (int)value.charAt(j) : 0);
				}
				else
					oid += "." + value;
			}
		return oid;
	}

	public String getIP()
	{
		return IP;
	}

	public void setIP(String IP)
	{
		this.IP = IP;
	}

	public String getCommunity()
	{
		return community;
	}

	public void setCommunity(String community)
	{
		this.community = community;
	}

	public void setSymbolTable(SymbolTable table)
	{
		this.table = table;
	}

	public String getFileName()
	{
		return fileName;
	}

	public void setFileName(String fileName)
	{
		this.fileName = fileName;
	}

	public String getKey()
	{
		return key;
	}

	public void setKey(String key)
	{
		this.key = key;
	}

	public String getFather()
	{
		return father;
	}

	public void setFather(String father)
	{
		this.father = father;
	}

	public String getDeviceName()
	{
		return deviceName;
	}

	/**
	 * The device name is shown in the title, after the title the script gives.
	 */
	public void setDeviceName(String deviceName)
	{
		this.deviceName = deviceName;
		setTitle(baseTitle);
	}

	/**
	 * The title, followed by " - " and the device name when there is one.
	 */
	public void setTitle(String title)
	{
		baseTitle = title == null ? "" : title;
		if (deviceName == null || deviceName.length() == 0 || baseTitle.length() == 0)
			super.setTitle(baseTitle);
		else
			super.setTitle(baseTitle + " - " + deviceName);
	}

	public String getHelpURL()
	{
		return helpURL;
	}

	public void setHelpURL(String helpURL)
	{
		this.helpURL = helpURL;
	}

	public void setScope(String scope)
	{
		this.scope = scope;
	}

	public void setErrorOption(Integer errorOption)
	{
		this.errorOption = errorOption;
	}

	/**
	 * False when the script set the visibility itself, so the client does not show it on arrival.
	 */
	public boolean getVisibleAttribute()
	{
		return visibleAttribute;
	}

	public void setVisibleAttribute(boolean visibleAttribute)
	{
		this.visibleAttribute = visibleAttribute;
	}

	public void setEventDebug(boolean eventDebug)
	{
		this.eventDebug = eventDebug;
	}

	/**
	 * The key keyCode fires ce; a later mapping of the same key replaces it.
	 */
	public void addKeyMapping(int keyCode, CommonEvent ce)
	{
		keyMappings.put(new Integer(keyCode), ce);
	}

	/**
	 * Packs the window unless it has a size already (the script gave it one).
	 */
	public void packIfNeeded()
	{
		if (getWidth() == 0 || getHeight() == 0)
			pack();
	}

	/**
	 * The window for fileName that this window asked for is open: the wait for it is over.
	 */
	public void windowArrived(String fileName)
	{
		setCursor(Cursor.getDefaultCursor());
	}

	/**
	 * Starts the window's client-side life once the client has registered and shown it: closing
	 * it frees it, the values of its device components are requested, and those with a refresh
	 * time are read again every refresh time (seconds).
	 */
	public void clientInit()
	{
		if (ClientInterlink.image != null)
			setIconImage(ClientInterlink.image);
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				// the client closes the windows of a zoom, the zoom's main window closes itself
				ClientInterlink.removeDframe(Dframe_2.this);
				closeAll();
				dispose();
			}
		});
		if (table != null)
			for (Enumeration e = table.elements("COMPONENTS"); e.hasMoreElements(); )
			{
				Object value = ((DataType)e.nextElement()).value;
				if (value instanceof SimpleGUI && !(value instanceof SimplePart) &&
					buildMessage(3, (SimpleGUI)value, null, -1, IP).size() > 0)
					deviceComponents.addElement(value);
			}
		if (deviceComponents.size() == 0)
			return;
		requestValues(deviceComponents);
		refresh = new Thread()
		{
			public void run()
			{
				for (int seconds = 1; !closed; seconds++)
				{
					try
					{
						Thread.sleep(1000);
					}
					catch (InterruptedException e)
					{
						return;
					}
					Vector due = new Vector();
					for (int i = 0; i < deviceComponents.size(); i++)
					{
						SimpleGUI comp = (SimpleGUI)deviceComponents.elementAt(i);
						Object time = comp.getCommonParameters(8, -1);
						if (time instanceof Integer && ((Integer)time).intValue() > 0 &&
							seconds % ((Integer)time).intValue() == 0)
							due.addElement(comp);
					}
					// a read still on its way is not asked again
					if (due.size() > 0 && !pending && !closed)
						requestValues(due);
				}
			}
		};
		refresh.setDaemon(true);
		refresh.start();
	}

	/**
	 * Asks the server for the values of the components.
	 */
	private void requestValues(Vector comps)
	{
		Vector message = new Vector();
		for (int i = 0; i < comps.size(); i++)
		{
			Vector v = buildMessage(3, (SimpleGUI)comps.elementAt(i), null, -1, IP);
			for (int j = 0; j < v.size(); j++)
			{
				((DframeMessage_2)v.elementAt(j)).setCommunity(community);
				message.addElement(v.elementAt(j));
			}
		}
		pending = true;
		ClientInterlink.sendToServer(message, getKey(), getFather());
	}

	/**
	 * The values read from the device: each component's values replace those it had (a table gets
	 * one row a reply), then it shows them. A component whose device did not answer keeps its
	 * values.
	 */
	public void receiveMessage(Vector message, ClientCommunication src)
	{
		Vector updated = new Vector();
		for (int i = 0; i < message.size(); i++)
		{
			DframeMessage_2 m = (DframeMessage_2)message.elementAt(i);
			SimpleGUI comp = (SimpleGUI)m.getComponent();
			if (comp == null || m.getErrStatus() != 0)
				continue;
			if (!updated.contains(comp))
			{
				comp.removeValue(101, -1);
				updated.addElement(comp);
			}
			DframeRow row = m.getRow(0);
			if (comp instanceof ComplexGUI)
			{
				Vector values = new Vector();
				for (int j = 0; j < row.numberOfValues(); j++)
					values.addElement(row.value(j));
				comp.addValue(101, values);
			}
			else
				comp.addValue(101, row.value(0));
		}
		for (int i = 0; i < updated.size(); i++)
			((SimpleGUI)updated.elementAt(i)).finishedUpdate();
	}

	/**
	 * A request of this window has finished.
	 */
	public void finishedData(ClientCommunication src, Object userInfo)
	{
		pending = false;
	}

	/**
	 * A sibling window of the same zoom published itemValue under itemName.
	 */
	public void PublishTheItem(String itemName, Object itemValue)
	{
		throw new UnsupportedOperationException("to be written");
	}

	/**
	 * Closes the window's dialogs, popups and child activity before it is disposed.
	 */
	public void closeAll()
	{
		closed = true;
		if (refresh != null)
			refresh.interrupt();
		Window[] owned = getOwnedWindows();
		for (int i = 0; i < owned.length; i++)
			owned[i].dispose();
		if (table != null)
			for (Enumeration e = table.elements("COMPONENTS"); e.hasMoreElements(); )
			{
				Object value = ((DataType)e.nextElement()).value;
				if (value instanceof Window && value != this)
					((Window)value).dispose();
			}
	}
}
