package Dframe;

import CommonGUI.CommonEvent;
import CommonGUI.CommonGUI;
import CommonGUI.ComplexGUI;
import CommonGUI.EnumEvents;
import CommonGUI.EventAction;
import CommonGUI.SimpleGUI;
import CommonGUI.SimplePart;

import Communication.ClientCommunication;

import Components.DrawnStrings;
import Components.RComponent;
import Components.RComponentListItem;
import Components.RGrid;
import Components.SuperButton;

import DframeMessage.DframeMessageException;
import DframeMessage.DframeMessage;
import DframeMessage.DframeRow;

import Parser.DataType;
import Parser.EventData;
import Parser.EventKey;
import Parser.SymbolTable;

import ResourceBundle.MyResource;

import Utility.CallBack;
import Utility.ExpressionHandler;
import Utility.Global;
import Utility.VariableHasNoValueException;
import Utility.VariableNotDefinedException;
import Utility.VariablesDictionary;

import WebBased.ClientInterlink;

import java.awt.Button;
import java.awt.CardLayout;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.PrintJob;
import java.awt.Window;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A device window built by the parser from a screen script (type 30) and run by the client. It
 * runs the script's events: when a component fires one (CommonGUI.EnumEvents), or a mapped key
 * is pressed, the events defined for it run their actions (CommonGUI.EventAction) against the
 * window's variables, the script's symbol table.
 */
public class Dframe extends Frame implements CallBack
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
	/**
	 * Volatile because the refresh thread reads it to stop.
	 */
	private volatile boolean closed = false;
	/**
	 * Stays null when the window has no device components.
	 */
	private Thread refresh = null;
	/** The script's variables, for the expressions run at run time */
	private VariablesDictionary variables = new Variables();

	public Dframe(long id)
	{
		super();
		this.id = id;
	}

	/**
	 * Builds the request messages (a Vector of DframeMessage) of type for comp on the device ip,
	 * or on the component's own device when it was given one (SET_IP, SET_COMMUNITY).
	 */
	public static Vector buildMessage(int type, SimpleGUI comp, Object o, int index, String ip)
	{
		Vector v = new Vector();
		DframeMessage msg;
		try
		{
			// Checked DframeMessageException is wrapped, so callers need not declare it.
			msg = new DframeMessage(0L, type, o, index);
		}
		catch (DframeMessageException e)
		{
			throw new RuntimeException(e.toString());
		}
		// The component's own device, when it has one, wins over the window's.
		msg.setIP(comp.getIP() != null ? comp.getIP() : ip);
		msg.setCommunity(comp.getCommunity());
		msg.setComponent(comp);
		if (comp instanceof ComplexGUI)
		{
			// a table: the object id of each column (part), its rows are read
			msg.setTable(true);
			// The part count is found by probing getValue(107, i) until it throws past the last
			// part. Example: 3 columns add object ids for parts 0, 1 and 2.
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
				// A column without an object id still adds a null entry, so entry positions match
				// column indexes.
				msg.addOid(oid == null ? null : oid.toString(), mibType(comp, i));
			}
		}
		else if (comp.getCommonParameters(1, -1) != null)
			msg.addOid(objectId(comp), mibType(comp, -1));
		// A component with nothing to read gives an empty Vector; clientInit relies on this to
		// pick its device components.
		if (msg.numberOfOids() > 0)
			v.addElement(msg);
		return v;
	}

	private static int mibType(SimpleGUI comp, int index)
	{
		Object type = comp.getCommonParameters(10, index);
		// 0 when no MIB type is set.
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
				// Example: key "ab" of type 3 with length 4 appends .97.98.0.0; with length 1 only
				// .97.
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
		// The base title is applied again so the new device name shows at once.
		setTitle(baseTitle);
	}

	/**
	 * The title, followed by " - " and the device name when there is one.
	 */
	public void setTitle(String title)
	{
		// The title is kept without the device name, so a later setDeviceName rebuilds it instead
		// of appending a second name.
		baseTitle = title == null ? "" : title;
		// " - " is added only when both the title and the device name are non-empty.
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
		// A window with either side 0 is packed.
		if (getWidth() == 0 || getHeight() == 0)
			pack();
	}

	/**
	 * The window for fileName that this window asked for is open: the wait for it is over.
	 */
	public void windowArrived(String fileName)
	{
		// Only the wait cursor is reset; the file name does not matter.
		setCursor(Cursor.getDefaultCursor());
	}

	/**
	 * Starts the window's client-side life once the client has registered and shown it: closing
	 * it frees it, its texts are translated when a language is set, its components' events and
	 * its mapped keys run the script's events, the values of its device components are requested
	 * and those with a refresh time are read again every refresh time (seconds); last the
	 * WINDOW_OPENED events run.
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
				ClientInterlink.removeDframe(Dframe.this);
				// closeAll stops the refresh thread and closes owned windows before the frame is
				// disposed.
				closeAll();
				dispose();
			}
		});
		MyResource texts = ClientInterlink.getTranslationTable();
		if (texts != null && Global.currentLanguage != null)
		{
			setTitle(texts.translate(baseTitle, Global.currentLanguage));
			translate(this, texts);
			if (table != null) // the column titles of the tables and tree views
				for (Enumeration e = table.elements("COMPONENTS"); e.hasMoreElements(); )
				{
					Object value = ((DataType)e.nextElement()).value;
					// Grid column titles are not AWT Labels, so translate does not reach them;
					// they are read and rewritten as value 105, one per column.
					if (value instanceof RGrid)
						for (int i = 0; i < ((RGrid)value).getNumberOfItems(); i++)
							((RGrid)value).setValue(105, i, texts.translate((String)((RGrid)value).getValue(105, i),
								Global.currentLanguage));
				}
			// the window grows to the room the longer texts take and is laid out again
			Dimension size = getPreferredSize();
			// The window only grows; a size the script gave is never reduced.
			setSize(Math.max(getWidth(), size.width), Math.max(getHeight(), size.height));
			validate();
		}
		if (keyMappings.size() > 0)
			listenToKeys(this, new KeyAdapter()
			{
				public void keyPressed(KeyEvent e)
				{
					CommonEvent ce = (CommonEvent)keyMappings.get(new Integer(e.getKeyCode()));
					if (ce != null)
					{
						// Consumed so the focused component does not also handle the mapped key.
						e.consume();
						callBack(ce);
					}
				}
			});
		if (table != null)
			for (Enumeration e = table.elements("COMPONENTS"); e.hasMoreElements(); )
			{
				Object value = ((DataType)e.nextElement()).value;
				if (value instanceof RComponent)
					((RComponent)value).setEventHandler(this);
				else if (value instanceof RComponentListItem)
					((RComponentListItem)value).setEventHandler(this);
				// A part (SimplePart) is read through its owner, not alone. Only components that
				// yield a read request are kept.
				if (value instanceof SimpleGUI && !(value instanceof SimplePart) &&
					buildMessage(3, (SimpleGUI)value, null, -1, IP).size() > 0)
					deviceComponents.addElement(value);
			}
		if (deviceComponents.size() > 0)
		{
			// The first read goes out at once; the thread handles the periodic reads.
			requestValues(deviceComponents);
			refresh = new Thread()
			{
				public void run()
				{
					// seconds counts one-second ticks. A component with refresh time 5 is read at
					// seconds 5, 10, 15 and so on; time 0 or none means it is read only once.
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
							// Example: refresh times 2 and 3 are both due at second 6 and go out
							// in one request. A tick skipped while a read is pending is not made
							// up.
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
			// Daemon, so the thread does not keep the VM running after the window is gone.
			refresh.setDaemon(true);
			refresh.start();
		}
		// WINDOW_OPENED runs last, once handlers, key mappings and the first read are in place.
		runEvents(null, EnumEvents.WINDOW_OPENED);
	}

	/**
	 * The texts of c and its children (labels, buttons, check boxes) and of the menu bar, as the
	 * translation table gives them in the current language.
	 */
	private void translate(Component c, MyResource texts)
	{
		String language = Global.currentLanguage;
		if (c instanceof Label)
			((Label)c).setText(texts.translate(((Label)c).getText(), language));
		else if (c instanceof Button)
			((Button)c).setLabel(texts.translate(((Button)c).getLabel(), language));
		else if (c instanceof Checkbox)
			((Checkbox)c).setLabel(texts.translate(((Checkbox)c).getLabel(), language));
		else if (c instanceof SuperButton && ((SuperButton)c).getLabel() != null)
			((SuperButton)c).setLabel(texts.translate(((SuperButton)c).getLabel(), language));
		if (c instanceof Container)
			for (int i = 0; i < ((Container)c).getComponentCount(); i++)
				translate(((Container)c).getComponent(i), texts);
		// Only the window itself brings its menu bar; children recursed into have none.
		MenuBar bar = c == this ? getMenuBar() : null;
		for (int i = 0; bar != null && i < bar.getMenuCount(); i++)
		{
			Menu m = bar.getMenu(i);
			m.setLabel(texts.translate(m.getLabel(), language));
			for (int j = 0; j < m.getItemCount(); j++)
				m.getItem(j).setLabel(texts.translate(m.getItem(j).getLabel(), language));
		}
	}

	/** The key presses in c and its children go to keys */
	private static void listenToKeys(Component c, KeyListener keys)
	{
		c.addKeyListener(keys);
		if (c instanceof Container)
			for (int i = 0; i < ((Container)c).getComponentCount(); i++)
				listenToKeys(((Container)c).getComponent(i), keys);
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
				// A component's own community wins; the others take the window's.
				if (((DframeMessage)v.elementAt(j)).getCommunity() == null)
					((DframeMessage)v.elementAt(j)).setCommunity(community);
				message.addElement(v.elementAt(j));
			}
		}
		// Set before sending and cleared by finishedData. It is one flag for every request this
		// window sends, and while it is set the refresh thread sends nothing.
		pending = true;
		ClientInterlink.sendToServer(message, getKey(), getFather());
	}

	/**
	 * The values read from (or written to) the device: each component's values replace those it
	 * had (a table gets one row a reply), then it shows them. A component whose device did not
	 * answer keeps its values; a write the device refused goes to the error log.
	 */
	public void receiveMessage(Vector message, ClientCommunication src)
	{
		Vector updated = new Vector();
		for (int i = 0; i < message.size(); i++)
		{
			DframeMessage m = (DframeMessage)message.elementAt(i);
			SimpleGUI comp = (SimpleGUI)m.getComponent();
			// Type 4 is a write as setDevice builds it; a refused write is logged, and the
			// component is left as it was.
			if (m.getType() == 4 && m.getErrStatus() != 0)
				ClientInterlink.showError(getFileName() + ": set_device: " + m.getIP() + " did not take a value" +
					" (error status " + m.getErrStatus() + ")", true);
			// A reply with no component or with an error leaves that component's values alone.
			if (comp == null || m.getErrStatus() != 0)
				continue;
			// Old values are cleared only at a component's first reply in this message, so the
			// rows from several replies to one table add up. Example: 3 replies give 3 rows.
			if (!updated.contains(comp))
			{
				comp.removeValue(101, -1);
				updated.addElement(comp);
			}
			// Only the first row of each reply is used.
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
		// finishedUpdate runs once per component, after all its values are in.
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
	 * A sibling window of the same zoom published itemValue under itemName: the window's variable
	 * of that name, if it has one, takes it (a component shows it).
	 */
	public void PublishTheItem(String itemName, Object itemValue)
	{
		if (table == null)
			return;
		try
		{
			// The symbol table is locked as the event code locks it, so a published value does not
			// change variables during an expression.
			synchronized (table)
			{
				// Example: path Screens/Zooms/ and scope 100. give the key
				// Screens/Zooms/100.<item>.
				DataType d = (DataType)table.getEntry("COMPONENTS", path() + scope() + itemName);
				if (d != null)
					put(d, itemValue);
			}
		}
		catch (Exception e)
		{
			ClientInterlink.showError(getFileName() + ": can't take the published item " + itemName +
				" [" + e + "]", true);
		}
	}

	// ---------------------------------------------------------------- script events

	/**
	 * A component fired an event, or a mapped key was pressed (info, a CommonEvent): the events
	 * of the component (current) for that event code run.
	 */
	public boolean callBack(Object info)
	{
		CommonEvent ce = (CommonEvent)info;
		runEvents(ce.current, ce.OSEvent);
		return true;
	}

	/**
	 * Runs the script's events of source (null for the window itself) for osEvent, in the order
	 * the script defines them.
	 */
	private void runEvents(Object source, int osEvent)
	{
		if (table == null)
			return;
		EventKey fired = new EventKey(source, osEvent);
		Vector todo = new Vector();
		synchronized (table)
		{
			// EVENT_DATA and EVENT_KEYS are walked in step: the i-th key belongs to the i-th data,
			// so both must keep the same length and order.
			Enumeration data = table.elements("EVENT_DATA");
			for (Enumeration keys = table.elements("EVENT_KEYS"); keys.hasMoreElements(); )
			{
				Object d = data.nextElement();
				if (fired.equals(keys.nextElement()))
					todo.addElement(d);
			}
		}
		// Events run after the lock is released, so slow actions do not hold the table; runEvent
		// locks it again as needed.
		for (int i = 0; i < todo.size(); i++)
			runEvent((EventData)todo.elementAt(i));
	}

	/**
	 * Runs an event's action with its parameters calculated now; its result, when it has one,
	 * goes into the event's left side. A failure goes to the error log.
	 */
	private void runEvent(EventData data)
	{
		// Used in messages; an unknown action code shows as its number.
		String name = data.action >= 0 && data.action < EventAction.keywords.length ?
			EventAction.keywords[data.action] : String.valueOf(data.action);
		if (eventDebug)
			ClientInterlink.dump(getFileName() + ": event " + name + " " + data);
		try
		{
			Vector p = new Vector();
			synchronized (table)
			{
				for (int i = 0; i < data.parameters.size(); i++)
				{
					Object o = data.parameters.elementAt(i);
					// Expressions are calculated under the lock, so they see the variables in a
					// consistent state; other parameters are passed as they are.
					p.addElement(o instanceof ExpressionHandler ? ((ExpressionHandler)o).Calculate(variables) : o);
				}
			}
			Object result = action(data, name, p);
			// A null result never overwrites the left side.
			if (result != null && data.leftSide != null)
				synchronized (table)
				{
					setVariable(data.leftSide, result);
				}
		}
		catch (Exception e)
		{
			ClientInterlink.showError(getFileName() + ": the event " + name + " failed [" + e + "]", true);
		}
	}

	/**
	 * Runs the action of an event with its parameters p; returns its result (null for none).
	 */
	private Object action(EventData data, String name, Vector p) throws Exception
	{
		// An array-element target, [name, index], is resolved now to the element's value.
		Object target = data.target instanceof Vector ? element((Vector)data.target) : data.target;
		switch (data.action)
		{
			case 1:     // OPEN_WINDOW(file or frame, external values...)
				openWindow(p);
				return null;
			case 2:     // CALL FUNCTION(parameters) on the target
				// This function is run against the symbol table, not the component.
				if (data.function == 25)    // SET_VALUE_CALCULATOR, as the script runs it
				{
					table.setValueCalculator(table.getComponentByValue(target), p, false);
					return null;
				}
				return function((CommonGUI)target, data.function, p);
			case 8:     // SET_DEVICE([keys])
				setDevice(target, p);
				return null;
			case 15:    // ACTIVATE(program, arguments...)
				String[] command = new String[p.size()];
				for (int i = 0; i < command.length; i++)
					command[i] = String.valueOf(p.elementAt(i));
				// Each parameter becomes one argument of the command.
				Runtime.getRuntime().exec(command);
				return null;
			case 16:    // GET_BULK_DEVICE([(x, int) pairs], [lines]); the pairs are not used
				Vector v = buildMessage(3, (SimpleGUI)target, null,
					p.size() % 2 == 1 ? ((Integer)p.lastElement()).intValue() : -1, IP);
				if (v.size() == 0)
					throw new Exception("the target has no object id");
				for (int i = 0; i < v.size(); i++)
					if (((DframeMessage)v.elementAt(i)).getCommunity() == null)
						((DframeMessage)v.elementAt(i)).setCommunity(community);
				ClientInterlink.sendToServer(v, getKey(), getFather());
				return null;
			case 26:    // SHOW_HELP(help file), or the target's help
				// With a target, its own help URL is used; otherwise the first parameter. The
				// window's help URL is the fallback when either is null.
				String help = target == null ? (String)p.elementAt(0) : ((CommonGUI)target).getHelpURL();
				ClientInterlink.showHelp(help != null ? help : getHelpURL());
				return null;
			case 50:    // SHOW_PANEL(card panel, card[, ...])
				Container panel = (Container)p.elementAt(0);
				if (!(panel.getLayout() instanceof CardLayout))
					throw new Exception(panel.getName() + " has no card layout");
				((CardLayout)panel.getLayout()).show(panel, String.valueOf(p.elementAt(1)));
				return null;
			case 67:    // REMOVE_STRING(bordered panel, picture or button, string drawn on it)
				DrawnStrings.of(p.elementAt(0)).remove(String.valueOf(p.elementAt(1)));
				return null;
			case 69:    // PRINT_COMP(title[, component])
				print((String)p.elementAt(0), p.size() > 1 ? p.elementAt(1) : null);
				return null;
			case 74:    // PUBLISH(item, value)
				ClientInterlink.publish(getKey(), (String)p.elementAt(0), p.elementAt(1));
				return null;
			case 75:    // INQUIRE(item[, variable or component])
				Object value = ClientInterlink.inquire(getKey(), (String)p.elementAt(0));
				// The value goes to a component, or else to a variable in this script's scope. A
				// null value changes nothing but is still returned.
				if (p.size() > 1 && value != null && p.elementAt(1) instanceof CommonGUI)
					show((CommonGUI)p.elementAt(1), value);
				else if (p.size() > 1 && value != null)
					synchronized (table)
					{
						setVariable(scope() + p.elementAt(1), value);
					}
				return value;
			case 77:    // SET_TITLE(title)
				setTitle((String)p.elementAt(0));
				return null;
			default:
				ClientInterlink.showError(getFileName() + ": the event action " + name +
					" is not supported", true);
				return null;
		}
	}

	/**
	 * OPEN_WINDOW: shows a frame of the script, or asks the server for the window of the screen
	 * script Screens/<p0> of this device, with the other parameters as its external values; it
	 * joins this window's zoom, and this window is told when it arrives (windowArrived).
	 */
	private void openWindow(Vector p) throws Exception
	{
		String file = String.valueOf(p.elementAt(0));
		DataType d = (DataType)table.getEntry("COMPONENTS", file);
		// A frame of this same script is shown locally, without a request to the server.
		if (d != null && d.value instanceof Frame)
		{
			((Frame)d.value).pack();
			((Frame)d.value).setVisible(true);
			((Frame)d.value).toFront();
			return;
		}
		DframeMessage m = new DframeMessage(0L, 1, null, 0);
		m.setFileName(file);
		m.setIP(IP);
		m.setCommunity(community);
		// Parameters from index 1 on are the external values, sent as strings.
		for (int i = 1; i < p.size(); i++)
			m.addParameter(String.valueOf(p.elementAt(i)));
		Vector message = new Vector();
		message.addElement(m);
		// The reply carries this window's device, community and key.
		String[] userInfo = {IP, community, getKey()};
		ClientInterlink.sendToServer(message, getKey(), getFather(), userInfo);
	}

	/**
	 * SET_DEVICE: writes to the device the value of the target, at its object id followed by the
	 * keys, or with no target the values of the window's editable device components (tables
	 * aside).
	 */
	private void setDevice(Object target, Vector keys) throws Exception
	{
		Vector comps = new Vector();
		if (target != null)
			comps.addElement(target);
		else
			for (int i = 0; i < deviceComponents.size(); i++)
			{
				SimpleGUI c = (SimpleGUI)deviceComponents.elementAt(i);
				// Only editable components (status 3 set to 1) are written.
				if (!(c instanceof ComplexGUI) && c.getStatus(3, -1) == 1)
					comps.addElement(c);
			}
		Vector message = new Vector();
		for (int i = 0; i < comps.size(); i++)
		{
			SimpleGUI c = (SimpleGUI)comps.elementAt(i);
			if (c instanceof ComplexGUI || c.getCommonParameters(1, -1) == null)
				throw new Exception("set_device writes the value of a component with an object id");
			String oid = objectId(c);
			for (int j = 0; j < keys.size(); j++)
				oid += "." + keys.elementAt(j);
			DframeMessage m = new DframeMessage(0L, 4, null, -1);
			m.setIP(c.getIP() != null ? c.getIP() : IP);
			m.setCommunity(c.getCommunity() != null ? c.getCommunity() : community);
			m.setComponent(c);
			m.addOid(oid, mibType(c, -1));
			Object value = c.getValue(101, -1);
			// A null value is written as "".
			m.addParameter(value == null ? "" : value.toString());
			message.addElement(m);
		}
		if (message.size() > 0)
			ClientInterlink.sendToServer(message, getKey(), getFather());
	}

	/** PRINT_COMP: prints the component (the window when there is none) under the title */
	private void print(String title, Object comp)
	{
		if (comp instanceof CommonGUI)
			comp = ((CommonGUI)comp).getComponent();
		PrintJob job = getToolkit().getPrintJob(this, title, null);
		// A null job means the print dialog was cancelled, so nothing is printed.
		if (job == null)
			return;
		Graphics g = job.getGraphics();
		(comp instanceof Component ? (Component)comp : this).printAll(g);
		g.dispose();
		job.end();
	}

	/**
	 * A function of a component (Parser.Function codes), as a script statement or expression
	 * calls it; returns its value (null for none).
	 */
	private static Object function(CommonGUI c, int function, Vector p) throws Exception
	{
		switch (function)
		{
			case 1:
				c.addEvent(number(p, 0), null);
				return null;
			case 2:
				c.addCommonParameters(number(p, 0), p.elementAt(1));
				return null;
			case 3:
				c.setCommonParameters(number(p, 0), number(p, 1), p.elementAt(2));
				return null;
			case 4:
				return c.getCommonParameters(number(p, 0), number(p, 1));
			case 5:
				c.setStatus(number(p, 0), number(p, 1), ((Boolean)p.elementAt(2)).booleanValue() ? 1 : 0);
				return null;
			case 6:
				return new Integer(c.getStatus(number(p, 0), number(p, 1)));
			case 7:
				c.addValue(number(p, 0), one(rest(p, 1)));
				return null;
			case 8:
				// Four parameters select the two-index form; otherwise one index.
				if (p.size() == 4)
					c.setValue(number(p, 0), number(p, 1), number(p, 2), p.elementAt(3));
				else
					c.setValue(number(p, 0), number(p, 1), p.elementAt(2));
				return null;
			case 9:
				c.insertValue(number(p, 0), number(p, 1), one(rest(p, 2)));
				return null;
			case 10:
				c.removeValue(number(p, 0), number(p, 1));
				return null;
			case 11:
				// A third parameter that is not an Integer is passed as a lookup object instead of
				// an index.
				if (p.size() == 3 && !(p.elementAt(2) instanceof Integer))
					return c.getValue(number(p, 0), number(p, 1), p.elementAt(2));
				if (p.size() == 3)
					return c.getValue(number(p, 0), number(p, 1), number(p, 2));
				return c.getValue(number(p, 0), number(p, 1));
			case 12:
				return new Integer(c.getIndex((String)p.elementAt(0)));
			case 13:
				return c.getName(number(p, 0));
			case 14:
				c.setName((String)p.elementAt(0), number(p, 1));
				return null;
			case 16:
				c.setFilter(p.elementAt(0) == null ? null : p.elementAt(0).toString(),
					p.size() > 1 ? number(p, 1) : -1);
				return null;
			case 17:
				return c.getFilter(number(p, 0));
			case 18:
				return c.getLineByKey(p);
			case 19:
				// The last two parameters are the name and the value; any earlier ones are
				// ignored.
				c.addValueEntry((String)p.elementAt(p.size() - 2), p.lastElement());
				return null;
			case 20:
				if (p.elementAt(2) instanceof String)
					c.setComponentKeys(number(p, 0), number(p, 1), (String)p.elementAt(2), number(p, 3));
				else
					c.setComponentKeys(number(p, 0), number(p, 1), p.elementAt(2));
				return null;
			case 21:
				return c.getComponentKeys(number(p, 0), number(p, 1));
			case 22:
				c.removeComponentKeys(number(p, 0), number(p, 1));
				return null;
			case 23:
				c.resetValueEntrys();
				return null;
			case 24:
				c.undoLastChange(number(p, 0));
				return null;
			case 26:
				c.setIP(p.elementAt(0).toString());
				return null;
			case 27:
				c.setCommunity(p.elementAt(0).toString());
				return null;
			case 28:
				Vector v = rest(p, 1);
				// With no extra parameters, null is passed instead of an empty Vector.
				c.setParameters(number(p, 0), v.size() == 0 ? null : v);
				return null;
			case 29:
				v = rest(p, 1);
				return v.size() == 0 ? c.getParameters(number(p, 0)) : c.getParameters(number(p, 0), v);
			case 30:
				c.resetEmptyEntries();
				return null;
			case 31:
				c.addEmptyEntry((String)p.elementAt(0));
				return null;
			case 32:
				return c.clone();
			case 34:
				return new Integer(c.getComponentType());
			case 35:
				c.sort(p);
				return null;
			case 36:
				return c.getMinLine(p);
			case 37:
				return c.getMaxLine(p);
			case 40:
				if (p.size() == 3)
					c.setColor(number(p, 0), number(p, 1), number(p, 2));
				else
					c.setColor(number(p, 0), number(p, 1));
				return null;
			default:
				throw new Exception("the function " + function + " is not supported at run time");
		}
	}

	private static int number(Vector p, int i)
	{
		// A parameter that is not an Integer throws ClassCastException, which runEvent logs as a
		// failed event.
		return ((Integer)p.elementAt(i)).intValue();
	}

	/** The parameters from `from` on */
	private static Vector rest(Vector p, int from)
	{
		Vector v = new Vector();
		for (int i = from; i < p.size(); i++)
			v.addElement(p.elementAt(i));
		return v;
	}

	/** A single value by itself, several as the Vector */
	private static Object one(Vector v)
	{
		// Examples: [x] gives x, [x, y] gives the Vector, and [] gives the empty Vector.
		return v.size() == 1 ? v.elementAt(0) : v;
	}

	// ---------------------------------------------------------------- run-time variables

	/**
	 * The prefix of the symbol table's keys before the names relative to the script's first
	 * scope (the script's folder, e.g. Screens/Zooms/ for scope 100.): the window's file name is
	 * the first scope's key.
	 */
	private String path()
	{
		// The appended "." lets a file name match a scope that ends in a dot. Example:
		// Screens/Zooms/100 with scope 100. gives Screens/Zooms/; with no scope the path is "".
		int i = (fileName + ".").indexOf(scope());
		return i < 0 ? "" : fileName.substring(0, i);
	}

	/** The first scope of the script ("100." for Zooms/100.nms) */
	private String scope()
	{
		return scope == null ? "" : scope;
	}

	/**
	 * The value of an array element target [array name, index]: the index is calculated now.
	 */
	private Object element(Vector target) throws Exception
	{
		Object index = target.elementAt(1);
		if (index instanceof ExpressionHandler)
			index = ((ExpressionHandler)index).Calculate(variables);
		// The array name is looked up as written, with no scope added.
		return table.getVariable(table.getVariable(target.elementAt(0).toString(), true),
			((Integer)index).intValue());
	}

	/**
	 * Puts value into a variable: name (relative to the first scope) or [array name, index
	 * expression]; an array grows by one when the index is its size.
	 */
	private void setVariable(Object name, Object value) throws Exception
	{
		if (!(name instanceof Vector))
		{
			put(variable((String)name), value);
			return;
		}
		DataType array = variable((String)((Vector)name).elementAt(0));
		int i = ((Integer)((ExpressionHandler)((Vector)name).elementAt(1)).Calculate(variables)).intValue();
		Vector elements = (Vector)array.value;
		// An index equal to the size appends a new element; a larger one fails, and the event is
		// logged.
		if (i == elements.size())
			elements.addElement(new DataType(array.key + " " + i, value, 51));
		else if (elements.elementAt(i) instanceof DataType)
			put((DataType)elements.elementAt(i), value);
		else
			elements.setElementAt(value, i);
	}

	/** The variable of name (relative to the first scope) */
	private DataType variable(String name) throws Exception
	{
		DataType d = (DataType)table.getEntry("COMPONENTS", path() + name);
		if (d == null)
			throw new VariableNotDefinedException(name + " is not defined");
		return d;
	}

	/** A variable takes value; a component shows it as its value */
	private static void put(DataType d, Object value)
	{
		// A component shows the value; any other variable has its value replaced.
		if (d.value instanceof CommonGUI)
			show((CommonGUI)d.value, value);
		else
			d.value = value;
	}

	/** The component's value becomes value */
	private static void show(CommonGUI c, Object value)
	{
		// Removing first leaves the component holding only this one value.
		c.removeValue(101, -1);
		c.addValue(101, value);
	}

	/**
	 * The window's variables for the expressions of its events: the script's symbol table, with
	 * the names as the script writes them (in the script's first scope).
	 */
	private class Variables implements VariablesDictionary
	{
		public Object getVariable(String name)
			throws VariableNotDefinedException, VariableHasNoValueException
		{
			// Names come without the scope, so the script's first scope is put in front.
			return table.getVariable(scope() + name, true);
		}

		public Object getVariable(String name, boolean qualified)
			throws VariableNotDefinedException, VariableHasNoValueException
		{
			return table.getVariable(qualified ? name : scope() + name, true);
		}

		public Object getVariable(Object obj, int index)
			throws VariableNotDefinedException, VariableHasNoValueException
		{
			return table.getVariable(obj, index);
		}

		public int getSize(Object obj) throws VariableNotDefinedException
		{
			return table.getSize(obj);
		}

		public int getVariableType(String name, boolean qualified) throws VariableNotDefinedException
		{
			return table.getVariableType(qualified ? name : scope() + name, true);
		}

		public int getVariableType(String name) throws VariableNotDefinedException
		{
			return table.getVariableType(scope() + name, true);
		}
	}
	/**
	 * Closes the window's dialogs, popups and child activity before it is disposed.
	 */
	public void closeAll()
	{
		// closed is set first so the refresh loop stops at its next check; interrupt ends a sleep
		// in progress at once.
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
				// Script windows not owned by this one are disposed too; this window is skipped
				// because its caller disposes it.
				if (value instanceof Window && value != this)
					((Window)value).dispose();
			}
	}
}
