package ServerInterlink;

import Dframe.Dframe;
import Dframe.ScreenBuilder;

import DframeMessage.DframeMessage;
import DframeMessage.DframeRow;

import Parser.DataType;
import Parser.ParserException;
import Parser.PreDefTable;
import Parser.ScriptReader;
import Parser.SymbolTable;

import ResourceBundle.MyResource;

import Utility.Filer;
import Utility.FilerException;
import Utility.Global;
import Utility.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.util.BitSet;
import java.util.Properties;
import java.util.Vector;

import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * The server's entry point: its mode flags, the installation facts and the client requests.
 * Message types: 1 opens a window (the device's start script when no file is named), 3 reads
 * values from a device (SNMP v1), 4 writes values to a device, 79 loads a translation table. Nothing is ever sent to the
 * pseudo devices of Global (general zoom, main zoom, error device).
 */
public class ServerInterlink
{
	public static boolean localFlag = false;
	public static boolean isSecurity = false;
	public static boolean debug = false;

	/**
	 * The standard SNMP agent port, used for every device.
	 */
	private static final int port = 161;
	/**
	 * The last number of this value picks a device's start script.
	 */
	private static final String sysObjectID = "1.3.6.1.2.1.1.2.0";
	/** Retries and timeout (seconds) of a device request */
	private static int retries = Global.retries;
	/**
	 * Both are replaced by start; timeout is in seconds and turned into milliseconds in send.
	 */
	private static int timeout = Global.timeout;
	private static Snmp snmp = null;
	private static Properties config = null;

	/**
	 * Brings the server up: scripts are read from the Nms folder nmsPath on, config.nms beside it
	 * (or in it).
	 */
	public static void start(String nmsPath, int retries, int timeout)
	{
		ServerInterlink.retries = retries;
		ServerInterlink.timeout = timeout;
		Filer.setPath(nmsPath);
		// Clears the cached config so that getConfig reads it again from the new path.
		config = null;
		getConfig();
	}

	/**
	 * Closes the SNMP session; the next request opens a new one.
	 */
	public static synchronized void close()
	{
		try
		{
			if (snmp != null)
				snmp.close();
		}
		catch (IOException e)
		{
			Logger.dump("ServerInterlink.ServerInterlink.close: " + e);
		}
		// Cleared even when close fails, so session() always opens a new session next time.
		snmp = null;
	}

	/**
	 * config.nms, read the way the client reads it (../config.nms, else config.nms); empty when
	 * there is none.
	 */
	private static synchronized Properties getConfig()
	{
		// Cached after the first read, even when it stayed empty, so a missing file is not looked
		// for again.
		if (config != null)
			return config;
		config = new Properties();
		InputStream ins = null;
		try
		{
			try
			{
				ins = Filer.getNoCheckInputStream(".." + Filer.sep + "config.nms");
			}
			catch (FilerException fe)
			{
				ins = Filer.getNoCheckInputStream("config.nms");
			}
			config.load(ins);
		}
		catch (IOException e)
		{
			// On an IOException the table keeps what was loaded and is still cached; the getters
			// then fall back to their defaults.
			Logger.dump("Cant find config.nms");
		}
		Filer.closeInputStream(ins);
		return config;
	}

	/**
	 * The installed components: bit i is on when character i of config.nms addComps is '1'.
	 */
	public static BitSet getInstalledComps()
	{
		BitSet comps = new BitSet();
		String addComps = getConfig().getProperty("addComps", "").trim();
		// For example, addComps "1011" sets bits 0, 2 and 3; any character but '1' leaves its bit
		// off.
		for (int i = 0; i < addComps.length(); i++)
			if (addComps.charAt(i) == '1')
				comps.set(i);
		return comps;
	}

	/**
	 * True for a web installation (config.nms installType=web).
	 */
	public static boolean getInstallType()
	{
		// Case-sensitive, unlike embedded.
		return "web".equals(getConfig().getProperty("installType", "").trim());
	}

	/**
	 * config.nms buildNumber, null when there is none.
	 */
	public static String getBuildNumber()
	{
		return getConfig().getProperty("buildNumber");
	}

	/**
	 * True when config.nms says embedded=yes.
	 */
	public static boolean getEmbedded()
	{
		// "yes" in any case; a missing key counts as no.
		return "yes".equalsIgnoreCase(getConfig().getProperty("embedded", "").trim());
	}

	/**
	 * Handles the messages of one client request in order and returns the objects to send back:
	 * the translation table (79), the window (1), the replies of all the writes (4) in one Vector,
	 * those of all the reads (3) in one Vector, and last "FINISH".
	 */
	public static Vector handleRequest(Vector request) throws ParserException
	{
		Vector replies = new Vector();
		Vector reads = new Vector();
		Vector writes = new Vector();
		// Reads and writes are only collected here and sent after the loop, so the replies to 1
		// and 79 come first, in request order.
		for (int i = 0; i < request.size(); i++)
		{
			DframeMessage m = (DframeMessage)request.elementAt(i);
			switch (m.getType())
			{
				case 1:
					replies.addElement(open(m));
					break;
				case 3:
					reads.addElement(m);
					break;
				case 4:
					writes.addElement(m);
					break;
				case 79:
					MyResource table = language(m);
					if (table != null)
						replies.addElement(table);
					break;
				default:
					Logger.dump("ServerInterlink.ServerInterlink: unknown message type " + m.getType());
			}
		}
		// Writes are sent before reads, so a read in the same request comes after the writes.
		if (writes.size() > 0)
			replies.addElement(snmpSet(writes));
		if (reads.size() > 0)
			replies.addElement(snmpRequest(null, reads));
		// "FINISH" always ends the replies, even for an empty request.
		replies.addElement("FINISH");
		return replies;
	}

	/**
	 * Builds the window of an open request: the script Screens/<file name>, or with no file name
	 * the device's start script Screens/Zooms/<device number>.nms, whose device number is the last
	 * number of the device's sysObjectID.0 (the error device's number when it does not answer).
	 * The request's parameters are the script's external values.
	 */
	private static Dframe open(DframeMessage m) throws ParserException
	{
		String ip = m.getIP();
		String community = m.getCommunity();
		String script;
		if (m.getFileName() == null || m.getFileName().length() == 0)
		{
			String deviceNum;
			// send returns null for these pseudo devices, so without their fixed numbers they
			// would get the error device's number.
			if (ip.equals(Global.generalZoomIP))
				deviceNum = Global.generalZoomDeviceNum;
			else if (ip.equals(Global.mainZoomIP))
				deviceNum = Global.mainZoomDeviceNum;
			else
				deviceNum = deviceNumber(ip, community);
			PreDefTable.makeNewIP(ip);
			PreDefTable.setPredefValue("predef.DEVICE_COMMUNITY", community, ip);
			PreDefTable.setPredefValue("predef.SYS_ID", deviceNum, ip);
			script = "Screens" + Filer.sep + "Zooms" + Filer.sep + deviceNum + ".nms";
		}
		else
		{
			// A device that is already known keeps its predefined values; only a new one is
			// registered with this community.
			if (PreDefTable.getPreDef("predef.DEVICE_IP", ip) == null)
			{
				PreDefTable.makeNewIP(ip);
				PreDefTable.setPredefValue("predef.DEVICE_COMMUNITY", community, ip);
			}
			script = "Screens" + Filer.sep + m.getFileName();
		}
		if (debug)
			Logger.dump("ServerInterlink.ServerInterlink: open " + script + " for " + ip);

		SymbolTable table = new SymbolTable(ip);
		// Cloned, so the request's own Vector is not the one handed to the reader.
		Vector args = (Vector)m.getParameters().clone();
		new ScriptReader(table).read(script, args);
		table.processEntries(args);
		DataType screen = table.getDframeName();
		// A script with no SCREEN, or one whose SCREEN is not a Dframe, fails the whole request.
		if (screen == null || !(screen.value instanceof Dframe))
			throw new ParserException(script + ": no SCREEN declared");
		ScreenBuilder.build(screen, table.getContainersToBuild());
		Dframe d = (Dframe)screen.value;
		d.setIP(ip);
		d.setCommunity(community);
		d.setSymbolTable(table);
		return d;
	}

	/**
	 * The last number of the device's sysObjectID.0, or the error device's number.
	 */
	private static String deviceNumber(String ip, String community)
	{
		Vector oids = new Vector();
		oids.addElement(sysObjectID);
		PDU response = send(ip, community, PDU.GET, oids);
		// No answer, a pseudo device or an SNMP error all give the error device's number, so its
		// start script is opened.
		if (response == null || response.getErrorStatus() != 0)
			return Global.deviceErrorDeviceNum;
		String id = response.get(0).getVariable().toString();
		// For example, 1.3.6.1.4.1.99.5.12 gives "12".
		return id.substring(id.lastIndexOf('.') + 1);
	}

	/**
	 * The translation table read from the file named by the first parameter; null when it can't
	 * be read.
	 */
	private static MyResource language(DframeMessage m)
	{
		MyResource table = new MyResource();
		InputStream in = null;
		try
		{
			in = Filer.getInputStream((String)m.getParameters().elementAt(0));
			table.addResource(in);
		}
		catch (IOException e)
		{
			Logger.dump("ServerInterlink.ServerInterlink: no translation table [" + e + "]");
			// A table that can't be read adds no reply at all, not an empty table.
			table = null;
		}
		Filer.closeInputStream(in);
		return table;
	}

	/**
	 * Sends the read requests (type 3) to their devices and returns the replies in the same order
	 * (replyTo is not used: the replies are always returned). A request gives one reply, with one
	 * row of the values of its object ids; a table request gives one reply a row of the table. A
	 * device that does not answer gives a reply with error status SNMP_ERROR_TIMEOUT (-1), an
	 * SNMP error a reply with that error status.
	 */
	public static Vector snmpRequest(Object replyTo, Vector request)
	{
		Vector replies = new Vector();
		for (int i = 0; i < request.size(); i++)
		{
			DframeMessage m = (DframeMessage)request.elementAt(i);
			// A table request adds one reply per row, or only a timeout reply, or none, so replies
			// need not match the requests one to one.
			if (m.isTable())
				walk(m, replies);
			else
			{
				PDU response = send(m.getIP(), community(m), PDU.GET, oids(m));
				DframeMessage r = reply(m, response);
				// Only a reply without error gets a row.
				if (r.getErrStatus() == 0)
					r.addRow(row(m, response));
				replies.addElement(r);
			}
		}
		return replies;
	}

	/**
	 * Writes the values of the write requests (type 4, one parameter an object id: the value as
	 * text, written as its MIB type says) to their devices with SET and returns a reply to each,
	 * with the error status of the response and, when it is 0, the values written as its row.
	 */
	private static Vector snmpSet(Vector request)
	{
		Vector replies = new Vector();
		for (int i = 0; i < request.size(); i++)
		{
			DframeMessage m = (DframeMessage)request.elementAt(i);
			Vector values = new Vector();
			PDU response = null;
			try
			{
				for (int j = 0; j < m.numberOfOids(); j++)
					values.addElement(variable((String)m.getParameters().elementAt(j), m.getMibType(j)));
				response = send(m.getIP(), community(m), PDU.SET, oids(m), values);
			}
			catch (RuntimeException e)
			{
				// a value its MIB type can't take: the device is not asked
				response = new PDU();
				// This locally made badValue is put in the reply just like a device's error.
				response.setErrorStatus(PDU.badValue);
			}
			DframeMessage r = reply(m, response);
			if (r.getErrStatus() == 0)
				r.addRow(row(m, response));
			replies.addElement(r);
		}
		return replies;
	}

	/**
	 * A value as its MIB type takes it: an INTEGER for type 1, the octets of its hexadecimal text
	 * for type 4 (BitSet), else an OCTET STRING.
	 */
	private static Variable variable(String text, int mibType)
	{
		if (mibType == 1)
			return new Integer32(Integer.parseInt(text.trim()));
		if (mibType == 4)
			return OctetString.fromHexString(text.trim(), ' ');
		return new OctetString(text);
	}

	/**
	 * Reads the rows of a table request with GETNEXT from its columns' object ids on, until the
	 * first column's object id leaves its column (or the MIB ends), or, when the request's index
	 * is above 0, until it has that many rows; a device that does not answer adds a reply with
	 * error status SNMP_ERROR_TIMEOUT.
	 */
	private static void walk(DframeMessage m, Vector replies)
	{
		Vector next = oids(m);
		// With no object id to start from, nothing is read and no reply is added.
		if (next.size() == 0)
			return;
		OID column = new OID((String)next.elementAt(0));
		OID last = column;
		// An index of 0 or less reads to the end of the column.
		for (int rows = 0; m.getIndex() <= 0 || rows < m.getIndex(); rows++)
		{
			PDU response = send(m.getIP(), community(m), PDU.GETNEXT, next);
			DframeMessage r = reply(m, response);
			// Only a timeout adds a reply; any other error ends the walk with nothing added.
			if (r.getErrStatus() == SnmpConstants.SNMP_ERROR_TIMEOUT)
				replies.addElement(r);
			if (r.getErrStatus() != 0)   // v1 ends the MIB with noSuchName
				return;
			OID first = response.get(0).getOid();
			// Also stops when the object id does not grow, so a device that repeats an object id
			// can't keep the walk going forever.
			if (!first.startsWith(column) || first.compareTo(last) <= 0)
				return;
			last = first;
			r.addRow(row(m, response));
			replies.addElement(r);
			// The next GETNEXT starts from the object ids just returned, column by column.
			next = new Vector();
			for (int i = 0; i < response.size(); i++)
				next.addElement(response.get(i).getOid().toString());
		}
	}

	/** The object ids of a request that are read from the device */
	private static Vector oids(DframeMessage m)
	{
		Vector oids = new Vector();
		// Null object ids are skipped here, and row() puts "" in their places.
		for (int i = 0; i < m.numberOfOids(); i++)
			if (m.getOid(i) != null)
				oids.addElement(m.getOid(i));
		return oids;
	}

	/** The community of a request: its own, else the one its device was opened with */
	private static String community(DframeMessage m)
	{
		if (m.getCommunity() != null && m.getCommunity().length() > 0)
			return m.getCommunity();
		Object c = SymbolTable.getPredefValue("predef.DEVICE_COMMUNITY", m.getIP());
		// "public" when neither the request nor the device has a community.
		return c == null ? "public" : c.toString();
	}

	/** A reply to m (without rows), with the error status of the response */
	private static DframeMessage reply(DframeMessage m, PDU response)
	{
		DframeMessage r;
		try
		{
			// The constructor's exception is rethrown unchecked.
			r = new DframeMessage(m.getDframeId(), m.getType(), null, m.getIndex());
		}
		catch (Exception e)
		{
			throw new RuntimeException(e.toString());
		}
		r.setIP(m.getIP());
		r.setCommunity(m.getCommunity());
		r.setComponent(m.getComponent());
		// A null response (no answer, unreachable, or a pseudo device) counts as
		// SNMP_ERROR_TIMEOUT, -1.
		if (response == null)
			r.setErrStatus(SnmpConstants.SNMP_ERROR_TIMEOUT);
		else
			r.setErrStatus(response.getErrorStatus());
		return r;
	}

	/**
	 * The values of the response as the request's row: one for each object id of the request, ""
	 * for one not read or outside the object id asked for (a table column that has ended).
	 */
	private static DframeRow row(DframeMessage m, PDU response)
	{
		DframeRow row = new DframeRow();
		int k = 0;
		for (int i = 0; i < m.numberOfOids(); i++)
		{
			if (m.getOid(i) == null)
			{
				row.addValue("");
				continue;
			}
			// k counts the response's bindings, which leave out the null object ids, while i
			// counts all of them.
			VariableBinding vb = response.get(k++);
			// In a table walk, a column past its end shows "" while the others go on.
			if (m.isTable() && !vb.getOid().startsWith(new OID(m.getOid(i))))
				row.addValue("");
			else
				row.addValue(text(vb.getVariable(), m.getMibType(i)));
		}
		return row;
	}

	/**
	 * A value as text: a number for MIB type 1 (Integer), hexadecimal octets for MIB type 4
	 * (BitSet), else the value's own text.
	 */
	private static String text(Variable v, int mibType)
	{
		// A type 4 value that is not an OctetString falls through to its own text.
		if (mibType == 4 && v instanceof OctetString)
			return ((OctetString)v).toHexString(' ');
		if (mibType == 1)
			try
			{
				// A type 1 value with no number falls back to its own text.
				return String.valueOf(v.toLong());
			}
			catch (UnsupportedOperationException e)
			{
			}
		return v.toString();
	}

	private static PDU send(String ip, String community, int type, Vector oids)
	{
		return send(ip, community, type, oids, null);
	}

	/**
	 * Sends a GET, GETNEXT or SET (of the values, Variables) of the object ids to the device
	 * (SNMP v1, port 161); the response, or null when the device does not answer or is a pseudo
	 * device.
	 */
	private static PDU send(String ip, String community, int type, Vector oids, Vector values)
	{
		// Nothing is sent to pseudo devices; callers treat the null as a timeout.
		if (ip.equals(Global.generalZoomIP) || ip.equals(Global.mainZoomIP) || ip.equals(Global.errorDeviceIP))
			return null;
		PDU pdu = new PDU();
		pdu.setType(type);
		for (int i = 0; i < oids.size(); i++)
			pdu.add(values == null ? new VariableBinding(new OID((String)oids.elementAt(i))) :
				new VariableBinding(new OID((String)oids.elementAt(i)), (Variable)values.elementAt(i)));
		if (debug)
			Logger.dump("ServerInterlink.ServerInterlink: " + ip + " " + pdu);
		try
		{
			CommunityTarget target = new CommunityTarget();
			// A host name that can't be resolved throws UnknownHostException, an IOException,
			// which also gives null.
			target.setAddress(new UdpAddress(InetAddress.getByName(ip), port));
			target.setCommunity(new OctetString(community));
			target.setVersion(SnmpConstants.version1);
			target.setRetries(retries);
			// Seconds to milliseconds: 3 gives 3000.
			target.setTimeout(timeout * 1000L);
			ResponseEvent event = session().send(pdu, target);
			// Null when there is no answer within the retries and timeout.
			return event.getResponse();
		}
		catch (IOException e)
		{
			Logger.dump("ServerInterlink.ServerInterlink: can't reach " + ip + " [" + e + "]");
			return null;
		}
	}

	/**
	 * Synchronized so that concurrent requests share one session and never open two.
	 */
	private static synchronized Snmp session() throws IOException
	{
		if (snmp == null)
		{
			snmp = new Snmp(new DefaultUdpTransportMapping());
			// Starts the listening for responses, without which send would get none.
			snmp.listen();
		}
		return snmp;
	}
}
