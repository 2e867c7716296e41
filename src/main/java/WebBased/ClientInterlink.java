/*
 * Keeps static registries that tie client windows (Dframe) to the server requests that feed them.
 * sendToServer starts one ClientCommunication thread per request and files it, with its userInfo,
 * under the window key. handleObject routes what each thread receives: data goes to the keyed
 * window, new windows are registered through addDframe, and FINISH strings are counted down
 * through handleFinish. Windows are grouped in a Device keyed by father. A request with an empty
 * key opens a new group whose main window's own key becomes the father, and later windows join the
 * group named by their father. Windows of one group share values through publish and inquire.
 * removeDframe releases requests, published items and windows, and once nothing is left it calls
 * finished.
 */
package WebBased;

import Communication.ClientCommunication;
import Communication.ServerCommManager;

import Dframe.Dframe;

import ResourceBundle.MyResource;

import Utility.CallBack;
import Utility.Filer;
import Utility.Global;
import Utility.RunCallBack;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Random;
import java.util.Vector;

public class ClientInterlink implements CallBack
{
	// Static definitions
	private static final int cascadeX = 30;
	private static final int cascadeY = 40;
	/**
	 * Filled from the "browserPath" property in setConfig; showHelp does nothing outside applet
	 * mode while this is null.
	 */
	private static String browser = null;
	public static ThreadGroup clientGroup = new ThreadGroup("Client");
	/**
	 * Window keys are the title followed by keyGen.nextInt(), so equal titles are told apart only
	 * by the random suffix.
	 */
	static Random keyGen = new Random((new java.util.Date()).getTime() % 100000);
	public static Image image = null;

	// Statics instances
	private static boolean localFlag = false;
	/**
	 * Holds main and child windows alike; a key is present from addDframeToDB until removeDframe.
	 */
	private static Hashtable activeDframes = new Hashtable(); // key -> dframe
	/**
	 * A main window's key equals its father, so this table is looked up with a father key.
	 */
	private static Hashtable zoom = new Hashtable(); // key -> zoom
	/**
	 * The same Devices as in zoom, but in creation order; both layout methods walk it to stack
	 * main windows.
	 */
	private static Vector zoomVector = new Vector();
	/**
	 * Each entry is an Object[2]; a Vector that becomes empty is removed from the table, so
	 * getNumberOfPendingRequests reports 0 for it.
	 */
	private static Hashtable comms = new Hashtable(); // key -> Vector of {communication, userInfo}
	/**
	 * Holds requests sent with an empty key until their first object arrives; while it is
	 * non-empty, losing the last window does not end the session.
	 */
	private static Hashtable zoomReq = new Hashtable(); // comm -> comm
	/**
	 * The inner table maps item name to PublishedItem; each group has at most one owner per name.
	 */
	private static Hashtable publishedItems = new Hashtable(); // father -> (itemName/itemValue)
	/**
	 * Keyed by file name, not window key, so windows loaded from the same file share one list.
	 */
	private static Hashtable publishers = new Hashtable(); // dframe name -> Vector of items published
	/**
	 * Claimed by enterCriticalSection and cleared by setFalseIncompleteValueFlag.
	 */
	private static boolean incompleteValueFlag = false;
	public static WebBased applet = null;
	public static int retries = Global.retries;
	public static int timeout = Global.timeout;
	public static boolean noServer = true;
	private static Properties config = null;
	private static MyResource translationTable = null;

	public static void connect(String ip,String community, boolean checkActive)
	{
		connect(ip,community,checkActive,"");
	}

	public static void sendToServer(Vector message,String key,String father)
	{
		sendToServer(message, key, father, 1, null);
	}

	public static void sendToServer(Vector message,String key,String father,Object userInfo)
	{
		sendToServer(message, key, father, 1, userInfo);
	}

	/**
	 * The status text stays up for 100 ms because show sleeps. numberOfFinishes is how many FINISH
	 * strings must arrive before handleObject treats the request as complete.
	 */
	public static void sendToServer(Vector message,String key,String father, int numberOfFinishes, Object userInfo)
	{
		show(100,"Sending request to server...");
		ClientCommunication client = new ClientCommunication(message,key,father);
		client.setNumberOfFinishes(numberOfFinishes, true);
		client.setDaemon(true);
		// An empty key marks a request that will bring a new group.
		if ("".equals(key))
			zoomReq.put(client,client);

		// Locks the same monitor as the static synchronized methods, so the request lists change
		// under one lock.
		synchronized (ClientInterlink.class)
		{
			Vector v = (Vector)comms.get(key);
			if (v == null)
			{
				v = new Vector();
				comms.put(key,v);
			}
			Object[] clientInfo = new Object[2];
			clientInfo[0] = client;
			clientInfo[1] = userInfo;
			v.addElement(clientInfo);
		}
		// Started only after registration, so a fast reply already finds its entry.
		client.start();
	}

	public static void connect(String ip,String community, boolean checkActive,String key)
	{
		applet.connectFromDframe(ip,community,checkActive,key);
	}

	/**
	 * getOriginator must run first, because it takes the pending entry matching the window's ip
	 * and community before addDframeToDB gives the window a fresh key. A false return from
	 * addDframeToDB means the father group is gone and the window was disposed.
	 */
	private static void addDframe(final Dframe d,final String key1,final String father)
	{
		String originator = getOriginator(d,key1);
		if (!addDframeToDB(d,key1,father))
			return;
		d.packIfNeeded();
		if (d.getVisibleAttribute())
			d.setVisible(true);

		// Tells the window that asked for this one, or else the window of key1, that it arrived. A
		// child with no device name inherits its father window's name, and the repeated pack picks
		// up that change.
		Object temp = activeDframes.get(originator!=null?originator:key1);
		if (temp!=null && (temp instanceof Dframe))
		{
			((Dframe)temp).windowArrived(d.getFileName());
			Dframe f = (Dframe)activeDframes.get(d.getFather());
			if (f!= null && (d.getDeviceName() == null || "".equals(d.getDeviceName())))
				d.setDeviceName(f.getDeviceName());
		}
		d.packIfNeeded();
		applet.enableConnect(true);
		d.clientInit();
	}


	/**
	 * Hands the item to a RunCallBack thread together with a new ClientInterlink as its callback,
	 * so other windows are updated off the caller's thread.
	 */
	public static void publishToAlldframes(Dframe d, String itemName, Object itemValue)
	{
		InfoCBClass infcls = new InfoCBClass(d, itemName, itemValue);
		ClientInterlink ci = new ClientInterlink();
		RunCallBack rcb= new RunCallBack(ci, infcls);
		rcb.start();

	}


	/**
	 * Removes src's entry on the first FINISH and lowers its remaining count each time. With two
	 * finishes expected, the first FINISH removes the entry and leaves a count of 1. The second
	 * finds no entry, returns null as userInfo and leaves a count of 0.
	 */
	private static synchronized Object handleFinish(final String key, final ClientCommunication src) 
	{
		Vector v = (Vector)comms.get(key);
    Object[] clientInfo = null;

		if (v != null )
		{
			int size = v.size();
			for (int i=0;i<size;i++)
			{
				if (((Object[])v.elementAt(i))[0] == src)
				{
          clientInfo = (Object[])v.elementAt(i);
					v.removeElementAt(i);
					if (v.size() == 0)
						comms.remove(key);
					break;
				}
			}
		}

		src.setNumberOfFinishes(src.getNumberOfFinishes() - 1, false);
		
		return (clientInfo != null) ? clientInfo[1] : null;
	}

	/**
	 * Does nothing while noServer is set. In local mode it only re-enables connecting. Otherwise
	 * it closes the log socket and marks the server as gone.
	 */
	static void finished()
	{
		if (noServer)
			return;
		if (applet != null)
			applet.enableConnect(true);

		if (localFlag)
			return;

		show(1,"Server is going down");
		ClientCommunication.closeLogSocket();
		noServer = true;
		if (localFlag)
		{
			ServerCommManager.close();
			clientGroup.stop();
		}
	}
	/**
	 * cfg must not be null, since it is read at once.
	 */
	public static void setConfig(Properties cfg)
	{
		config = cfg;
		browser = config.getProperty("browserPath");
	}

	/**
	 * Test-and-set: the first caller gets true, and later callers get false until
	 * setFalseIncompleteValueFlag runs.
	 */
	public static synchronized boolean enterCriticalSection()
	{
		if (!incompleteValueFlag)
		{
			incompleteValueFlag = true;
			return true;
		}
		return false;
	}
	/**
	 * Main windows (isZoom) take the next slot below the earlier main windows in zoomVector. Each
	 * earlier window advances y by its height, or by zoomCascadeY when that is non-zero. Example:
	 * the previous main is at y=100 with height 300 and zoomCascadeY is 0, so d goes to y=400. On
	 * a screen 600 high, d with height 300 is pulled up to y=300.
	 */
	private static void dframeLayout(Dframe d,boolean isZoom,Device zoomDev)
	{
		Dimension dsc = Toolkit.getDefaultToolkit().getScreenSize();
		Point lastPoint = null;
		if(isZoom)
		{
			lastPoint = new Point(Global.layoutTopStart);
			for(int i = 0; i < zoomVector.size(); i++)
			{
				Device dev = (Device) zoomVector.elementAt(i);
				Dframe main = dev.getMainDframe();
				if(main == d)
				{
					if(lastPoint.y + d.getSize().height > dsc.height)
						lastPoint.y = dsc.height - d.getSize().height;
					if(lastPoint.x < 0) lastPoint.x = Global.layoutTopStart.x;
					if(lastPoint.y < 0) lastPoint.y = Global.layoutTopStart.y;
					d.setLocation(lastPoint.x,lastPoint.y);
					return;
				}
				lastPoint = main.getLocation();
				if(Global.zoomCascadeY == 0)
					lastPoint.y += main.getSize().height;
				else
					lastPoint.y += Global.zoomCascadeY;
			}
		}
		else
		{
			// A child cascades 30,40 from the window before it in its group, starting at the main
			// window. From (100,100) it goes to (130,140), and each axis stays put where the next
			// step plus 50 would pass the screen edge.
			lastPoint = zoomDev.getMainDframe().getLocation();
			Vector rest = zoomDev.getDframes();
			for(int i = 0; i < rest.size(); i++)
			{
				Dframe td = (Dframe) rest.elementAt(i);
				if(td == d)
				{
					if(lastPoint.x < 0) lastPoint.x = Global.layoutTopStart.x;
					if(lastPoint.y < 0) lastPoint.y = Global.layoutTopStart.y;
					int startX = lastPoint.x + cascadeX;
					int startY = lastPoint.y + cascadeY;

					if(startX + cascadeX + 50 > dsc.width)
						startX = lastPoint.x;
					if(startY + cascadeY + 50 > dsc.height)
						startY = lastPoint.y;
					d.setLocation(startX,startY);
					break;
				}
				lastPoint = td.getLocation();
			}
		}
	}

	public static void setFalseIncompleteValueFlag()
	{
		incompleteValueFlag = false;
	}

	private static synchronized String getOriginator(Dframe d,String key)
	{
		// userInfo of a pending request holds ip, community and originator key;
		// it is matched against the ip and community of the arriving dframe.
		Vector v = (Vector)comms.get(key);
		String originator = null;
		// Entries with null userInfo are dropped as the scan goes, and i-- keeps the index on the
		// next element. Entries of the wrong shape are skipped through the catches, and null is
		// returned when nothing matches.
		for(int i=0;v!=null && i<v.size();i++)
			try
			{
        Object[] userInfoPair = (Object[])v.elementAt(i);
				String[] userInfo = (String[])userInfoPair[1];
				if (userInfo != null)
				{
					if (d.getIP().equals(userInfo[0]) &&
							d.getCommunity().equals(userInfo[1]))
					{
						originator = userInfo[2];
						v.removeElementAt(i);
						if (v.size() == 0)
							comms.remove(key);
						return originator;
					}
				}
				else 
				{
					v.removeElementAt(i--);
					if (v.size() == 0)
						comms.remove(key);
				}
			}
			catch(ClassCastException e){}
			catch(ArrayIndexOutOfBoundsException e) {}

		return originator;
	}

	public static MyResource getTranslationTable()
	{
		return translationTable;
	}

	/**
	 * Renames the main window and every other window of the group; an unknown father is ignored.
	 */
	public static synchronized void changeTitle(String father, String deviceName)
	{
		Device dev = (Device)zoom.get(father);
		if (dev == null)
			return;
		Dframe main = dev.getMainDframe();
		if (main == null)
			return;
		main.setDeviceName(deviceName);
		Vector rest = dev.getDframes();
		Enumeration enumeration = rest.elements();
		while (enumeration.hasMoreElements())
		{
			Dframe f = (Dframe)enumeration.nextElement();
			f.setDeviceName(deviceName);
		}
	}

	/**
	 * A second call for the same window returns at the key check. Every request thread of the key
	 * is stopped except the calling thread, which may itself be running this removal. Closing a
	 * main window (key equals father) closes its whole group; any other window closes alone.
	 */
	public synchronized static void removeDframe(Dframe d)
	{
		if (d == null)
			return;
		String key = d.getKey();
		if (!activeDframes.containsKey(key)) // Already removed
		{
			return;
		}

		ClientCommunication cc;
		removeItemsPublishedBy(d.getFileName(),d);
		String father = d.getFather();
		if (key != null)
		{
			Vector v = (Vector)comms.get(key);
			if (v != null)
			{
				int size = v.size();
				for (int i=0;i<size;i++)
				{
          Object[] clientInfo = (Object[])v.elementAt(i);
					cc = (ClientCommunication)clientInfo[0];
					if (cc != Thread.currentThread())
					{
						cc.stop();
						cc.finalize();
					}
				}
				v.removeAllElements();
				comms.remove(key);
			}

			Device dev = (Device)zoom.get(father);
			if (dev != null)
				if (key.equals(father))
				{
					Dframe f;
					String dKey;
					Enumeration enumeration = dev.getDframes().elements();
					while (enumeration.hasMoreElements())
					{
						f = (Dframe)enumeration.nextElement();
						dKey = f.getKey();
						removeItemsPublishedBy(f.getFileName(),f);
						activeDframes.remove(dKey);
						f.closeAll();
						f.dispose();
					}
					// For a main window the key is the father, so this drops the group's whole
					// published table.
					publishedItems.remove(key);
					dev.removeAllDframe();
					zoom.remove(key);
					zoomVector.removeElement(dev);
					activeDframes.remove(key);
				}
				else
				{
					dev.removeDframe(d);
					activeDframes.remove(key);
					if(d != null)
					{
						d.closeAll();
						d.dispose();
					}
				}
			else
				if (activeDframes.containsKey(key))
					activeDframes.remove(key);
				else
					showError("ClientInterlink.ClientInterlink.removeDframe::Try to remove an "+
						"unknown dframe ["+key+"]",true);
		}
		else
			showError("ClientInterlink.ClientInterlink.removeDframe::Try to remove a dframe "+
				"with no title",true);
		// With no windows and no open new-group requests the session ends; when started with
		// parameters the process exits.
		if (activeDframes.size() == 0 && zoomReq.isEmpty())
		{
			if(applet != null) finished();
			if(WebBased.runWithParams) System.exit(0);
		}
	}

	/**
	 * Returns whether ClientCommunication.runServer succeeded with the current retries and
	 * timeout.
	 */
	public static boolean runServer()
	{
		noServer = true;
		show(100,"Activate server...");
		if (!ClientCommunication.runServer(applet,retries,timeout))
		{
			noServer = false;
			return false;
		}
		return true;
	}

	/**
	 * noServer is cleared because a window has come from the server. The new key is the title plus
	 * a random int. An empty oldKey with an applet starts a new Device in which the window is its
	 * own father. Otherwise the window joins its father's Device, or it is disposed with false
	 * when that group no longer exists.
	 */
	private synchronized static boolean addDframeToDB(Dframe d,String oldKey,String father)
	{
		noServer = false;

		String key = d.getTitle()+keyGen.nextInt();
		Device dev = null;
		if (oldKey.equals("") && applet != null)
		{
			father = key;
			dev = new Device(d);
			zoom.put(key,dev);
			zoomVector.addElement(dev);
		}
		else
		{
			dev = (Device)zoom.get(father);
			if (dev == null)
			{
				d.dispose();
				return false;
			}
			dev.addDframe(key,d);
		}
		activeDframes.put(key,d);
		d.setKey(key);
		d.setFather(father);
		dframeLayout(d,oldKey.equals(""),dev);

		return true;
	}

	/**
	 * Stacks every main window from layoutTopStart and cascades its children from it as in
	 * dframeLayout. The first group advances y by only half a step. With top y=10, zoomCascadeY 0
	 * and mains 200 high, the mains land at y=10, 110 and 310.
	 */
	public synchronized static void resetLayout()
	{
		Dimension dsc = Toolkit.getDefaultToolkit().getScreenSize();
		Point lastPoint = new Point(Global.layoutTopStart);
		Point keepPoint = new Point(Global.layoutTopStart);
		for(int i = 0; i < zoomVector.size(); i++)
		{
			Device dev = (Device) zoomVector.elementAt(i);
			Dframe main = dev.getMainDframe();
			if(main != null)
			{
				if(lastPoint.y > dsc.height)
					lastPoint.y = dsc.height - main.getSize().height;
				if(lastPoint.x < 0) lastPoint.x = Global.layoutTopStart.x;
				if(lastPoint.y < 0) lastPoint.y = Global.layoutTopStart.y;
				main.setLocation(lastPoint.x,lastPoint.y);
				main.requestFocus(); main.toFront();
				keepPoint.x = lastPoint.x; keepPoint.y = lastPoint.y;

				Vector rest = dev.getDframes();
				for(int t = 0; t < rest.size(); t++)
				{
					Dframe td = (Dframe) rest.elementAt(t);
					int startX = keepPoint.x + cascadeX;
					int startY = keepPoint.y + cascadeY;

					if(startX + cascadeX + 50 > dsc.width)
						startX = keepPoint.x;
					if(startY + cascadeY + 50 > dsc.height)
						startY = keepPoint.y;
					td.setLocation(startX,startY);
					td.requestFocus(); td.toFront();
					keepPoint.x = startX; keepPoint.y = startY;
					if(keepPoint.x < 0) keepPoint.x = Global.layoutTopStart.x;
					if(keepPoint.y < 0) keepPoint.y = Global.layoutTopStart.y;
				}
				if(i == 0)
				{
					if(Global.zoomCascadeY == 0)
						lastPoint.y += main.getSize().height/2;
					else
						lastPoint.y += Global.zoomCascadeY/2;
				}
				else
				{
					if(Global.zoomCascadeY == 0)
							lastPoint.y += main.getSize().height;
					else
						lastPoint.y += Global.zoomCascadeY;
				}
			}
		}
	}

	public static URL getUrl()
	{
		if (applet != null)
			return applet.getDocumentBase();
		else
			return null;
	}

	/**
	 * Backslashes become slashes first. In applet mode outside local mode the page is opened
	 * beside the document base under "Nms/" in the "help" target. Otherwise the configured browser
	 * is launched with the http address, or with the file under the configured path.
	 */
	public static void showHelp(String str)
	{
		if(str == null) return;
		str = str.replace('\\','/');
		URL u = getUrl();
		if (u != null && !getLocal())
		{
			try
			{
				if (str.startsWith("http"))
					u = new URL(str);
				else
					u = new URL(u,"Nms/"+str);
			}
			catch(MalformedURLException e)
			{
				dump("ClientInterlink.ClientInterlink.showHelp: not a correct url ["+e+"]");
				return;
			}
			if (WebBased.debug)
			{
				showError("ClientInterlink.showHelp: Initial string = "+str,false);
				showError("ClientInterlink.showHelp: URL = "+u,false);
			}
			applet.getAppletContext().showDocument(u,"help");
			return;
		}
		Runtime runt = Runtime.getRuntime();
		String[] array = null;
		if (browser == null)
			return;
		array = new String[2];
		array[0] = browser;
		if (str.startsWith("http"))
			array[1] = str;
		else
		{
			if (config == null)
			{
				showError("ClientInterlink: Configuration information missing",true);
				return;
			}
			String path = config.getProperty("path").trim();
			// The path is forced to end in a separator before Filer joins it. All separators are
			// then converted to the platform one.
			if (!path.endsWith(File.separator))
				path += File.separator;
			Filer.setPath(path);
			array[1] = Filer.getPath()+str;
			array[1] = array[1].replace('\\',File.separatorChar);
			array[1] = array[1].replace('/',File.separatorChar);
		}
		try
		{
			runt.exec(array);
		}
		catch(IOException e)
		{
			dump("ClientInterlink.ClientInterlink.showHelp: can't run help browser ["+e+"]");
		}
	}

	/**
	 * Returns null when no group has this father key.
	 */
	public static Dframe getZoom(String father)
	{
		Device dev = (Device)zoom.get(father);
		if (dev == null)
			return null;
		return dev.getMainDframe();
	}

	/**
	 * ip must not be null. Hashtable order is unspecified, so with several matches any one of them
	 * may be returned.
	 */
	public static synchronized Dframe isZoomActive(String ip)
	{
		Enumeration tmp = zoom.elements();
		while (tmp.hasMoreElements())
		{
			Device dev = (Device)tmp.nextElement();
			if (ip.equals(dev.getMainDframe().IP))  // Zoom window is active
				return dev.getMainDframe();
		}
		return null;
	}

	/**
	 * Messages for a key that is unknown or already removed are dropped with a status note.
	 */
	public static void sendToDframe(Vector message,String key,ClientCommunication src)
	{
		Dframe d = (Dframe)activeDframes.get(key);
		if (message != null && d != null)
			d.receiveMessage(message,src);
		else
			show(100,"DEBUG::Message has arrived to non active dframe");
	}

	/**
	 * Sends the item to every window in the publisher's group plus its main window. It skips the
	 * publisher, windows no longer active and windows of the publisher's file. It always returns
	 * true.
	 */
	public boolean callBack (Object info){
	 
		if (info instanceof InfoCBClass)
		{
			Dframe d = ((InfoCBClass)info).getDframe();
			String dev = d.getFather();
			Device myZoom = (Device)zoom.get(dev);
			if (myZoom != null)
			{
				Vector v = myZoom.getDframes();
				v.addElement(myZoom.getMainDframe());
				Enumeration enumeration = v.elements();
				while (enumeration.hasMoreElements())
				{
					Dframe f = (Dframe)enumeration.nextElement();
					if (f != d && activeDframes.get(f.getKey()) != null && !f.getFileName().equals(d.getFileName()))
						f.PublishTheItem(((InfoCBClass)info).itemName,((InfoCBClass)info).itemValue);
				}
			}
		}
		return true;
	}//End of Callback Method

	/**
	 * An item name belongs to the first file that publishes it in the group, and another file
	 * using the name gets an exception. When the owning file publishes again the stored entry is
	 * kept and only the other windows receive the new value. The name is then recorded under the
	 * file so removeItemsPublishedBy can drop it.
	 */
	public static void publish(String publisher,String itemName,Object itemValue) throws Exception
	{
		Dframe d = (Dframe)activeDframes.get(publisher);
		if (d == null)
			return;
		String father = d.getFather();
		String fileName = d.getFileName();
		Hashtable sonsOfFather = (Hashtable)publishedItems.get(father);
		if (sonsOfFather == null)
		{
			sonsOfFather = new Hashtable();
			publishedItems.put(father,sonsOfFather);
		}
		PublishedItem puim = (PublishedItem)sonsOfFather.get(itemName);
		if (puim == null)
		{
			puim = new PublishedItem(fileName,itemValue);
			sonsOfFather.put(itemName,puim);
		}
		else
			if (!puim.getFileName().equals(fileName))
				throw new Exception("Item "+itemName+" already published by "+puim.getFileName());

		// publish to all other dframes in the zoom of publisher
		publishToAlldframes(d, itemName, itemValue);
		
		Vector v = (Vector)publishers.get(fileName);
		if (v == null)
		{
			v = new Vector();
			publishers.put(fileName,v);
		}
		if (!v.contains(itemName))
			v.addElement(itemName);
	}

	public static boolean getLocal()
	{
		return localFlag;
	}

	public static synchronized void setLocal(boolean flag)
	{
		localFlag = flag;
	}
	/**
	 * Items stay while another window with the same file name and a different key is still in the
	 * group's window list. Otherwise the file's record is dropped and its names are removed from
	 * the group table.
	 */
	private static void removeItemsPublishedBy(String publisherName,Dframe publisher)
	{
		String dev = publisher.getFather();
		Device Zoom = (Device)zoom.get(dev);

		// Keep the items while another dframe of the same file is still open in this zoom
		    if(Zoom != null)
		{
		    	Enumeration enumeration = Zoom.getDframes().elements();
		    	while (enumeration.hasMoreElements())
		    	{
		    		Dframe f = (Dframe)enumeration.nextElement();
		    		if (f.getFileName().equals(publisher.getFileName()) && !f.getKey().equals(publisher.getKey()))
		    		    	return;
		    	}
		}
		Vector v = (Vector)publishers.get(publisherName);
		publishers.remove(publisherName);
		if (v == null)
			return;
		Hashtable siblingsOfPublisher = (Hashtable)publishedItems.get(publisher.getFather());
		if (siblingsOfPublisher != null)
			for (int i = 0 ; i < v.size() ; i++)
				siblingsOfPublisher.remove(v.elementAt(i));
	}

	public static boolean dump(String str)
	{
		return ClientCommunication.dump(str);
	}

	/**
	 * Sleeps on the caller's thread for time milliseconds; interruptions are ignored.
	 */
	public static void show(int time,String str)
	{
		if (applet!=null)
			applet.showStatus(str);
		try
		{
			Thread.sleep(time);
		}
		catch(Exception e){}
	}

	public static int getNumberOfPendingRequests(String key)
	{
		Vector v = (Vector)comms.get(key);
		if (v == null)
			return 0;
		return v.size();
	}

	public synchronized static void setEventDebugFlag(Dframe d,boolean debugFlag)
	{
		if (d == null)
			return;
		d.setEventDebug(debugFlag);
		Device dev = (Device)zoom.get(d.getFather());
		if (dev != null)
		{
			Enumeration enumeration = dev.getDframes().elements();
			while (enumeration.hasMoreElements())
			{
				Dframe f = (Dframe)enumeration.nextElement();
				f.setEventDebug(debugFlag);
			}
		}
	}

	/**
	 * The status line is cleared after logging. If logging throws, a message is shown for 500 ms
	 * instead, and connecting is re-enabled in either case.
	 */
	public static void showError(String str,boolean sendToServer)
	{
		try
		{
			if (applet != null)
				applet.addError(str);
			if (sendToServer)
				dump(str);
			show(1,"");
		}
		catch(Exception e)
		{
			show(500,"Communication problem Can't log the error:"+str+" ["+e+"]");
		}

		//If there is an error and the applet is running, enable connections
		if(applet != null)
    	applet.enableConnect(true);
	}

	/**
	 * The publisher and its father window must both be active. The father window's key is used
	 * because it equals the father under which publish stored the group table.
	 */
	public static Object inquire(String publisher,String itemName)
	{
		Dframe d = (Dframe)activeDframes.get(publisher);
		Hashtable h = (Hashtable)publishedItems.get(((Dframe)activeDframes.get(d.getFather())).getKey());
		if (h == null)
			return null;
		PublishedItem puim = (PublishedItem)h.get(itemName);
		if (puim != null)
			return puim.getObject();
		return null;
	}

	/**
	 * Routes one object received by src. Vector data goes to the dframe of key, a Dframe is
	 * registered as a new window, "FINISH" closes one expected finish, and a MyResource replaces
	 * the translation table. Returns false for data, for the table and for a FINISH while more are
	 * still expected. Returns true otherwise.
	 */
	public static boolean handleObject(ClientCommunication src,Object o,String key,String father)
	{
		// The first object to reach a new-group request ends its pending state.
		if ("".equals(key))
			zoomReq.remove(src);
		if (o instanceof Vector)
		{
			show(10,"Data has arrived!");
			sendToDframe((Vector)o,key,src);
			return false;
		}
		else
			if (o instanceof Dframe)
			{
				show(10,"Dframe has arrived!");
				addDframe((Dframe)o,key,father);
        return true;
			}
			else if (o instanceof String)
			{
				if (((String)o).equals("FINISH"))
				{
          Object userInfo = handleFinish(key, src);
					Dframe d = (Dframe)activeDframes.get(key);
					// The window hears of completion only after the last expected FINISH.
					if (src.getNumberOfFinishes() == 0)
					{
						if (d != null)
							d.finishedData(src,userInfo);

						show(500,"Finished!");
						if (activeDframes.size() == 0 && zoomReq.isEmpty())
							if(applet != null) finished();
					}
					else
						return false;
				}
				else
				{
					showError("ClientInterlink.ClientInterlink.handleObject::Not a valid end string !!! "+o,true);
				}
			}
			else if (o instanceof MyResource)
			{
				translationTable = (MyResource)o;
				return false;
			}
			else
			{
				showError("ClientInterlink.ClientInterlink.handleObject::object of a not valid"+
					" type has arrived "+o,true);
			}
        // A completing FINISH, an unknown string and an unknown type all end here.
        return true;
	}

}
