/*
 * Runs the device-management front end either as a browser applet or, through main, as a
 * standalone window that hosts the same applet. Startup reads vendor settings from v.ini and
 * per-site files such as dev_list.nms, retries.ini, timeout.ini and security.ini, then builds the
 * buttons, device fields and error-log window. A device address and community, typed or picked
 * from the device list, become a vector of DframeMessage requests. That vector goes to the server,
 * or to a ConnectThread when ClientInterlink reports no server. The Connect button's enabled state
 * marks a request in flight: enableConnect(false) disables the entry controls and sets the wait
 * cursor, and connect and itemStateChanged do nothing while it is disabled.
 */
package WebBased;

import Components.SuperButton;

import Dframe.Dframe;

import DframeMessage.DframeMessageException;
import DframeMessage.DframeMessage;

import Security.Security;

import ServerInterlink.ServerInterlink;

import Utility.Filer;
import Utility.FilerException;
import Utility.Global;
import Utility.Logger;
import Utility.PropertiesWithSpace;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Acts as the applet and as its own listener for the buttons, the device Choice, the error-log
 * frame and, when standalone, the main frame's resize events; most shared state lives in static
 * fields and in Global and ClientInterlink.
 */
public class WebBased extends Applet  implements ActionListener, WindowListener, ItemListener, ComponentListener
{
    /**
     * Standalone main window built by main; it stays null when the code runs as an applet, which
     * makes componentResized do nothing.
     */
    private Frame parent = null ;
    /**
     * Standalone window bounds computed in main; componentResized reapplies them, and while w or h
     * is 0 no bounds are reapplied.
     */
    private int x = 0, y = 0, w = 0, h = 0 ;
    /**
     * True only when main gets exactly 2 or 4 arguments; main then sends its own first request,
     * and updateList leaves deviceId alone when no default device is found.
     */
    static boolean runWithParams = false ;
    /**
     * Set by readProperty to Filer.getPath() plus the local path of dev_list.nms, before it checks
     * whether the file could be opened.
     */
    String devListFilename = null ;
    protected MenuItem clearError = null ;
    /**
     * Set once the product picture has fully loaded, either by prepareImage in loadImage or later
     * by imageUpdate; paint draws the pictures only while it is true.
     */
    boolean imageLoaded = false ;
    public TextField statusLine = null ;
    /**
     * Returned by getParameter for the name ALIAS when not running as an applet.
     */
    private static String scripts = null ;
    /**
     * main clears this; getParameter, getDocumentBase and showStatus then use vendorProperties,
     * staticUrl and statusLine instead of the applet context.
     */
    public boolean isApplet = true ;
    /**
     * Document base used when not running as an applet; main sets it to the local loopback URL,
     * and setUrl can replace it.
     */
    URL staticUrl = null ;

    protected TextField deviceCommunity ;
    protected TextField deviceId ;
    protected Choice deviceList ;
    protected SuperButton connect ;
    protected SuperButton help ;
    protected SuperButton exit ;
    protected SuperButton showErrorBtn ;
    private String title = "Web based management" ;
    /**
     * Application name placed in the first request by the three-argument connect and by main.
     */
    private static String startApplication = "" ;

    /**
     * Maps device names to address strings, plus a DEFAULT key whose value names the device to
     * preselect; readProperty replaces it with the loaded file.
     */
    private PropertiesWithSpace deviceListP = new PropertiesWithSpace() ;

    /**
     * Error-log window; addError shows it on each new entry, and windowClosing only hides it.
     */
    protected Frame errorFrame = new Frame("Error Log") ;
    protected TextArea errorLog = new TextArea() ;

    private Image image = null ;
    protected static String sep = File.separator ;
    private Font font = new Font("Helvetica", Font.PLAIN, 12) ;

    public static boolean runningOnPC = false ;

    /**
     * Extra pixels added to the standalone window width and height in main; initParameters sets
     * both to 0 on a Windows x86 host.
     */
    static int unixFixX = 0;
    static int unixFixY = 7;

    protected SuperButton general ;
    protected SuperButton resetLayout ;

    protected static String product_name = "ConfigWare" ;
    protected static String product_picture = "configware.gif" ;
    protected static int product_width = 500, product_height = 400 ;
    protected static String main_help_file = "opening/start.html" ;

    protected Image home = null ;

    /**
     * Home-page picture name and its drawing rectangle, taken from Global; imageUpdate or the
     * URLcoordinates parameter can fill the rectangle in later.
     */
    protected String homePage_picture = Global.homePage_picture;
    protected Rectangle inHomePage = Global.inHomePage ;
    public static boolean inNms = true ;
    /**
     * Prefix for button image files; initParameters prepends Nms for a local run outside the Nms
     * directory, so it must run before specialComponentsDefinition reads this.
     */
    protected String path = "Image" + sep ;
    protected int smallIconSize = 78 ;

    /**
     * Loaded once from v.ini by getVendorParameters; standalone getParameter and init read it
     * directly, so it must be loaded before init runs.
     */
    static Properties vendorProperties = null ;
    /**
     * Set true by main for a standalone run and cleared again when config.nms has a serialize
     * entry; it also picks the v.ini location.
     */
    private static boolean standalone ;
    public static boolean debug = false ;
    public static boolean isEmbedded = false ;

    /**
     * Cursor currently applied; enableConnect switches it between wait and def.
     */
    protected Cursor curCursor = Cursor.getDefaultCursor() ;
    protected final Cursor hand = new Cursor(Cursor.HAND_CURSOR) ;
    protected final Cursor wait = new Cursor(Cursor.WAIT_CURSOR) ;
    protected final Cursor def = Cursor.getDefaultCursor() ;

    /**
     * Resolves the address, refuses to open a second window for a device already shown, builds the
     * request vector and dispatches it. Every failure path reports through ClientInterlink and
     * returns without touching the Connect state. Only a successful build disables the entry
     * controls; this method does not enable them again.
     */
    public synchronized void connect(String ip, String community,
                                     boolean checkActive,
                                     String appName, String key) {
        // if ipaddr or community wrong
        if (community == null || community.equals("") || ip == null || ip.equals("")) {
            ClientInterlink.showError("Wrong parameters", false);
            return ;
        }

        // Resolution turns a host name into its numeric form, so the active-window check and the
        // request both use the same address string; an unknown name ends here with a message.
        try {
            ip = InetAddress.getByName(ip).getHostAddress() ;
        } catch (NullPointerException eee) {
            ClientInterlink.show(100,
                                 "Unknown host: " + ip);
            return ;
        } catch (UnknownHostException eee) {
            ClientInterlink.show(100,
                                 "Unknown host: " + ip);
            return ;
        }

        // The general-configuration address is left out of this check, so the general button can
        // be pressed again while its window is open.
        if (checkActive && ClientInterlink.isZoomActive(ip) != null &&
                !ip.equals(Global.generalZoomIP)) {
            Dframe zoom ;
            zoom = ClientInterlink.isZoomActive(ip) ;
            ClientInterlink.show(300, "Device " + ip + " is already opened");
            zoom.requestFocus() ;
            return ;
        }

        // A disabled Connect button means a previous request is still pending, since
        // enableConnect(false) runs below before each dispatch; this keeps duplicate requests from
        // being sent.
        if (!connect.isEnabled()) {
            return ;
        }
        
        Vector message = new Vector() ;
        try {
            DframeMessage msg ;
            // A language asks for its translation table first (type 79), as main() does.
            if (Global.currentLanguage != null) {
                msg = new DframeMessage(0L, 79, null, 0) ;
                msg.addParameter(Global.currentTranslationFileName) ;
                msg.addParameter(Global.currentLanguage) ;
                message.addElement(msg) ;
            }
            // The type 1 request carries the application name, the resolved address and the
            // community; it follows the optional translation request in the vector.
            msg = new DframeMessage(0L, 1, null, 0) ;
            msg.setFileName(appName) ;
            msg.setIP(ip) ;

            msg.setCommunity(community) ;   // Only community
            message.addElement(msg) ;

            // Disabled before dispatch so that clicks and list changes arriving while the request
            // is sent are ignored.
            enableConnect(false) ;
            // With no server the request goes to a daemon ConnectThread, so that thread does not
            // keep the process alive on exit.
            if (ClientInterlink.noServer) {
                ConnectThread ct ;
                ct = new ConnectThread(message) ;
                ct.setDaemon(true) ;
                ct.start() ;
                return ;
            } else {
                // The server call receives the address, the community and the key in this order;
                // the key is the empty string on the overloads other than connectFromDframe.
                String[] userInfo = new String[3] ;
                userInfo[0] = ip ;
                userInfo[1] = community ;
                userInfo[2] = key ;
                ClientInterlink.sendToServer(message, "", "", userInfo) ;
                return ;
            }
        } catch (DframeMessageException ex) {
            ClientInterlink.showError("Cant create first request[" + ex +
                                      "]", true);
            return ;
        }
    }

    /**
     * Chains to the four-argument form with startApplication as the application name, which in
     * turn adds an empty key.
     */
    public synchronized void connect(String ip, String community, boolean checkActive) {
        connect(ip, community, checkActive, startApplication) ;
    }

    /**
     * Returns early when Connect is already in the requested state, so the cursor and the other
     * controls change only on a real transition. It needs the controls created by init and
     * specialComponentsDefinition.
     */
    public synchronized void enableConnect(boolean flag) {
        if (connect.isEnabled() == flag) {
            return ;
        }

        if (!flag) {
            curCursor = wait ;
        } else {
            curCursor = def ;
        }
        setCursor(curCursor) ;

        connect.setEnabled(flag) ;

        deviceCommunity.setEnabled(flag) ;
        deviceList.setEnabled(flag) ;
        deviceId.setEnabled(flag) ;
        resetLayout.setEnabled(flag) ;
        general.setEnabled(flag) ;
    }

    /**
     * Applet shutdown hook; it hands cleanup to ClientInterlink.finished, the same call the exit
     * button makes before leaving the process.
     */
    public void destroy() {
        ClientInterlink.finished() ;
    }

    public void componentShown(ComponentEvent e) {}

    public boolean isStandalone() {
        return standalone ;
    }

    /**
     * Puts the standalone frame back to the bounds main computed whenever it is resized, which
     * keeps the window at the picture's size.
     */
    public void componentResized(ComponentEvent e) {
        if (w != 0 && h != 0 && parent != null) {
            parent.setBounds(x, y, w, h) ;
        }
    }

    /**
     * Reads v.ini into vendorProperties on the first call only, then copies its values into Global
     * on every call. A missing or unreadable v.ini ends the process with status 1.
     */
    public static void getVendorParameters() {
        if (vendorProperties == null){
            vendorProperties = new Properties() ;
            inNms = isInNms() ;
            String dir = Filer.getCurrentDir().trim() ;
            if (!dir.endsWith(sep)) {
                dir += sep ;
            }
            // A standalone run inside the Nms directory reads v.ini from the current directory;
            // any other case reads it from the Nms subdirectory of the current directory.
            String vIniPath = (standalone && inNms ? dir : dir + "Nms" + sep) +
                              "v.ini" ;
            try {
                FileInputStream fis = new FileInputStream(vIniPath) ;
                vendorProperties.load(fis) ;
                fis.close() ;
            } catch (IOException e) {
                System.err.println("error:" + e) ;
                System.exit(1) ;
            }
        }

        // Keys absent from v.ini set these Global fields to null.
        Global.productName = (String) vendorProperties.get("productName") ;
        Global.companyName = (String) vendorProperties.get("companyName") ;
        Global.companySuffix = (String) vendorProperties.get("companySuffix") ;
        Global.homePage = (String) vendorProperties.get("homePage") ;
        Global.copyRight = (String) vendorProperties.get("copyRight") ;
        Global.currentLanguage = (String) vendorProperties.get("language") ;
        Global.staticMessagesFileName =
            (String) vendorProperties.get("staticMessagesFileName") ;
        product_name = Global.productName ;
        // vendorVersion falls back to the product's own version when v.ini omits it.
        Global.vendorVersion = vendorProperties.getProperty("vendorVersion",
            Global.productVersion) ;

        // privateMibRoot replaces the Global default only when v.ini defines it.
        String value = (String)vendorProperties.get("privateMibRoot") ;
        if (value != null) {
            Global.privateMibRoot = value ;
        }
        
        // For a language value of fr this yields Languages/fr.txt with the platform separator; the
        // name stays unchanged when no language is set.
        if (Global.currentLanguage != null) {
            Global.currentTranslationFileName = "Languages" + sep +
                Global.currentLanguage + ".txt" ;
        }
        
        Global.mainHelpRoot = vendorProperties.getProperty("mainHelpRoot",
            Global.mainHelpRoot) ;
    }

    public void componentHidden(ComponentEvent e) {}

    /**
     * Copies the address of the chosen device name into deviceId; a name with no entry in
     * deviceListP leaves the field as it was.
     */
    public void itemStateChanged(ItemEvent e) {
        String label ;
        String ip = null ;

        if (!connect.isEnabled()) {
            return ;
        }
        // Either event id is accepted.
        if (e.getID() == ItemEvent.ITEM_STATE_CHANGED || e.getID() == 1) {
            label = deviceList.getSelectedItem() ;
            ip = deviceListP.getProperty(label) ;
            if (ip != null) {
                deviceId.setText(ip.trim()) ;
            }
        }
    }

    /**
     * Only the error-log frame is handled here; closing it just hides it, so its contents are kept
     * for the next time it is shown.
     */
    public void windowClosing(WindowEvent e) {
        if (e.getSource() == errorFrame){
            errorFrame.setVisible(false) ;
        }
    }

    /**
     * Creates the five image buttons with their tips and off, pressed and, where enableConnect
     * disables them, gray images. It must run after initParameters has fixed path and before
     * placeComponents sets their bounds.
     */
    protected void specialComponentsDefinition() {
        help = new SuperButton() ;
        help.setTip(product_name + " Help") ;
        help.setImageParameters(path + "helpOFF.gif",
                                new Integer(smallIconSize),
                                new Integer(smallIconSize)) ;
        help.set3DBorderWidth(0) ;
        help.setPressedImage(path + "helpON.gif") ;
        // Connect is larger than the other icons, 131 by 96, and placeComponents uses the same
        // size; its gray image shows while a request is pending.
        connect = new SuperButton() ;
        connect.setTip("Connect to server") ;
        connect.setImageParameters(path + "connectOFF.gif", new Integer(131),
                                   new Integer(96)) ;
        connect.set3DBorderWidth(0) ;
        connect.setPressedImage(path + "connectON.gif") ;
        connect.setGrayImage(path + "connectDisable.gif") ;
        showErrorBtn = new SuperButton() ;
        showErrorBtn.setTip("Show Error Log") ;
        showErrorBtn.setImageParameters(path + "logOFF.gif",
                                        new Integer(smallIconSize),
                                        new Integer(smallIconSize)) ;
        showErrorBtn.set3DBorderWidth(0) ;
        showErrorBtn.setPressedImage(path + "logON.gif") ;
        general = new SuperButton() ;
        general.setTip("Traps + General Configuration") ;
        general.setImageParameters(path + "optionOFF.gif",
                                   new Integer(smallIconSize),
                                   new Integer(smallIconSize)) ;
        general.set3DBorderWidth(0) ;
        general.setPressedImage(path + "optionON.gif") ;
        general.setGrayImage(path + "optionDisable.gif") ;
        resetLayout = new SuperButton() ;
        resetLayout.setTip("Arrange Windows") ;
        resetLayout.setImageParameters(path + "arrangeOFF.gif",
                                       new Integer(smallIconSize),
                                       new Integer(smallIconSize)) ;
        resetLayout.set3DBorderWidth(0) ;
        resetLayout.setPressedImage(path + "arrangeON.gif") ;
        resetLayout.setGrayImage(path + "arrangeDisable.gif") ;
    }

    //Main method
    public static void main(String[] m) {
        
        // Standalone entry point. Its argument count decides between a plain start and a start
        // that sends a request at once. It builds the applet, reads vendor settings, runs init,
        // builds the window, then reads config.nms. Any Throwable ends the process with status 1.
        try {
            Filer.init() ;
            inNms = isInNms() ;

            WebBased wb ;

            // Two arguments are address and community; four add two more request parameters.
            runWithParams = (m.length == 2) || (m.length == 4) ;

            String u = null ;

            // With four arguments the first must equal the main-screen address, otherwise the
            // process exits with status 1.
            if (m.length == 4) {
                if (!m[0].equals(Global.mainZoomIP)){
                    System.out.println(
                        "The first ip must be the IP of the main screen: " +
                        Global.mainZoomIP) ;
                    System.exit(1) ;
                }
            }

            // Counts 0, 1, 2 and 4 run locally against the loopback URL; 3 or 5 and more exit with
            // status 2. One argument runs locally without sending a request.
            if (m.length < 3 || m.length == 4) {
                u = "http://127.0.0.1" + "/" ;
                ClientInterlink.setLocal(true) ;
                ServerInterlink.localFlag = true ;
            } else {
                System.exit(2) ;
            }

            // Runs before getVendorParameters, so buildApplet sees product_name as it stood before
            // v.ini is read.
            wb = buildApplet() ;

            try {
                wb.staticUrl = new URL(u) ;
            } catch (MalformedURLException e) {
                System.err.println("error:" + e) ;
                System.exit(1) ;
            }

            // isApplet must be false before getVendorParameters and init, because init's
            // getParameter calls then read vendorProperties.
            wb.isApplet = false ;
            standalone = !wb.isApplet ;
            getVendorParameters() ;
            // init runs before the window is sized, so on a Windows x86 host unixFixX and unixFixY
            // are already 0 below.
            wb.init() ;

            // statusLine exists only from here on; showStatus writes to it when not running as an
            // applet.
            wb.statusLine = new TextField() ;
            wb.statusLine.setEditable(false) ;

            Panel textFieldPanel = new Panel() ;

            if (true) {
                Dimension d = Toolkit.getDefaultToolkit().getScreenSize() ;
                WindowListener l = new CloseApplication() ;
                // the main window: the applet with the status line below it, fixed to the picture's size
                wb.parent = new Frame(product_name) ;
                textFieldPanel.setLayout(new BorderLayout()) ;
                textFieldPanel.add("Center", wb.statusLine) ;
                wb.parent.add("Center", wb) ;
                wb.parent.add("South", textFieldPanel) ;
                wb.parent.addWindowListener(l) ;
                wb.parent.pack() ;
                Insets i = wb.parent.getInsets() ;
                // Example: with product size 500 by 400, unixFixY 7, insets of 4 on the sides, 30
                // on top and 4 at the bottom, and a 24-pixel status panel, w is 508 and h is 469.
                // The window is then centered on the screen.
                wb.w = product_width + unixFixX + i.left + i.right ;
                wb.h = product_height + unixFixY + i.top + i.bottom + textFieldPanel.getPreferredSize().height ;
                wb.x = (d.width - wb.w) / 2 ;
                wb.y = (d.height - wb.h) / 2 ;
                wb.parent.setBounds(wb.x, wb.y, wb.w, wb.h) ;
                // Registered after setBounds, so componentResized from then on restores these
                // bounds.
                wb.parent.addComponentListener(wb) ;
            }

            Properties config = new Properties() ;

            // get serialize and embedded parameters from config.nms
            try {
                InputStream ins = null ;
                // config.nms is looked for in the parent directory first and then in the current
                // directory; if neither opens, the missing file is only logged.
                try {
                    config.load(ins = Filer.getNoCheckInputStream(".." + File.separator + "config" + ".nms"));
                }
                catch(FilerException fe) {
                    config.load(ins = Filer.getNoCheckInputStream("config" + ".nms"));
                }
                Filer.closeInputStream(ins);    
            }
            catch(IOException e) {
                Logger.dump("Cant find config.nms") ;
            }

            String serialize = (String) config.get("serialize"); // get serialized

            // Any serialize entry, whatever its value, turns standalone off.
            if (serialize != null)
                standalone = false ;

            String embedded = (String) config.get("embedded");   // get embedded

            if (embedded != null && embedded.equalsIgnoreCase("yes"))
                isEmbedded = true ;

            // Boolean.valueOf gives true only for the text true in any case; a missing key gives
            // false.
            debug = Boolean.valueOf(config.getProperty("debug")).booleanValue();

            ClientInterlink.setConfig(config);    // pass the config parameters

            wb.deviceList.requestFocus() ;

            // An embedded run keeps the main window hidden.
            if (!isEmbedded)
                wb.parent.setVisible(true) ;

            String fileName = "Image" + sep + "dframeIcon.gif";

            // The window icon path is Nms/Image for a local run outside the Nms directory,
            // otherwise ../Nms/Image.
            if (!inNms && ClientInterlink.getLocal()) {
                fileName = "Nms" + sep + fileName;
                ClientInterlink.image = Toolkit.getDefaultToolkit().getImage(fileName);
            } else {
                ClientInterlink.image = Toolkit.getDefaultToolkit().getImage(".." + sep + "Nms" + sep + fileName);
            }

            if (ClientInterlink.image != null) {
                // With start arguments, the same request vector that connect builds is sent at
                // once through a ConnectThread, server or not.
                if (runWithParams) {
                    Vector message = new Vector() ;

                    try {
                        DframeMessage msg ;

                        if (Global.currentLanguage != null) {
                            msg = new DframeMessage(0L, 79, null, 0);
                            msg.addParameter(Global.currentTranslationFileName);
                            msg.addParameter(Global.currentLanguage);
                            message.addElement(msg);
                        }

                        msg = new DframeMessage(0L, 1, null, 0) ;
                        msg.setFileName(startApplication) ;
                        msg.setIP(m[0]) ;
                        msg.setCommunity(m[1]) ;

                        // Four arguments pass their last two as request parameters; two arguments
                        // pass the error-device address and public instead.
                        if (m.length == 4) {
                            msg.addParameter(m[2]) ;
                            msg.addParameter(m[3]) ;
                        } else {
                            msg.addParameter(Global.errorDeviceIP) ;
                            msg.addParameter("public") ;
                        }
                        message.addElement(msg) ;

                        ConnectThread ct ;
                        ct = new ConnectThread(message);
                        ct.setDaemon(true);
                        ct.start();
                    } catch (Exception e) {
                        System.exit(1) ;
                    }
                    ClientInterlink.show(100, "Press the connect button") ;
                }
            }
        } catch (Throwable e) {
            // The stack trace is printed to standard output rather than standard error, then the
            // process exits with status 1.
            ByteArrayOutputStream stackTrace = new ByteArrayOutputStream();

            PrintWriter stackTracePrinter = new PrintWriter(stackTrace);

            e.printStackTrace(stackTracePrinter);

            stackTracePrinter.flush();

            System.out.println(stackTrace.toString());

            System.exit(1);
        }
    }

    /**
     * Routes each button or menu event. The error-log and clear branches return at once; the
     * others start a connection, show help, arrange windows, or exit.
     */
    public void actionPerformed(ActionEvent e) {
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize() ;

        if (e.getSource() == showErrorBtn) {
            errorFrame.setVisible(true) ;

            Dimension df ;

            df = errorFrame.getSize() ;
            // Centers the frame; for example a 1280 by 1024 screen and a 640 by 400 frame give the
            // location 320, 312.
            errorFrame.setLocation((d.width - df.width) / 2, (d.height - df.height) / 2) ;
            errorFrame.toFront() ;
            errorLog.requestFocus() ;
            return ;
        } else if (e.getSource() == clearError) {
            errorLog.setText("") ;
            return ;
        } else if (e.getSource() == connect) {
            connect(deviceId.getText(), deviceCommunity.getText(), true) ;
        } else if (e.getSource() == help) {
            ClientInterlink.showHelp(main_help_file) ;
        } else if (e.getSource() == general) {
            // Uses the general-configuration address with the typed community; connect skips its
            // active-window check for this address.
            connect(Global.generalZoomIP, deviceCommunity.getText(), true) ;
        } else if (e.getSource() == resetLayout) {
            ClientInterlink.resetLayout() ;
        } else if (e.getSource() == exit) {
            ClientInterlink.finished() ;
            System.exit(0) ;
        }
    }

    public void windowOpened(WindowEvent e) {}

    public void windowDeiconified(WindowEvent e) {}

    public void windowActivated(WindowEvent e) {}

    /**
     * Each appended line also shows the error-log frame if it was hidden, so errors come into view
     * without a click.
     */
    public synchronized void addError(String str) {
        if (!errorFrame.isVisible()) {
            errorFrame.setVisible(true) ;
        }
        errorLog.append(str + "\n") ;
    }

    /**
     * Image observer for the product and home pictures. Returning true asks for more updates and
     * false stops them.
     */
    public synchronized boolean imageUpdate(Image img, int infoflags, int x, int y,
    int width, int height) {
        if (img == home) {
            // Once the home picture is complete and no rectangle is set yet, it is placed at 105,
            // 67 at its natural size; updates for the home picture keep being accepted.
            if ((infoflags & ALLBITS) != 0) {   // allBits
                if (inHomePage == null && home != null) {
                    inHomePage = new Rectangle(105, 67,
                                               home.getWidth(null),
                                               home.getHeight(null)) ;
                }
                return true ;
            }
            return true ;
        }

        // After the product picture has loaded, further updates are refused.
        if (imageLoaded) {
            return false ;
        }

        // The first complete product picture sets imageLoaded and repaints so paint draws it.
        if ((infoflags & ALLBITS) != 0) {
            imageLoaded = true ;
            repaint() ;
            return false ;
        }

        return true ;
    }

    /**
     * Returns a fixed text with CRLF line breaks; it reads no state.
     */
    public String getAppletInfo() {
        return "Name: WebBased\r\n" +
               "Author: John Doe\r\n" +
               "Created with Microsoft Visual J++ Version 1.1" ;
    }

    /**
     * Outside a browser the message goes to the status line under the main window, which main
     * creates after init.
     */
    public synchronized void showStatus(String s) {
        if (isApplet) {
            super.showStatus(s) ;
        } else {
            statusLine.setText(s) ;
        }
    }

    /**
     * Connects with an empty application name and the given key, unlike the other overloads which
     * pass startApplication and an empty key.
     */
    public synchronized void connectFromDframe(String ip, String community, boolean checkActive, String key) {
      connect(ip, community, checkActive, "", key) ;
    }

    /**
     * Refills the device Choice from deviceListP, skipping the DEFAULT key and using the order
     * keys() yields. It then sets deviceId from the default device or, failing that, from the
     * first entry.
     */
    private synchronized void updateList() {
        deviceList.removeAll() ;

        Enumeration list = deviceListP.keys() ;
        String next, defaultDevice = null ;

        while (list.hasMoreElements()) {
            next = (String) list.nextElement() ;
            next = next.trim();     // trim the name
            if (next.equals("DEFAULT")) {
                defaultDevice = deviceListP.getProperty(next) ;
            } else {
                this.deviceList.addItem(next) ;
            }
        }

        if (defaultDevice != null) {
            deviceList.select(defaultDevice.trim()) ;
            // defaultDevice now holds the default device's address. It becomes null if that name has no
            // entry, and the fallback below then applies.
            defaultDevice = deviceListP.getProperty(defaultDevice) ;
            if (defaultDevice != null) {
                deviceId.setText(defaultDevice.trim()) ;
            }
        }

        if (defaultDevice == null) {
            if (!runWithParams) {
                if (deviceList.getItemCount() > 0) {
                    deviceId.setText(deviceListP.getProperty(deviceList.
                            getItem(0))) ;
                } else {
                    deviceId.setText("0.0.0.0") ;
                }
            }
        }
    }

    /**
     * Loads dev_list.nms into deviceListP, then reads retries.ini and timeout.ini into
     * ClientInterlink. It refreshes the device Choice only when all three files are read and
     * parsed. A file that cannot be opened or parsed ends the method early, after a message where
     * the error is caught here.
     */
    public synchronized void readProperty() {
        String devList = "dev_list" + ".nms" ;
        InputStream is = getISForFile(devList);

        // getFN4File opens and closes the file again only to learn which of its two local
        // locations exists.
        devListFilename = Filer.getPath() + getFN4File(devList);

        if (is == null) {
            return ;
        }

        try {
            // A fresh map replaces the old one, so entries from an earlier load are dropped.
            deviceListP = new PropertiesWithSpace() ;
            deviceListP.load(is) ;
            is.close() ;
        } catch (IOException e) {
            ClientInterlink.showError("IO error open device list [" + e +
                                      "]", false) ;
            return ;
        }

        is = getISForFile("retries.ini") ;

        // When retries.ini cannot be opened, the method returns before reading timeout.ini or
        // refreshing the list.
        if (is == null) {
            return ;
        }

        // A missing timeout.ini closes the already opened retries stream before returning.
        InputStream is2 = getISForFile("timeout.ini") ;
        if (is2 == null) {
            Filer.closeInputStream(is) ;
            return;
        }

        try {
            DataInputStream dis = new DataInputStream(is) ;    // get int from file retries.ini (dis)
            byte[] b = dis.readAllBytes() ;
            String s ;
            int i ;
            // This String constructor turns each byte into a char with a zero high byte, and trim
            // strips the line break; a file holding 3 and a newline parses as 3.
            s = new String(b , 0).trim() ;              // All lines to s
            i = Integer.parseInt(s) ;

            // A value of 0 keeps the current retries setting; the same rule holds for timeout
            // below.
            if (i != 0) {
                ClientInterlink.retries = i ;
            }

            dis.close() ;
            dis = new DataInputStream(is2) ;    // timeout.ini
            b = dis.readAllBytes() ;
            s = new String(b , 0).trim() ;
            i = Integer.parseInt(s) ;

            if (i != 0) {
                ClientInterlink.timeout = i ;
            }
            dis.close() ;
        } catch (NumberFormatException e) {
            ClientInterlink.showError("Wrong retries / timeout data [" + e +
                                      "]", false) ;
            return ;
        } catch (IOException e) {
            ClientInterlink.showError("IO error open retries / timeout files [" +
                                      e + "]", false) ;
            return ;
        } finally {
            Filer.closeInputStream(is) ;
            Filer.closeInputStream(is2) ;
        }

        updateList() ;
    }

    /**
     * Applies getParameter's two-argument rules with no default value.
     */
    public String getParameter(String name) {
        return getParameter(name, null) ;
    }

    /**
     * Places every control at fixed pixel positions with no layout manager, to line up with the
     * background picture. Field heights come from the font so the text fits.
     */
    protected void placeComponents()
    {
        
        int startX = 10 ;
        int startY = 10 ;
        // Icons sit in one column at x 10, at y 10, 101, 192 and 283, each 91 pixels apart.
        int jumpY = 91 ;

        setLayout(null) ;
        help.setBounds(startX, startY, smallIconSize, smallIconSize) ;
        connect.setBounds(370, 288, 131, 96) ;

        int h = 20 ;

        FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(font) ;
        
        // Example: a 15-pixel font height gives fields 21 pixels high on a Windows x86 host and 30
        // pixels elsewhere.
        h = fm.getHeight() + 6 ;

        general.setBounds(startX, startY + jumpY, smallIconSize, smallIconSize) ;
        resetLayout.setBounds(startX, startY + jumpY * 2, smallIconSize,
                              smallIconSize) ;
        showErrorBtn.setBounds(startX, startY + jumpY * 3, smallIconSize,
                               smallIconSize) ;

        if (!runningOnPC) {
            h += 9 ;
        }

        int fieldX = 200 ;

        // The device list and address field sit 8 pixels higher off the PC to make room for the
        // taller fields; the community field stays at y 345 on both.
        if (!runningOnPC) {
            this.deviceList.setBounds(fieldX, 287, 130, h) ;
            this.deviceId.setBounds(fieldX, 312, 130, h) ;
        } else {
            this.deviceList.setBounds(fieldX, 295, 130, h) ;
            this.deviceId.setBounds(fieldX, 320, 130, h) ;
        }
        this.deviceCommunity.setBounds(fieldX, 345, 130, h) ;
        add(help) ;
        add(connect) ;
        add(general) ;
        add(resetLayout) ;
        add(showErrorBtn) ;
        add(deviceList) ;
        add(deviceId) ;
        add(deviceCommunity) ;
    }

    /**
     * In a browser the value comes from the applet parameters, falling back to defaultValue when
     * absent. Otherwise ALIAS returns scripts and any other name reads vendorProperties, so
     * vendorProperties must already be loaded.
     */
    public String getParameter(String name, String defaultValue) {
        if (isApplet) {
            String result = super.getParameter(name) ;
            if (result == null) {
                return defaultValue ;
            }
            return result ;
        } else {
            if (name.equals("ALIAS")) {
                return scripts ;
            } else {
                return vendorProperties.getProperty(name, defaultValue) ;
            }
        }
    }

    /**
     * Reports the retry count held in ClientInterlink, which readProperty may have set from
     * retries.ini.
     */
    public synchronized int getRetries() {
        return ClientInterlink.retries ;
    }

    public synchronized int getTimeout() {
        return ClientInterlink.timeout ;
    }

    /**
     * Sets the message security flags from the first line of security.ini, for remote runs only.
     * An empty file counts as Encrypted Session, which sets encryption and leaves signing as it
     * was. A line matching none of the three names changes neither flag.
     */
    protected void initSecurity() {
        if (!ClientInterlink.getLocal()) {
            getParent() ;
            BufferedReader sec = null;
            try {
                sec = new BufferedReader(new InputStreamReader(
                        getISForFile("security.ini")));
                String secMethod = sec.readLine() ;

                if(secMethod == null)
                    secMethod = "Encrypted Session" ;  // default

                secMethod = secMethod.trim() ;

                if (secMethod.equals("None")) {
                    Security.encryptMessages = false ;
                    Security.signMessages = false ;
                } else if(secMethod.equals("Digital Signature")) {
                    Security.encryptMessages = false ;
                    Security.signMessages = true ;
                } else if(secMethod.equals("Encrypted Session")) {
                    Security.encryptMessages = true ;
                }

                sec.close() ;
            } catch (IOException e) {
                ClientInterlink.showError(
                    "Error setting security method [" + e + "]", true) ;
                try {
                    if (sec != null) {
                        sec.close() ;
                        sec = null ;
                    }
                } catch (IOException e1) {
                }
            }
        }
    }

    /**
     * Replaces the document base used outside a browser; getDocumentBase returns it while isApplet
     * is false.
     */
    public void setUrl(URL url) {
        staticUrl = url ;
    }

    /**
     * Tests whether the directory holding the current directory is named Nms; for example
     * /opt/Nms/bin is cut to /opt/Nms and gives true. A current directory of . gives true.
     */
    public static boolean isInNms() {
        String dir = Filer.getCurrentDir() ;

        if (!dir.equals(".")) {
            dir = dir.substring(0, dir.lastIndexOf(Filer.sep)) ;
            return dir.endsWith("Nms") ;
        } else {
            return true ;
        }
    }

    /**
     * Opens a support file. A local run tries Nms/filename, then ../Nms/filename; a remote run
     * reads Nms/filename relative to the document base. Failures are reported and give null; the
     * caller closes the stream.
     */
    private InputStream getISForFile(String filename) {
        URL u = null ;
        String newFileName = null ;

        if (ClientInterlink.getLocal()) {
            try {
                FileInputStream fis = null ;

                try {
                    newFileName = "Nms" + sep + filename ;
                    fis = new FileInputStream(newFileName) ;
                } catch (IOException e) {
                    newFileName = ".." + sep + "Nms" + sep + filename ;
                    fis = new FileInputStream(newFileName) ;
                }

                return fis ;
            } catch (IOException e) {
                ClientInterlink.showError("Cant open file [" + e + "]", false) ;
                return null ;
            }
        } else {
            try {
                u = new URL(getDocumentBase(), "Nms/" + filename) ;
                return u.openStream() ;
            } catch (IOException e) {
                ClientInterlink.showError("Cant open filename " + u + "[" + e +
                                          "]", false) ;
                return null ;
            }
        }
    }

    /**
     * Returns the local path at which filename opens, trying the same two places as getISForFile.
     * A remote run or a failed open gives null.
     */
    private String getFN4File(String filename) {
        if (ClientInterlink.getLocal()) {
            try {
                FileInputStream fis = null ;
                String newFileName;
                try {
                    newFileName = "Nms" + sep + filename ;
                    fis = new FileInputStream(newFileName) ;
                } catch (IOException e) {
                    newFileName = ".." + sep + "Nms" + sep + filename ;
                    fis = new FileInputStream(newFileName) ;
                }
                Filer.closeInputStream(fis) ;
                return newFileName;
            } catch (IOException e) {
                ClientInterlink.showError("Cant open file [" + e + "]", false) ;
                return null ;
            }
        } else {
            return null ;
        }
    }

    /**
     * The default product name yields this class; any other name yields the RadlanApplet subclass.
     */
    protected static WebBased buildApplet() {
        if (product_name.equals("ConfigWare")) {
            return new WebBased() ;
        } else {
            return new RadlanApplet() ;
        }
    }

    public void windowDeactivated(WindowEvent e) {}

    public void windowClosed(WindowEvent e) {}

    /**
     * Draws the product picture stretched over the whole applet and the home picture in its
     * rectangle once loaded. It then writes the three field labels when isRadware allows.
     */
    public void paint(Graphics g) {
        if (imageLoaded) {
            g.drawImage(image, 0, 0, getSize().width, getSize().height, null) ;

            if (home != null && inHomePage != null) {
                g.drawImage(home, inHomePage.x, inHomePage.y, inHomePage.width,
                            inHomePage.height, null) ;
            }
        }

        // Write the address and community strings
        g.setFont(new Font("Helvetica", Font.BOLD, 12)) ;
        // Label baselines follow the field positions set in placeComponents; off the PC they sit a
        // little higher to match the taller fields.
        if (isRadware()) {
            int startX = 105 ;

            if (!runningOnPC) {
                g.drawString("Devices:", startX, 302) ;
                g.drawString("IP Address:", startX, 332) ;
                g.drawString("Community:", startX, 365) ;
            } else {
                g.drawString("Devices:", startX, 310) ;
                g.drawString("IP Address:", startX, 335) ;
                g.drawString("Community:", startX, 360) ;
            }
        }

    }

    /**
     * Returns true here, so paint draws the field labels; a subclass may override it.
     */
    protected boolean isRadware() {
        return true ;
    }

    /**
     * Starts loading the product picture, and for a remote run also the home picture, then asks
     * AWT to prepare them with this object as observer. A local run reads files from disk,
     * prefixed with Nms when outside the Nms directory.
     */
    private void loadImage() {
        String fileName = null ;
        String productPicturePath = null;
        fileName = "Image" + sep + product_picture ;

        String homePagePicturePath = "Image" + sep + homePage_picture ;

        if (!inNms && ClientInterlink.getLocal()) {
            fileName = "Nms" + sep + fileName ;
            homePagePicturePath = "Nms" + sep + homePagePicturePath ;
        }

        if (ClientInterlink.getLocal()) {
            image = Toolkit.getDefaultToolkit().getImage(fileName) ;
        } else {
            URL documentBase = getDocumentBase();

            // The remote path uses forward slashes because it is resolved against a URL, not the
            // local file system.
            productPicturePath = "Nms/Image/" + product_picture ;

            image = getImage(documentBase, productPicturePath) ;

            // debug here still holds the value from before init reads the DEBUG parameter.
            if (debug) {
                addError("documentBase = " + documentBase);
                addError("productPicturePath = " + productPicturePath);
                addError("homePagePicturePath = " + "Nms/Image/" +
                    homePage_picture);
            }

            home = getImage(documentBase, "Nms/Image/" + homePage_picture) ;
        }

        if (home != null) {
            prepareImage(home, home.getWidth(null), home.getHeight(null),
                         this);
        }

        // prepareImage returns true only when the picture is already complete; otherwise
        // imageUpdate sets imageLoaded later and repaints.
        imageLoaded = prepareImage(image, image.getWidth(null),
                                   image.getHeight(null), this) ;
    }

    /**
     * Outside a browser this returns staticUrl, set by main or setUrl.
     */
    public URL getDocumentBase() {
        if (isApplet) {
            return super.getDocumentBase() ;
        } else {
            return staticUrl ;
        }
    }

    /**
     * Fixes the image path and the platform-specific size offsets, reads the device and timing
     * files, then registers this object with ClientInterlink. deviceId and deviceList must exist
     * before this runs, since readProperty fills them.
     */
    protected void initParameters() {
        // A remote run never reads from the Nms directory layout, so inNms is forced false.
        if (!ClientInterlink.getLocal()) {
            inNms = false ;
        }

        if (!inNms && ClientInterlink.getLocal()) {
            path = "Nms" + sep + path ;
        }

        String OSName = System.getProperty("os.name").toLowerCase() ;
        String OSArch = System.getProperty("os.arch").toLowerCase() ;

        // The host counts as a PC only when the OS name contains windows and the architecture
        // contains x86; both strings are lowercased first.
        runningOnPC = OSName.indexOf("windows") != -1 &&
                      OSArch.indexOf("x86") != -1 ;

        if (runningOnPC) {
            unixFixX = 0 ;
            unixFixY = 0 ;
        }

        if (isApplet) {
        }

        readProperty() ;
        ClientInterlink.applet = this ;
    }

    /**
     * Builds the applet's contents. Security comes first, then the two device fields that
     * readProperty fills during initParameters. The buttons follow, built and placed only after
     * path is fixed. Picture and layout settings are read from parameters last, so getParameter's
     * vendorProperties lookups need getVendorParameters to have run when not in a browser.
     */
    public void init() {
        initSecurity() ;
        deviceId = new TextField("0.0.0.0", 15) ;
        deviceId.setFont(font) ;
        deviceList = new Choice() ;
        deviceList.setFont(font) ;
        initParameters();
        deviceCommunity = new TextField("public", 15) ;
        deviceCommunity.setFont(font) ;

        specialComponentsDefinition() ;
        placeComponents() ;
        deviceList.requestFocus() ;
        connect.addActionListener(this) ;
        help.addActionListener(this) ;
        general.addActionListener(this) ;
        resetLayout.addActionListener(this) ;
        showErrorBtn.addActionListener(this) ;
        if (exit != null) {
            exit.addActionListener(this) ;
        }
        deviceList.addItemListener(this) ;

        // The Clear item in the error frame's Edit menu empties the log through actionPerformed.
        MenuBar mb = new MenuBar() ;
        Menu m = new Menu("Edit") ;

        clearError = new MenuItem("Clear") ;
        m.add(clearError) ;
        mb.add(m) ;

        errorFrame.setBackground(Color.lightGray) ;
        errorFrame.setMenuBar(mb) ;
        errorFrame.add("Center", errorLog) ;
        errorFrame.addWindowListener(this) ;

        clearError.addActionListener(this) ;
        errorFrame.setSize(640, 400) ;
        errorLog.setEditable(false) ;

        String urlCoordinates ;

        Global.homePage = getParameter("HOME_PAGE", Global.homePage) ;
        product_name = getParameter("PRODUCT_NAME", product_name) ;
        Global.productName = product_name;
        // The picture name is set to product.gif whatever v.ini or the parameters say.
        product_picture = "product.gif";
        loadImage() ;

        if(debug)
          addError("product_picture = " + product_picture);
        urlCoordinates = getParameter("URLcoordinates") ;
        // Width and height fall back to the current values as text; these fields size the
        // standalone window in main after init returns.
        product_width = Integer.parseInt(getParameter("PICTURE_WIDTH",
                String.valueOf(product_width))) ;
        product_height = Integer.parseInt(getParameter("PICTURE_HEIGHT",
                String.valueOf(product_height))) ;
        Global.companyName = getParameter("COMPANY_NAME", Global.companyName) ;
        Global.companySuffix = getParameter("COMPANY_SUFFIX", Global.companySuffix) ;
        Global.copyRight = getParameter("COPYRIGHT", Global.copyRight) ;
        // Reads vendorProperties directly, so it must already be loaded even in a browser.
        Global.currentLanguage = (String) vendorProperties.get("language") ;
        Global.currentTranslationFileName = "Languages" + sep +
                                            Global.currentLanguage + ".txt" ;
        // debug is on only when DEBUG equals yes in any case; checks earlier in init saw the old
        // value.
        debug = getParameter("DEBUG", "no").equalsIgnoreCase("yes") ;

        // URLcoordinates overrides parts of the home-picture rectangle, starting from its current
        // values, so inHomePage must be set whenever this parameter is present.
        if (urlCoordinates != null) {
            int x = this.inHomePage.x ;
            int y = this.inHomePage.y ;
            int width = this.inHomePage.width ;
            int height = this.inHomePage.height ;

            // parse "name:value" pairs separated by commas
            StringTokenizer stkn = new StringTokenizer(urlCoordinates, ",") ;
            String identifier;
            int value;

            while (stkn.hasMoreTokens()) {
                StringTokenizer stkn1 = new StringTokenizer(stkn.nextToken(),":");

                // A pair without exactly one colon is skipped.
                if (stkn1.countTokens() == 2) {
                    identifier = stkn1.nextToken().trim().toLowerCase();
                    try {
                        // Only the name is trimmed, so a value with spaces around it, as in x: 5,
                        // fails to parse and is skipped. For x:5,width:abc,height:40 only x and
                        // height change.
                        value = Integer.parseInt(stkn1.nextToken());
                    } catch (NumberFormatException e) {
                        continue ;
                    }

                    if (identifier.equals("x")) {
                        x = value ;
                    } else if (identifier.equals("y")) {
                        y = value ;
                    } else if (identifier.equals("width")) {
                        width = value ;
                    } else if (identifier.equals("height")) {
                        height = value ;
                    }
                }
            }

            // The new rectangle is also stored in Global, where homePage_picture users can read
            // it.
            this.inHomePage = new Rectangle(x, y, width, height) ;
            Global.inHomePage = this.inHomePage ;
        }
    }

    public void windowIconified(WindowEvent e) {}

    public void componentMoved(ComponentEvent e) {}

    /**
     * Adds an empty key, so every connection started from this window or by the three-argument
     * form goes through the five-argument method with no key.
     */
    public synchronized void connect(String ip, String community, boolean checkActive, String appName) {
        connect(ip, community, checkActive, appName, "") ;
    }
}
