/*
 * Keeps a table of predefined variables for each IP address, each stored as a DataType under a
 * name starting with "predef.". The static map variables links an IP string to its own Hashtable
 * of key to DataType. makeNewIP fills that table with per-device defaults and then appends a
 * shared list of global parameters, which is built once from Global. setPredefValue and setPreDef
 * create the table on first use, while getPreDef, hasPredef and getPreDefElements return null or
 * false until then. All this state is static, so every instance reads the same tables.
 */
package Parser;

import ServerInterlink.ServerInterlink;

import Utility.Global;

import java.io.Serializable;
import java.util.BitSet;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class PreDefTable implements Serializable
{

	/**
	 * Maps an IP string to that device's Hashtable of key to DataType; entries are registered only
	 * by makeNewIP.
	 */
	private static Hashtable variables = new Hashtable();

	private static DataType productName;
	private static DataType productVersion;
	private static DataType vendorVersion;
	private static DataType companyName;
	private static DataType companySuffix;
	private static DataType copyRight;
	private static DataType privateMibRoot;
	private static DataType vendorHomePage;
	private static DataType mainHelpRoot;
	private static DataType inHomePage_X;
	private static DataType inHomePage_Y;
	private static DataType inHomePage_width;
	private static DataType inHomePage_height;
	private static DataType snmpVersion;

	/**
	 * Built on the first makeNewIP call; these same DataType objects are placed in every IP's
	 * table, so setting one's value through setPredefValue shows up for all IPs.
	 */
	private static Vector globalParameters;
	private static boolean globalParametersInitialized = false;

	/**
	 * Returns false when no table exists yet for ip; the key is matched exactly, with no "predef."
	 * trimming.
	 */
	protected boolean hasPredef(Object key, String ip)
	{
		Hashtable tmp = (Hashtable) (variables.get(ip));
		if (tmp == null)
			return false;
		return tmp.containsKey(key);
	}

	/**
	 * Builds a fresh table for ip and registers it, replacing any earlier table for that ip, so
	 * values set before are lost; device entries are new objects on each call.
	 */
	public static Hashtable makeNewIP(String ip)
	{
		Hashtable tmp = new Hashtable();
		DataType deviceIp = new DataType();
		DataType deviceCommunity = new DataType();
		DataType sysId = new DataType();
		DataType featuresBitMask = new DataType();
		DataType debug = new DataType();
		DataType standAlone = new DataType();
		DataType isSecurity = new DataType();
		DataType installedComps = new DataType();
		DataType installType = new DataType();
		DataType buildNumber = new DataType();
		DataType error = new DataType();
		DataType embedded = new DataType();

		deviceIp.key     = "predef.DEVICE_IP";
		deviceCommunity.key  = "predef.DEVICE_COMMUNITY";
		sysId.key        = "predef.SYS_ID";
		featuresBitMask.key  = "predef.FEATURES_BITMASK";
		debug.key        = "predef.debug";
		standAlone.key   = "predef.STANDALONE";
		isSecurity.key   = "predef.SECURITY";
		installedComps.key   = "predef.INSTALLED_COMPONENTS";
		installType.key  = "predef.WEB_INSTALL";
		buildNumber.key  = "predef.BUILD_NUMBER";
		error.key        = "predef.ERROR";
		embedded.key     = "predef.EMBEDDED";

		deviceIp.type        = 7;
		deviceCommunity.type     = 3;
		sysId.type           = 3;
		featuresBitMask.type     = 9;
		debug.type           = 3;
		standAlone.type      = 2;
		isSecurity.type      = 2;
		installedComps.type      = 9;
		installType.type     = 2;
		buildNumber.type     = 3;
		error.type           = 4;
		embedded.type        = 2;

		deviceIp.value       = ip;
		deviceCommunity.value    = "public";
		sysId.value      = Global.deviceErrorDeviceNum;
		featuresBitMask.value    = new BitSet();
		debug.value      = "false";
		// Boolean flags are stored as Integer 1 or 0, e.g. localFlag true gives 1.
		standAlone.value     = new Integer((ServerInterlink.localFlag) ? 1 : 0);
		isSecurity.value     = new Integer((ServerInterlink.isSecurity) ? 1 : 0);
		installedComps.value     = ServerInterlink.getInstalledComps();
		installType.value    = new Integer((ServerInterlink.getInstallType()) ? 1 : 0);
		buildNumber.value    = ServerInterlink.getBuildNumber();
		// A null build number from ServerInterlink is replaced with a readable placeholder string.
		if (buildNumber.value == null) {
			buildNumber.value = "[Not supported]";
		}
		error.value          = new Integer(0);
		embedded.value       = new Integer((ServerInterlink.getEmbedded()) ? 1 : 0);

		tmp.put(deviceIp.key,        deviceIp);
		tmp.put(deviceCommunity.key, deviceCommunity);
		tmp.put(sysId.key,           sysId);
		tmp.put(featuresBitMask.key, featuresBitMask);
		tmp.put(debug.key,           debug);
		tmp.put(standAlone.key,      standAlone);
		tmp.put(isSecurity.key,      isSecurity);
		tmp.put(installedComps.key,  installedComps);
		tmp.put(installType.key, installType);
		tmp.put(buildNumber.key, buildNumber);
		tmp.put(error.key,           error);
		tmp.put(embedded.key,        embedded);

		// append the global parameters
		if (!globalParametersInitialized)
			initGlobalParameters();
		// Global entries are added after the device entries, so each table ends up with 12 device
		// keys plus the 14 shared global keys.
		Enumeration e = globalParameters.elements();
		while (e.hasMoreElements())
		{
			DataType dt = (DataType) e.nextElement();
			tmp.put(dt.key, dt);
		}

		variables.put(ip, tmp);

		return tmp;
	}

	/**
	 * Trims everything before the first "predef.", e.g. "x.predef.DEBUG" becomes "predef.DEBUG"; a
	 * "pre_def." prefix is rewritten, since substring(8) drops those 8 characters, so
	 * "pre_def.DEBUG" becomes "predef.DEBUG"; any other name is returned unchanged.
	 */
	public static String getPreDefName(String name)
	{
		if (name.indexOf("predef.") > -1)
			name = name.substring(name.indexOf("predef."));
		else if (name.startsWith("pre_def."))
			name = "predef." + name.substring(8);
		return name;
	}

	/**
	 * Creates the IP's table if needed, then only updates an existing entry; an unknown key is
	 * ignored, and only the "predef." form is trimmed here, not "pre_def.".
	 */
	public static void setPredefValue(String key, Object value, String ip)
	{
		Hashtable tmp = (Hashtable) (variables.get(ip));
		if (tmp == null)
			tmp = makeNewIP(ip);
		if (key.indexOf("predef.") > -1)
			key = key.substring(key.indexOf("predef."));
		DataType res = (DataType) (tmp.get(key));
		if (res != null)
			res.value = value;
	}

	/**
	 * Wraps the arguments in a new DataType and adds it, replacing any entry with the same key.
	 */
	public static void addPreDefVar(String key, Object value, int type, String ip)
	{
		setPreDef(new DataType(key, value, type), ip);
	}

	/**
	 * Returns null rather than an empty enumeration when the IP has no table.
	 */
	protected Enumeration getPreDefElements(String ip)
	{
		Hashtable tmp = (Hashtable) (variables.get(ip));
		if (tmp == null)
			return null;
		return tmp.elements();
	}

	/**
	 * The name is looked up exactly, so callers pass the trimmed form, e.g. from getPreDefName.
	 */
	public static DataType getPreDef(String name, String ip)
	{
		Hashtable tmp = (Hashtable) (variables.get(ip));
		if (tmp == null)
			return null;
		return (DataType) (tmp.get(name));
	}

	/**
	 * Replaces this IP's entry for the key, creating the table first if absent; replacing a global
	 * key swaps the reference in this table only and leaves the shared object in the other tables
	 * as it was.
	 */
	protected static void setPreDef(DataType newElement, String ip)
	{
		Hashtable tmp = (Hashtable) (variables.get(ip));
		if (tmp == null)
			tmp = makeNewIP(ip);

		tmp.put(newElement.key, newElement);
	}


	/**
	 * Reads each value from Global once; later changes to Global do not reach these entries. The
	 * flag is set at the end, after all 14 entries are added.
	 */
	private static void initGlobalParameters()
	{
		globalParameters = new Vector();

		// initialize the global parameters
		productName = new DataType();
		productName.key = "predef.PRODUCT_NAME";
		productName.type = 3;
		productName.value = Global.productName;
		globalParameters.addElement(productName);

		productVersion = new DataType();
		productVersion.key = "predef.PRODUCT_VERSION";
		productVersion.type = 3;
		productVersion.value = Global.productVersion;
		globalParameters.addElement(productVersion);

		vendorVersion = new DataType();
		vendorVersion.key = "predef.VENDOR_VERSION";
		vendorVersion.type = 3;
		vendorVersion.value = Global.vendorVersion;
		globalParameters.addElement(vendorVersion);

		companyName = new DataType();
		companyName.key = "predef.COMPANY_NAME";
		companyName.type = 3;
		companyName.value = Global.companyName;
		globalParameters.addElement(companyName);

		companySuffix = new DataType();
		companySuffix.key = "predef.COMPANY_SUFFIX";
		companySuffix.type = 3;
		companySuffix.value = Global.companySuffix;
		globalParameters.addElement(companySuffix);

		copyRight = new DataType();
		copyRight.key = "predef.COPYRIGHT";
		copyRight.type = 3;
		copyRight.value = Global.copyRight;
		globalParameters.addElement(copyRight);

		privateMibRoot = new DataType();
		privateMibRoot.key = "predef.PRIVATE_MIB_ROOT";
		privateMibRoot.type = 3;
		privateMibRoot.value = Global.privateMibRoot;
		globalParameters.addElement(privateMibRoot);

		vendorHomePage = new DataType();
		vendorHomePage.key = "predef.VENDOR_HOME_PAGE";
		vendorHomePage.type = 3;
		vendorHomePage.value = Global.homePage;
		globalParameters.addElement(vendorHomePage);

		inHomePage_X = new DataType();
		inHomePage_X.key = "predef.HOME_URL_X";
		inHomePage_X.type = 4;
		// The four home page bounds are stored as separate Integer entries of type 4.
		inHomePage_X.value = new Integer(Global.inHomePage.x);
		globalParameters.addElement(inHomePage_X);

		inHomePage_Y = new DataType();
		inHomePage_Y.key = "predef.HOME_URL_Y";
		inHomePage_Y.type = 4;
		inHomePage_Y.value = new Integer(Global.inHomePage.y);
		globalParameters.addElement(inHomePage_Y);

		inHomePage_width = new DataType();
		inHomePage_width.key = "predef.HOME_URL_WIDTH";
		inHomePage_width.type = 4;
		inHomePage_width.value = new Integer(Global.inHomePage.width);
		globalParameters.addElement(inHomePage_width);

		inHomePage_height = new DataType();
		inHomePage_height.key = "predef.HOME_URL_HEIGHT";
		inHomePage_height.type = 4;
		inHomePage_height.value = new Integer(Global.inHomePage.height);
		globalParameters.addElement(inHomePage_height);

		snmpVersion = new DataType();
		snmpVersion.key = "predef.SNMP_VERSION";
		snmpVersion.type = 3;
		snmpVersion.value = Global.snmpVersion;
		globalParameters.addElement(snmpVersion);

		mainHelpRoot = new DataType();
		mainHelpRoot.key = "predef.MAIN_HELP_ROOT";
		mainHelpRoot.type = 3;
		mainHelpRoot.value = Global.mainHelpRoot;
		globalParameters.addElement(mainHelpRoot);

		globalParametersInitialized = true;
	}

}
