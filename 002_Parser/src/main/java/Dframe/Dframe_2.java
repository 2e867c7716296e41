package Dframe;

import CommonGUI.CommonEvent;
import CommonGUI.SimpleGUI;

import Communication.ClientCommunication;

import java.awt.Frame;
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
		throw new UnsupportedOperationException("to be written");
	}

	public String getIP()
	{
		return IP;
	}

	public String getCommunity()
	{
		return community;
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

	public void packIfNeeded()
	{
		throw new UnsupportedOperationException("to be written");
	}

	/**
	 * The window for fileName that this window asked for is open.
	 */
	public void windowArrived(String fileName)
	{
		throw new UnsupportedOperationException("to be written");
	}

	/**
	 * Starts the window's client-side life once the client has registered and shown it.
	 */
	public void clientInit()
	{
		throw new UnsupportedOperationException("to be written");
	}

	public void receiveMessage(Vector message, ClientCommunication src)
	{
		throw new UnsupportedOperationException("to be written");
	}

	public void finishedData(ClientCommunication src, Object userInfo)
	{
		throw new UnsupportedOperationException("to be written");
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
		throw new UnsupportedOperationException("to be written");
	}
}
