/*
 * Holds application-wide settings as public static mutable fields with default values, which any
 * class can read or reassign at run time.
 */
package Utility;

import java.awt.Point;
import java.awt.Rectangle;

/**
 * Main static class that handles all the control and initialization variables.
 * 
 */
public class Global
{
	public static String generalZoomIP = "255.255.255.255"; //default general zoom IP.
	public static String mainZoomIP    = "255.255.255.254"; //default main-zoom IP.
	public static String generalZoomDeviceNum = "998";
	public static String mainZoomDeviceNum = "997";
	public static String generalZoomLabel = "Trap_Monitor";
	public static String deviceErrorDeviceNum = "999";
	public static int retries =3;
	public static int timeout =2;
	public static String errorDeviceIP = "0.0.0.0";
	public static String productName = "ConfigMaster";
	public static String productVersion = "8.41";
	/**
	 * Copied from productVersion once, at class initialization, so a later change to
	 * productVersion does not update vendorVersion.
	 */
	public static String vendorVersion = productVersion;
	public static String snmpVersion = "V_1";
	public static String initialApplet = "WebBased.RadlanApplet";
	public static String homePage_picture = "homePage.gif";
	public static String homePage = "http://www.vendor.example/";
	/**
	 * Rectangle(x, y, width, height): a 178 by 23 area whose top-left corner is at (17, 340).
	 */
	public static Rectangle inHomePage = new Rectangle(17,340,178,23);
	public static String companyName = "NETVENDOR";
	public static String companySuffix = "LTD.";
	/**
	 * Built once when the class loads, so reassigning companyName or companySuffix later leaves
	 * this text unchanged; both must stay declared above this line or they would still be null
	 * here.
	 */
	public static String copyRight = "Copyright " + companyName + " " + companySuffix + " 1999";
	public static String staticMessagesFileName = "";
	public static String currentLanguage = "English";
	public static String currentTranslationFileName = "";
	public static String defaultPrivateMibRoot = "1.3.6.1.4.1.89";
	/**
	 * Starts equal to defaultPrivateMibRoot, so it can be changed while the default keeps its
	 * value.
	 */
	public static String privateMibRoot = "1.3.6.1.4.1.89";
	public static String hpovBatFile = "radlan";
	public static String hpovPCzipFileName = "radlan-hpov-pc";
	public static String hpovUNIXzipFileName = "radlan-hpov-unix";
	public static int graphMinimumRefresh = 5;
	public static int graphMaximumBuffer = 100;
	public static java.awt.Point layoutTopStart = new java.awt.Point(0,30);
	public static int zoomCascadeY = 100;	
    public static String mainHelpRoot = "Common";

}
