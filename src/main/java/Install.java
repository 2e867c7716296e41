import Components.MessageBox;
import Components.ProgressBar;

import ResourceBundle.MyResource;
import ResourceBundle.TextToTranslate;

import Utility.DirectoriesFilter;
import Utility.ExpressionFilter;
import Utility.ExtensionFilter;
import Utility.Filer;
import Utility.Global;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;
import java.util.zip.ZipEntry;

/**
 * Title:        Install
 * Description:  Contains the main method and most of the common elements
 * of the installation process
 *
 */
public class Install extends Frame implements ActionListener, ItemListener, Runnable, WindowListener {

    public static boolean newInstall = true;
    private static Hashtable installInfo = new Hashtable(); // to hold installation information
    public static Properties newInstallInfo = null;         // the new installation info
    private static Frame errorFrame = null;
    private static TextArea errorLog = new TextArea();
    public static String sep = File.separator; // File.separatorChar is of type char
    public static Vector panels = new Vector(); // list of panels
    private int index = 0;
    private Panel card = null;
    private Panel buttons = null; // buttons panel
    private Button back = null;
    private Button next = null;
    private Button exit = null;
    public static boolean isPC = true; // is it PC or Solaris
    public static boolean isUnix = false;
    public static String installationFramesIcon = null;
    // vendor defined parameters
    static String companyName = Global.companyName;
    static String companySuffix = Global.companySuffix;
    static String homePage = Global.homePage;
    static String pictureWidth = "512";
    static String pictureHeight = "380";
    static String productName = Global.productName;
    static String productVersion = Global.productVersion;
    static String vendorVersion = Global.vendorVersion;
    static String currentLanguage = Global.currentLanguage;
    static String currentTranslationFile = null;
    static String initialApplet = Global.initialApplet;
    static String copyRight = Global.copyRight;
    static String activationArguments = null;
    static String currentDirectory =
        System.getProperty("user.dir") + File.separator;
    final static String lineSeparator = System.getProperty("line.separator");
    static boolean changeSetup = false; // we're either in a new installation or setup mode
    static boolean debugMode = false;	// whether we're in debug mode
    static boolean vendorInstallation = false; //whether a vendor installation is in progress
    static String buildNumber = null;
    private static String tempDirectory = null;
    // source location of the install pictures
    private static String sourceInstallImagesPath = "";
    final static String NMS_DIRECTORY = "Nms";
    public static Object[] replacements;
    public static String installationPath = null;
    private Finish finish;
    private static Vector recordNames; //keeps names of all files written on install (records of installation)
    private static Vector recordDates; //keeps creation dates of all files written on install (records of installation)
    private static String recordFileName = "record.txt";
    private static String delimiter = "***";
    private final static int DEVICE_CODE_INDEX = 0;
    private final static int DEVICE_CODE_NAME = 1;
    private DirectoriesFilter dirFilter = new DirectoriesFilter();
    private String staticErrorsFileName = "c:\\NMS\\projects\\ResourceBundleProject\\InstallErrorsStatic.txt";
    private String staticTextsFileName = "c:\\NMS\\projects\\ResourceBundleProject\\InstallTextsStatic.txt";
    private String translationFileName = "c:\\NMS\\projects\\ResourceBundleProject\\translationFileName.txt";
    private static String currentErrorsFileName;
    private static String currentTextsFileName;
    private static MyResource textsResource = new MyResource();
    private static String error;


    /** Extract a file from the zip */
    static void extractFile(String file, String installPath) {
        extractFile(file, null, null, installPath, false);
    } // extractFile

    /**
     * Extract a file from the zip
     *
     * @param pb - a progress bar to write progress on (might be null)
     * @param fileLabel - to write current file progress on
     * @param replaceImages - whether to replace any images
     */
    static void extractFile(String file, ProgressBar pb, Label fileLabel, String installPath, boolean replaceImages) {
        extractFile(file, pb, fileLabel, installPath, replaceImages, null);
    }

    /** Extract a file from the zip, add replacingRoot if specifed */
    static void extractFile(String file, ProgressBar pb, Label fileLabel, String installPath, boolean replaceImages, String replacingRoot) {
        Setup setup = null;
        int numberOfImages = 0;
        char sepChar = sep.charAt(0);
        // replacingRoot is normalised to end with a separator, or to "" when absent. It can then
        // be prefixed to entry names and appended to paths without further checks.
        if (replacingRoot != null) { // make sure the root is ending with a "/"
            if (!(replacingRoot.endsWith(sep)))
                replacingRoot = replacingRoot + sep;
        }
        else
            replacingRoot = "";
        try {
            if (replaceImages) {
                // Image replacement needs the "setup" and "numberOfImages" items to have been
                // stored beforehand. A missing item ends in the generic fatal error below.
                setup = (Setup)Install.getItem("setup");
                setup.replaceImage();
                numberOfImages = ((Integer)Install.getItem("numberOfImages")).intValue();
            }
            int next = 0;
            long size = 0, total = 0;
            int entryNum = 0;
            File zipFile = new File(file);
            ZipHandler zh = new ZipHandler();
            zh.handleExceptionsYourself(false);
            zh.setFile(zipFile);
            String name = "";
            // name sometimes comes without sep at the end !
            String instPath = installPath;
            // The trailing separator is dropped here because one is added back before
            // replacingRoot. For example, "/opt/" and "/opt" both become "/opt/" + replacingRoot.
            if (instPath.endsWith(sep)) // get rid of the sep at the end, it'll be added in CreateDirTree
                instPath = instPath.substring(0, instPath.length() - 1);
            CreateDirTree(instPath + sep + replacingRoot, zh.getZipDirTree());
            int totalSize = (int)zh.getTotalBytes();
            if (pb != null) pb.setParams(0, totalSize, 0, true);
            while ((name = zh.readZipEntryName()) != null) {
                // Names ending in the separator are directory entries, already created by
                // CreateDirTree. Only file entries are written.
                if (!name.endsWith(sep)) {
                    try {
                        // The short pause per entry gives the AWT thread time to repaint the label
                        // and progress bar.
                        Thread.sleep(10);
                    } catch (Exception exc) {
                    }
                    if (fileLabel != null)
                        fileLabel.setText(".." + sep + name);
                    if (replacingRoot.length() > 0) {
                        name = replacingRoot + name;
                    } // if
                    String fs = installPath.endsWith(sep) ? "" : sep;
                    File f = new File(installPath + fs + name);
                    // Each entry must resolve to a path inside the install root (plus
                    // replacingRoot). Entries whose names use ".." or absolute parts to land
                    // elsewhere abort the whole extraction with an IOException.
                    if (!isWithinDirectory(new File(installPath + fs + replacingRoot), f)) {
                        throw new IOException("Entry is outside of the target directory: " + name);
                    }
                    FileOutputStream fos = new FileOutputStream(f);
                    size = zh.readZipEntryData(fos);
                    total += size;
                    entryNum++;
                    ZipEntry ze = zh.getCurrentZipEntry();
                    long timeOfCreation = ze.getTime();
                    // The recorded date is the zip entry's stored time, not the time the file was
                    // written to disk.
                    recordFileNameAndDate(timeOfCreation, f.getPath());
                    if (pb != null) pb.incBar((int)size);
                    // Install pictures advance at evenly spaced byte thresholds. For example,
                    // totalSize 1000 and 4 images give thresholds 250, 500, 750 and 1000. At most
                    // one picture advances per extracted file, however many thresholds a large
                    // file crosses.
                    if (replaceImages && numberOfImages > 0 &&
                        total > (totalSize * ((next + 1)) / numberOfImages)) {
                        // time to replace a picture with a new one
                        setup.replaceImage();
                        next++;
                    }
                    // Each output stream is closed per entry so that large archives do not exhaust
                    // file descriptors.
                    fos.close(); fos = null; // close the file so we won't run out of descriptors
                }
            } // while
            String recordPath = installPath;
            if (!installPath.endsWith(sep)) {
                recordPath = recordPath + sep;
            }
            if (replacingRoot.length() > 0) {
                recordPath = recordPath + replacingRoot;
            } // if

            // The record vectors are only reset in the constructor. Each record file therefore
            // lists every file extracted since then, including files from earlier extractFile
            // calls.
            Install.createRecordFile(recordPath);
            if (pb != null) pb.setFull();
            try {
                Thread.sleep(100);
            } catch (Exception exc) {
            }
        } catch (FileNotFoundException exc) {
            error = Install.translateSoftwareError("Error extracting files:" +
                " Can't find the file");
            handleFatalError(error, exc + "");
        } catch (IOException exc) {
            error = Install.translateSoftwareError("Error extracting files:");
            handleFatalError(error, exc + "");
        } catch (Exception exc) {
            error = Install.translateSoftwareError("Error extracting files:");
            handleFatalError(error, exc + "");
        }
    } // extractFile

    /* Return more than normal insets to have white space around components */
    public Insets getInsets() {
        Insets i = super.getInsets();
        // Horizontal insets are fixed at 15 regardless of the frame's own insets. Top and bottom
        // get 2 extra.
        return new Insets(i.top + 2, 15, i.bottom + 2, 15);
    } // getInsets


    /** Translate errors from Software -> User one */
    public static String translateSoftwareError(String error) {
        return error;
    } // translateError

//  ------------------------- I t e m L i s t  ----------------------------

    public void itemStateChanged(ItemEvent e) {
        // Next is toggled on every item change. Each check or uncheck flips it, so the listener
        // relies on a single two-state item.
        next.setEnabled(!next.isEnabled());
        return;
    } // itemStateChanged

/* Remove a key from the information */
    public static void removeItem(String key) {
        Install.installInfo.remove(key);
    }

//  ----------------- W i n d o w   L i s t e n e r   i n t e r f a c e -------------
    /* Window moved to iconified state. */
    public void windowIconified(WindowEvent e) {
    }

    /* Window moved to normal state. */
    public void windowDeiconified(WindowEvent e) {
    }

    /* Window is closing. */
    public void windowClosing(WindowEvent e) {
        deleteTempDirectory();
    }

    /* Window has been closed. */
    public void windowClosed(WindowEvent e) {
        deleteTempDirectory();
    }

    /* Window moved to active state. */
    public void windowActivated(WindowEvent e) {
    }

    /* Window moved to inactive state. */
    public void windowDeactivated(WindowEvent e) {
    }

    /* Window is displayed first time */
    public void windowOpened(WindowEvent e) {
    }
//  --------------------------------------------------------------------------------

    /**
     *
     *  Use chmod on Unix to set access permissions for a single file
     */
    public static synchronized void setAccessPermissions(String permissions, String file) {
        String[] array = new String[3];
        try {
            array[0] = "chmod";
            array[1] = permissions;
            array[2] = file;
            Process program = Runtime.getRuntime().exec(array);
            program.getOutputStream().close();
            program.getInputStream().close();
            program.getErrorStream().close();
        }
        catch (IOException exc) {
            error = translateSoftwareError("Error in setting permissions for");
            error = error + " \"" + array[2] + "\" [" + exc + "]";
            addError(error);
        } // catch
    } // setAccessPermissions


    /**
     *
     *  Use chmod on Unix to set access permissions for the vector
     *  elements
     */
    public static synchronized void setAccessPermissions(String permissions, Vector files) {
        Process program = null;
        Runtime runt = Runtime.getRuntime();

        String[] array = new String[3];
        try {
            array[0] = "chmod";
            array[1] = permissions;
            // One chmod process is started per file. The first IOException stops the loop, and
            // only the failing file is logged.
            for (int i = 0; i < files.size(); i++) {
                array[2] = (String)files.elementAt(i);
                program = runt.exec(array);
                program.getOutputStream().close();
                program.getInputStream().close();
                program.getErrorStream().close();
            } // for
        }
        catch (IOException exc) {
            error = translateSoftwareError("Error in setting permissions for");
            error = error + " \"" + array[2] + "\" [" + exc + "]";
            addError(error);
        } // catch
    } // setAccessPermissions

    /** Replace strings in all files */

    private void replace(String installedPath,
                         FilenameFilter filter) throws IOException {
        replace(installedPath, Install.replacements, filter);
    } // replace

    // Recursive routine for replacement of strings in all files
    private void replace(String installedPath, Object[] replacements,
                         FilenameFilter filter) throws IOException {
        File currentFile;
        String[] files = (new File(installedPath)).list(filter);
        for (int i = 0; files != null && i < files.length; i++) {
            currentFile = new File(installedPath + Install.sep + files[i]);
            if (currentFile.isDirectory()) {
                replace(currentFile.getPath(), replacements, filter);
            } else {
                replaceStringsInFile(currentFile, replacements);
            } // if
        } // for
    } // replace

    // ---------------------- M a i n ---------------------------------------
    public static void main(String[] args) {
        boolean errorVersion = false;
        String s = System.getProperty("java.version");
        String errorTitle = "Wrong Java version: ";
        if (s != null && !s.equals("")) {
            try {
                // The version is read as numbers between '.', '_' or '-', so "1.1.4" gives 1, 1, 4
                // and "17.0.2" gives 17 (any version after 1.x is new enough).
                String[] parts = s.split("[._-]");
                int majorVersion = Integer.parseInt(parts[0]);
                if (majorVersion < 1) {
                    errorVersion = true;
                } else {
                    if (majorVersion == 1 && parts.length >= 2) {
                        int minorVersion = Integer.parseInt(parts[1]);
                        if (minorVersion < 1) {
                            errorVersion = true;
                        } else {
                            if (minorVersion == 1 && parts.length >= 3) {
                                int updateVersion = Integer.parseInt(parts[2]);
                                if (updateVersion < 4) {
                                    errorVersion = true;
                                }
                            } // if
                        } // if
                    } // if
                } // if
            }
            catch (NumberFormatException exc) {
                errorVersion = true;
            } // catch
        } // if
        else {
            errorVersion = true;
            errorTitle = "Unknown Java version: ";
        } // if
        if (errorVersion) {
            MessageBox error = new MessageBox(new Frame(), errorTitle + s,
                                              "You need at least JRE (or JDK) version 1.1.4 and above !", "");
            error.show();
        } // if
        for (int i = 0; i < args.length; i++) {
            if (args[i].equalsIgnoreCase("setup")) {
                Install.changeSetup = true; // this is a setup of an existing install
                i++;
                // "setup" must be followed by the installed product path. Otherwise the installer
                // exits with code 1.
                if (i == args.length) {
                    MessageBox error = new MessageBox(new Frame(),
                                                      "Not enough arguments for setup option",
                                                      "You need to supply installed product path", "");
                    error.show();
                    Install.exitInstall(1);
                } // if
                Install.installationPath = args[i];
            } else if (args[i].equalsIgnoreCase("debug")) {
                Install.debugMode = true; // we're in debug mode
            } // if
            else if (args[i].equalsIgnoreCase("vendor")) {
                Install.vendorInstallation = true; // we're in a vendor installation
            } // if
        } // for
        Install inst = new Install();
        inst.createPanels();
    } // main
//  -------------- A c t i o n   L i s t e n e r   i n t e r f a c e ---------
    public void actionPerformed(ActionEvent evt) {
        String arg = evt.getActionCommand();
        if (arg.equals(Install.translateText("Next >"))) {
            if (!((MyPanel)panels.elementAt(index)).next()) // trouble, don't go on
                return;
            present(true);
        } else if (arg.equals(Install.translateText("< Back"))) {
            present(false);
        } else if (arg.equals(Install.translateText("Finish"))) { // start installation
        	// Installation runs on a daemon thread so the AWT event thread stays responsive.
        	Thread t = new Thread(this);
        	t.setDaemon(true);
        	t.start();
        } else if (arg.equals(Install.translateText("Exit"))) {
            exitInstall(0);
        } // if
    } // actionPerformed
//     ---------------------------------------------------------

    static public String getTemporaryDirectory() {
        return Install.tempDirectory;
    }

    private void createPanels() {
        int i = -1;
        Preface preface = new Preface(this, true);
        // Card names are the decimal panel index. present() shows cards by "" + index, so cards
        // and the panels vector must stay added in the same order.
        card.add("" + (++i), preface);
        panels.addElement(preface);
        // install type panel
        InstallType it = new InstallType(true);
        card.add("" + (++i), it);
        panels.addElement(it); // section "1"
        /** choose install path (in case of dist. install) */
        if (!Install.changeSetup) { // we might be in a setup mode
            ChooseInstallDirectory installDir = new ChooseInstallDirectory(true);
            card.add("" + (++i), installDir);
            panels.addElement(installDir);
            InstallComps ic = new InstallComps(true);
            card.add("" + (++i), ic);
            panels.addElement(ic);
        } // if
        /** Select browser panel */
        SelectBrowser browser = new SelectBrowser(true);
        card.add("" + (++i), browser);
        panels.addElement(browser);
        // the set web alias refers to URL alias
        SetWebAlias alias = new SetWebAlias(false);
        card.add("" + (++i), alias);
        panels.addElement(alias);
        /** Select port for CGI communications */
        CGIPortSelect cps = new CGIPortSelect(false);
        card.add("" + (++i), cps);
        panels.addElement(cps);
        /** select Operating system */
        OSVersion osv = new OSVersion(true);
        card.add("" + (++i), osv);
        panels.addElement(osv);
        /** Edit device list */
        if (!Install.changeSetup) { // we might be in a setup mode
            EditDevList ef = new EditDevList(true,
                                             (String)getItem("path") + (String)getItem("devListFile"), true);
            card.add("" + (++i), ef);
            panels.addElement(ef);
            /** create shortcut */
            if (isPC) {
                CreateShortcut cs = new CreateShortcut(true);
                card.add("" + (++i), cs);
                panels.addElement(cs);
            } // if
            SecurityOptions security = new SecurityOptions(false);
            card.add("" + (++i), security);
            panels.addElement(security);
            /** create cron jobs under unix */
            Crond crond = new Crond(true);
            card.add("" + (++i), crond);
            panels.addElement(crond);
            /** install statistics monitor */
            StatMon sm = new StatMon(true);
            card.add("" + (++i), sm);
            panels.addElement(sm);
        } // if
        /** the last finish panel */
        finish = new Finish(true);
        card.add("" + (++i), finish);
        panels.addElement(finish);
        ((CardLayout)card.getLayout()).first(card); // start from the first card
        pack();
        position(this);
        setVisible(true);
        exit.setEnabled(true);
        if (Install.changeSetup) {
            next.setEnabled(true);
        }  
        setTitle(((MyPanel)panels.elementAt(0)).getTitle()); // set the title
        next.requestFocus();
    } // createPanels


// ------------------------- A d d   E r r o r -----------------
    /** Show the error log window and append the message to it */
    public static synchronized void addError(String str) {
        if (!errorFrame.isVisible()) {
            errorFrame.setVisible(true);
        }
        errorLog.append(str + "\n");
    } // addError

// ------------------------- C r e a t e   D i r   T r e e -----------------
    // Create every directory of the zip directory tree under the start path
    private static void CreateDirTree(String startPath, Vector zipDirTree) {
        for (int i = 0; i < zipDirTree.size(); i++) {
            File f = new File(startPath + (String)zipDirTree.elementAt(i));
            boolean inside;
            try {
                inside = isWithinDirectory(new File(startPath), f);
            } catch (IOException exc) {
                inside = false;
            }
            if (!inside) {
                handleFatalError("Error: Can't create the directory " +
                                 f.toString() + ".");
            }
            if (!f.exists()) {
                if (!(f.mkdirs())) {
                    handleFatalError("Error: Can't create the directory " +
                                     f.toString() + ".");
                }
            } // if
        } // for
    } // CreateDirTree

    // Whether the file lies within (or is) the given base directory
    private static boolean isWithinDirectory(File base, File f) throws IOException {
        // Canonical paths resolve "..", "." and symbolic links, so the prefix test below compares
        // the real locations.
        String basePath = base.getCanonicalPath();
        String filePath = f.getCanonicalPath();
        if (filePath.equals(basePath)) {
            return true;
        }
        // The separator is appended before the prefix test. Without it, base "/opt/app" would
        // wrongly accept "/opt/apple/x".
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        return filePath.startsWith(basePath);
    }

    /** Delete the temporary directory, which contains previously
     * extracted section information and data */
    static public void deleteTempDirectory() {
        if (Install.tempDirectory != null) {
            String tempD = Install.tempDirectory;
            if (tempD.endsWith(Install.sep)) { // remove the last /
                // The trailing separator is removed before the recursive delete.
                tempD = tempD.substring(0, Install.tempDirectory.lastIndexOf(Install.sep));
            }
            UnInstall.recursiveDelete(tempD);
        } // if
    } // deleteTempDirectory

    /** replace all strings (assuming all elements of
     * the replacements vector are strings of two strings inside
     * of any line) or (Object[] of double Strings) */
    static public String replaceStringsInLine(String input) {
        return replaceStringsInLine(input, replacements);
    } // replaceStringsInLine

// Replace the given table of replacements
    static public String replaceStringsInLine(String input,
                                              Object[] replacements) {
        String output = null;
        int indexOf;
        String[] replacement;
        String newLine;
        // A null line passes straight through as null.
        if (input == null)
            return null;
        output = input;
        // Pairs are applied in array order, and each pair sees the output of the previous ones.
        // Every element must be a String[2] of {search, replacement}.
        for (int j = 0; j < replacements.length; j++) {
            replacement = (String[])replacements[j];
            newLine = "";
            // Text is consumed left to right, so inserted replacement text is not searched again
            // for the same pair. For example, "a$P$b$P$" with $P$→X gives "aXbX".
            while ((indexOf = output.indexOf(replacement[0])) != -1) {
                newLine += output.substring(0, indexOf) + replacement[1];
                int pos = indexOf + replacement[0].length();
                // A match at the very end leaves nothing to scan, so the remainder is emptied and
                // the loop ends.
                if (output.length() > pos)
                    output = output.substring(pos);
                else {
                    output = "";
                    break;
                } // if
            } // while
            // The unmatched tail is appended after the rebuilt prefix before the next pair runs.
            output = newLine + output;
        } // for j
        return output;
    } // replaceStringsInLine




    static public String translateUserError(String error) {
        return textsResource.translate(error, Install.currentLanguage);
    } // translateError

    static InsetsDialog getProgressDialog(ProgressBar pb, Frame parent, String title,
                                          Label file, int width) {
        InsetsDialog progress = new InsetsDialog(parent, title, false);
        progress.setBackground(Color.lightGray);
        progress.setLayout(new BorderLayout(0, 0));
        progress.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        Label pleaseWait = new Label(Install.translateText("Please wait while the files are being extracted..."),
                                     Label.CENTER);
        progress.add("North", pleaseWait);
        Panel extractedFile = new Panel(new BorderLayout());
        extractedFile.add("Center", file);
        progress.add("Center", extractedFile);
        pb.setSize(width, 0);
        progress.add("South", pb);
        progress.pack();
        Dimension scrSize = Toolkit.getDefaultToolkit().getScreenSize();
        int x = (scrSize.width - progress.getSize().width) / 2;
        // The progress dialog is centred horizontally and sits 20 pixels above the bottom of the
        // screen.
        int y = scrSize.height - 20 - progress.getSize().height;
        progress.setLocation(x, y);
        return progress;
    } // getProgressDialog

    /** translates text according to the current language */
    static public String translateText(String text) {
        return textsResource.translate(text, Install.currentLanguage);
    } // translateText

    static public String translateText(TextToTranslate text) {
        return textsResource.translate(text, Install.currentLanguage);
    } // translateText


    private Panel addButtons() {
        back = new Button(Install.translateText("< Back"));
        next = new Button(Install.translateText("Next >"));
        exit = new Button(Install.translateText("Exit"));
        back.setEnabled(false);
        next.setEnabled(false);
        exit.setEnabled(false);
        Panel buttons = new Panel();
        buttons.add(back);
        buttons.add(next);
        buttons.add(exit);
        next.addActionListener(this);
        back.addActionListener(this);
        exit.addActionListener(this);
        return buttons;
    } // addButtons


/* Set one of the installation data items */
    static public void setItem(String key, Object obj) {
        installInfo.put(key, obj);
    } // item



/* Get one of the installation data items */
    static public Object getItem(String key) {
        return installInfo.get(key);
    } // item

    /** Constructor of the class */
    public Install() {
        String OSName = System.getProperty("os.name");
        String OSArch = System.getProperty("os.arch");
        // PC means a Windows name on an x86 architecture. Other Windows architectures take the
        // non-PC branch.
        Install.isPC = (OSName.indexOf("Windows") != -1 && OSArch.indexOf("x86") != -1);
        Install.errorFrame = new Frame(Install.translateText("Error Log"));
        errorFrame.addWindowListener(new Adapter());
        errorFrame.setSize(500, 500);
        errorLog.setEditable(false);
        errorFrame.add("Center", errorLog);        
        recordNames = new Vector();
        recordDates = new Vector();
        
        try {
            getVendorInfo(); // get the vendors keyword and info
        	Filer.setPath(".");
            if (currentTranslationFile != null) {
                textsResource.addResource(Filer.getInputStream(currentTranslationFile));
            }
            }
        catch (IOException exc) {
            handleFatalError(
                "Install.Install(): Could not get vendor information [" + exc +
                "]");
        }
        catch (Exception exc) {
            handleFatalError(
                    "Install.Install(): Could not set installation language  [" + exc +
                    "]");
        }

        Setup setupPanel = new Setup(Install.sourceInstallImagesPath); // present the setup window
        Window setup;
        Toolkit tk = Toolkit.getDefaultToolkit();
        Dimension screenSize = tk.getScreenSize();
        if (Install.isPC) {
            setup = new Window(new Frame());
        } else {
            setup = new Frame(productName + " " + productVersion + " " +
                              Install.translateText("Setup"));
            ((Frame)setup).setIconImage(tk.getImage(Install.installationFramesIcon));
            ((Frame)setup).addWindowListener(new Adapter());
        } // if
        addWindowListener(this);
        setup.add("Center", setupPanel);
        setup.setSize(screenSize);
        setup.setVisible(true);
        Install.installInfo.put("setup", setupPanel); // keep this info, and remove later
        Thread t = new Thread(setupPanel);        
        t.start(); // start the images loading
        Install.installInfo.put("devListFile",
                                Install.productName + sep + NMS_DIRECTORY + sep + "dev_list.nms");
        Install.installInfo.put("devList", new Properties());
        Install.installInfo.put("installType", "standalone");
        if (changeSetup) {
            // In setup mode the path is cut after the last separator. For example,
            // "/opt/x/Product" becomes "/opt/x/".
            String tmp = installationPath.substring(0,
                                                    installationPath.lastIndexOf(sep) + 1);
            installInfo.put("path", tmp);
            newInstallInfo = ChooseInstallDirectory.getOldConfig();
            installInfo.put("installType", newInstallInfo.getProperty("installType"));
        }
        else {
            installInfo.put("path", "");
        } // if
        card = new Panel(new CardLayout());
        buttons = addButtons();
        add("Center", card);
        add("South", buttons);
        setBackground(Color.lightGray);
        addWindowListener(new ExitAdapter());
        setIconImage(Toolkit.getDefaultToolkit().getImage(Install.installationFramesIcon));
        setFont(new Font("TimesRoman", Font.PLAIN, 12));
        // read build version (if exists)
        try {
            File f = new File("data" + Install.sep + "buildVersion.ini");
            if (f.exists()) {
                BufferedReader build =
                    new BufferedReader(
                        new InputStreamReader(new FileInputStream(f)));
                String tmp = build.readLine();
                build.close();
                if (tmp != null) {
                    // Only the text after the first space of the first line is kept. For example,
                    // "build 123" gives "123". An empty remainder leaves buildNumber null.
                    int start = tmp.indexOf(' ');
                    if (start != -1) {
                        buildNumber = tmp.substring(start + 1);
                        if (buildNumber == null || buildNumber.equals("")) {
                            buildNumber = null;
                        } // if
                    } // if
                } // if
            } // if
        }
        catch (Exception exc) {}
    } // Install constructor


    private void present(boolean nextPanel) { // whether to show the next panel
        MyPanel mp = null;
        if (index < 0 || index >= panels.size()) {
            error = Install.translateSoftwareError("Error - out of panels index");
            handleFatalError(error);
        } // if
        if (nextPanel) {
            if (index == 0) back.setEnabled(true); // first time, enable the back
            index++;
            mp = (MyPanel)panels.elementAt(index);
            // Hidden panels are skipped but still get next() called, so they can record their
            // defaults as if the user had passed them.
            while (!mp.toShow()) {
                mp.next(); // make it tell us that we can pass
                index++; // go to next window
                mp = (MyPanel)panels.elementAt(index); // ignore panel
            } // while
            ((CardLayout)card.getLayout()).show(card, "" + index);
            mp.updateScreen(); // if this is the last panel, update info for user
        } else { // show the previous panel
            // The Next button is relabelled when moving back off the Finish panel, because the
            // label doubles as the action command.
            if (index == panels.size() - 1) { // finished previous
                this.next.setLabel(Install.translateText("Next >"));
            } // if
            index--;
            mp = (MyPanel)panels.elementAt(index);
            while (!mp.toShow()) {
                index--;
                mp = (MyPanel)panels.elementAt(index); // ignore panel
            } // while
            ((CardLayout)card.getLayout()).show(card, "" + index);
        } // if
        if (index >= panels.size() || index < 0)
            return; // finished all panels, do nothing
        this.setTitle(mp.getTitle()); // set the title
        if (index == 0) {
            back.setEnabled(false); // back button disabled
        } // if
        // On the last panel Next becomes Finish. The action command then starts run() on a
        // separate thread.
        if (index == panels.size() - 1) {
            next.setLabel(Install.translateText("Finish"));
            ((Finish)panels.elementAt(index)).showInfo(); // show installation summary
            setVisible(true);
        } // if
        next.requestFocus();
        return;
    } // present

    // ------------- p r o c e s s   v e n d o r   i n f o -----------------

    private static void processVendorInfo(String vendorFile, String key) {

        // derive the vendor.zip name from the encrypted vendor.enc name
        String zippedFile = new String(vendorFile);
        // get rid of all path information by removing all text up to last "\\" or "/"
        zippedFile = zippedFile.substring(zippedFile.lastIndexOf(Install.sep) + 1);
        String temp = zippedFile.toLowerCase();
        // The zip name keeps the original case of the encrypted file's name. Only the last "enc"
        // (matched case-insensitively) becomes "zip". For example, "Vendor.ENC" becomes
        // "Vendor.zip".
        temp = temp.substring(0, temp.lastIndexOf("enc"));
        zippedFile = zippedFile.substring(0, temp.length());
        zippedFile = zippedFile + "zip";
        // Decrypted vendor data goes under a fixed temporary location: "c:/temp/CM" on PC,
        // "./tmp/CM" elsewhere.
        Install.tempDirectory = (Install.isPC ? "c:/temp" : "./tmp") + Install.sep + "CM";
        File target = new File(Install.tempDirectory);
        target.mkdirs(); // create the target dir path
        zippedFile = Install.tempDirectory + Install.sep + zippedFile;
        try {
            Project1 decrypter = new Project1(vendorFile, zippedFile, key);
            decrypter.decryptNow();
            decrypter.closeFiles();
            Install.extractFile(zippedFile, Install.tempDirectory);
            // extract the vendor information file
            Install.tempDirectory = Install.tempDirectory + Install.sep;
            loadProperties(Install.tempDirectory + "vendor.ini"); // get vendor information from a property file
            // Product name, company name and home page are required. Without them the install
            // stops.
            if (productName == null || companyName == null || homePage == null) {
                error = Install.translateSoftwareError("Installation error occured - please contact your vendor");
                String error2 = "Product or company name or home page missing";
                Install.handleFatalError(error, error2);
            } // if
            String targetInstallImagesPath = Install.currentDirectory + "Images";
            File targetInstallImages = new File(targetInstallImagesPath);
            targetInstallImages.mkdir(); // make the directory
            targetInstallImagesPath = targetInstallImagesPath + Install.sep;
            Install.sourceInstallImagesPath = Install.tempDirectory + "InstallPictures";
            Install.installationFramesIcon = Install.tempDirectory + "dframeIcon.gif";
            // install customized replacement table
            replacements = new Object[5]; //  = Object of String[2]
            String[] replacementPair = new String[2];
            replacementPair[0] = "$PRODUCT$";
            replacementPair[1] = productName;
            replacements[0] = replacementPair;
            replacementPair = new String[2];
            replacementPair[0] = "$COMPANY$";
            replacementPair[1] = companyName;
            replacements[1] = replacementPair;
            replacementPair = new String[2];
            replacementPair[0] = "$COMPANY_SUFFIX$";
            replacementPair[1] = companySuffix;
            replacements[2] = replacementPair;
            replacementPair = new String[2];
            replacementPair[0] = "$VERSION$";
            replacementPair[1] = vendorVersion;
            replacements[3] = replacementPair;
            replacementPair = new String[2];
            replacementPair[0] = "$HOME_PAGE$";
            replacementPair[1] = homePage;
            replacements[4] = replacementPair;
        } // try
        catch (Exception exc) {
            error = Install.translateUserError("Installation error occured - please contact your vendor");
            handleFatalError(error, exc + "");
            System.err.println("vendorFile = [" + vendorFile + "]");
            System.err.println("zippedFile = [" + zippedFile + "]");
            exc.printStackTrace();
        } // catch
        return;
    } // processVendorInfo

    /** Replace an original keyword strong (usually started by $)
     *  with the string */
    static public void replaceStringsInFile(File f) throws IOException {
        replaceStringsInFile(f, replacements);
    } // replaceStringsInFile

    /** Replace an original keyword strong (usually started by $)
     *  with the string */
    static public void replaceStringsInFile(File f, Object[] replacements)
    throws IOException {
        BufferedReader bis = new BufferedReader(new FileReader(f));
        String line;
        StringBuffer temp = new StringBuffer();
        // Each line is rewritten with the platform line separator, and newLine() adds one more at
        // the end. A file therefore ends with an extra blank line after rewriting.
        while (bis.ready()) {
            line = bis.readLine();
            line = replaceStringsInLine(line, replacements);
            temp.append(line);
            temp.append(lineSeparator);
        } // while
        bis.close();
        // The file is read fully into memory and closed before being overwritten in place.
        BufferedWriter bos = new BufferedWriter(new FileWriter(f.getPath(), false)); //false in order to overwrite);
        bos.write(temp.toString());
        bos.newLine();
        bos.flush();
        bos.close();
    } // replaceStringsInFile


    /* Create a file with all file names that have been installed and their creation dates*/
    public static void createRecordFile(String instPath) {
        DataOutputStream dOut = null;
        if (!instPath.endsWith(sep))
            instPath = instPath + sep;
        try {
            dOut = new DataOutputStream(new BufferedOutputStream(
                                            new FileOutputStream(instPath + recordFileName)));
            String line;
            int len = recordNames.size();
            for (int i = 0; i < len; i++) {
                line = recordNames.elementAt(i) + delimiter;
                line = line + recordDates.elementAt(i) + "\n";
                dOut.writeBytes(line);
            }
            dOut.close();
        }
        catch (IOException e) {
            System.out.println("failed to create record file");
            System.exit(1);
        }

    } // createRecordFile


    /** Load vendor and versions information */
    private static void loadProperties(String propertiesFilePath) throws IOException {
        Properties vendorProperties = new Properties();
        FileInputStream in = new FileInputStream(propertiesFilePath);
        vendorProperties.load(in);
        in.close();
        // set defaults if nothing was read
        Install.productName = vendorProperties.getProperty("productName", Install.productName);
        Install.companyName = vendorProperties.getProperty("companyName", Install.companyName);
        Install.companySuffix = vendorProperties.getProperty("companySuffix", Install.companySuffix);
        Install.homePage = vendorProperties.getProperty("homePage", Install.homePage);
        Install.pictureWidth = vendorProperties.getProperty("PICTURE_WIDTH", Install.pictureWidth);
        Install.pictureHeight = vendorProperties.getProperty("PICTURE_HEIGHT", Install.pictureHeight);
        Install.copyRight = vendorProperties.getProperty("copyRight", Install.copyRight);
        Install.activationArguments = vendorProperties.getProperty("activationArguments", Install.activationArguments);
        // vendorVersion falls back to productVersion, not to its own previous value.
        Install.vendorVersion = vendorProperties.getProperty("vendorVersion", Install.productVersion);
        // language has no default. When it is null, no translation file is set and texts stay
        // untranslated.
        Install.currentLanguage = vendorProperties.getProperty("language");
        if (Install.currentLanguage != null) {
            Install.currentTranslationFile = "Languages" + Install.sep + Install.currentLanguage + ".txt";
        }

    } // loadProperties

    /**
     * Unlike setItem, addItem refuses to overwrite. A duplicate key is fatal.
     */
    static public void addItem(String key, Object obj) {
        if (!installInfo.containsKey(key)) {
            installInfo.put(key, obj);
        } // if
        else {
            error = Install.translateSoftwareError("Installation.Install.add:: Error: Hashtable already " +
                "contains the key");
            Install.handleFatalError(error, key);
        } // if
    } // add


    /** Replace some generic strings in the HTML file */
    private void replaceHtml() {
        String path = (String)getItem("path");
        File f1 = new File(path + productName + sep + "WebBased" + sep +
                           productName + ".html");
        try {
            RandomAccessFile html = new RandomAccessFile(f1, "r");
            byte[] b = new byte[(int)html.length()];
            html.readFully(b); // read the whole thing
            html.close();
            f1 = new File(path + productName + sep + productName + ".html");
            if (f1.exists()) f1.delete();
            html = new RandomAccessFile(f1, "rw");
            html.write(b);
            html.seek(0);
            String line = null;
            long position = html.getFilePointer();
            line = html.readLine();
            while (line != null) {
                if (line.indexOf("</applet>") != -1) {
                    // The writer seeks back to the start of the "</applet>" line and writes the
                    // DIR parameter followed by "</applet>" from that position, then the rest of
                    // the file as it was after that line.
                    byte[] rest = new byte[(int)(html.length() - html.getFilePointer())];
                    html.readFully(rest);
                    html.seek(position);
                    html.writeBytes("\t<param NAME = DIR VALUE =\"" +
                                    path.replace('\\', '/') + productName + "\">" + lineSeparator);
                    html.writeBytes("</applet>" + lineSeparator);
                    html.write(rest);
                    html.setLength(html.getFilePointer());
                    html.seek(html.length() - rest.length);
                }
                position = html.getFilePointer();
                line = html.readLine();
            } // while
            html.close();
            html = null;
        }
        catch (IOException exc) {
            error = Install.translateSoftwareError(
                "Problem updating the HTML file");
            Install.handleFatalError(error + exc);
        } // try-catch
    } // replaceHtml

    /** Exit the program (using System.exit) with the given exit code */
    public static void exitInstall(int exitCode) {
        deleteTempDirectory();
        System.exit(exitCode);
    } // exitInstall



    /** Actual installation according to customized options of
     *  the installation */
    public void run() {
        StringBuffer htmlContents;
        String[] appletParameter;
        boolean standAlone = ((String)getItem("installType")).equals("standalone");
        htmlContents = new StringBuffer("<html>" + lineSeparator + "<head>" + lineSeparator + "<title>" +
                                        productName + " " + vendorVersion + lineSeparator +
                                        "Core " + productVersion + " build" + buildNumber +
                                        "</title>" +
                                        lineSeparator + "</head>" + lineSeparator + "<body>" +
                                        lineSeparator
                                        + "<hr>" + lineSeparator + "<applet");
        htmlContents.append(lineSeparator +
                            "   code=WebBased.RadlanApplet.class");
        htmlContents.append(lineSeparator + "   name=WebBased.RadlanApplet");
        htmlContents.append(lineSeparator + "   width=" + pictureWidth);
        htmlContents.append(lineSeparator + "   height=" + pictureHeight);
        htmlContents.append(lineSeparator + ">");
        setVisible(false);
        Window w = (Window)((Setup)getItem("setup")).getParent();
        w.toFront(); // bring the setup window to the front
        int i = 0;
        for (i = 0; i < panels.size(); i++) {
            MyPanel mp = (MyPanel)panels.elementAt(i);
            // In standalone mode only panels that report getStandAlone() act. Otherwise every
            // panel acts and also contributes its applet parameter.
            if (mp.getStandAlone() || !standAlone) {
                if (!standAlone) {
                    appletParameter = mp.getAppletParameter();
                    if (appletParameter != null)
                        htmlContents.append(lineSeparator + "   <param NAME = " +
                                            appletParameter[0] + " VALUE = \"" +
                                            appletParameter[1] + "\">");
                }
                mp.action();
            } // if
        }
        InsetsDialog waitDialog = null;
        if (!changeSetup) {
            // The "progress" item must have been stored earlier by another panel. It is only used
            // outside setup mode.
            waitDialog = (InsetsDialog)getItem("progress");
            waitDialog.removeAll();
            waitDialog.setTitle(productName + " Installation");
            waitDialog.add("North", new Label(Install.translateText("Please wait ...")));
            waitDialog.setVisible(true);
            waitDialog.validate();
        } // if
        String path = (String)getItem("path");
        if (!standAlone) {
            if (Install.changeSetup) {
                htmlContents.append(lineSeparator +
                                    "   <param NAME = DIR VALUE = \"" + path.replace('\\', '/') +
                                    "\">");
            } // if
            htmlContents.append(lineSeparator +
                                "   <param NAME = PRODUCT_NAME VALUE = \"" +
                                productName + "\">");
            htmlContents.append(lineSeparator +
                                "   <param NAME = COMPANY_NAME VALUE = \"" +
                                companyName + "\">");
            htmlContents.append(lineSeparator +
                                "   <param NAME = HOME_PAGE VALUE = \"" + homePage + "\">");
            htmlContents.append(lineSeparator +
                                "   <param NAME = COMPANY_NAME VALUE = \"" +
                                companyName + "\">");
            htmlContents.append(lineSeparator +
                                "   <param NAME = COMPANY_SUFFIX VALUE = \"" +
                                companySuffix + "\">");
            htmlContents.append(lineSeparator + "   <param NAME = COPYRIGHT VALUE = \"" +
                                copyRight + "\">");
            htmlContents.append(lineSeparator + "</applet>");
            String data = htmlContents.toString();
            String htmlFilePath = path + productName + sep + productName + ".html";
            try {
                BufferedWriter bos = new BufferedWriter(new FileWriter(htmlFilePath));
                bos.write(data);
                bos.newLine();
                bos.flush();
                bos.close();
            } catch (IOException e) {
                String message1 = Install.translateSoftwareError("Can't write") +
                    " " + htmlFilePath;
                String message2 = "" + e;
                if (standAlone) {
                    addError(message1 + "[" + message2 + "]");
                } else {
                    handleFatalError(message1, message2);
                } // if
            } // try-catch
        } // if
        // newInstallInfo must be non-null here. In setup mode it comes from the old configuration.
        if (buildNumber != null) {
            newInstallInfo.put("buildNumber", buildNumber);
        } // if update the build number, may be null
        // write new configuration file
        File f = new File(path + productName + sep + "config.nms");
        try {
            FileOutputStream out = new FileOutputStream(f);
            newInstallInfo.save(out, "Configuration File");
            out.close();
        } catch (IOException e) {
            error =
                Install.translateSoftwareError("Can't write configuration file");
            Install.handleFatalError(error, "" + e);
        } // catch
        // write the vendor information file (v.ini)
        if (!Install.changeSetup) { // copy the vendor information file into product
            // locate the vendor information file and copy it to the new location
            String source = Install.tempDirectory + "vendor.ini";
            String target = path + sep + productName + sep + "Nms" + sep + "v.ini";
            String fileType = "configuration ";
            try {
                // copy the file to target
                Filer.copy(source, target, true);
                // copy the deviceNames table (positional names)
                source = Install.tempDirectory + "deviceNames.ini";
                // deviceNames.ini is optional; when it is absent, the zoom-screen renaming is
                // skipped as well.
                if (new File(source).exists()) {
                    target = path + sep + productName + sep + "Nms" + sep + "deviceNames.ini";
                    fileType = "device names ";
                    Filer.copy(source, target, true);
                } // if
            } catch (IOException e) {
                error = Install.translateSoftwareError("Can't write");
                error = error + " " + fileType +
                    " file";
                Install.handleFatalError(error, "" + e);
            } // catch
            // The temporary directory is deleted only after vendor.ini and deviceNames.ini have
            // been copied out of it.
            deleteTempDirectory(); // delete the temporary directory
            ExtensionFilter extFilter = new ExtensionFilter();
            extFilter.addExtension("txt");
            extFilter.addExtension("html");
            extFilter.addExtension("htm");
            extFilter.addExtension("hhc");
            extFilter.addExtension("hhk");
            ExpressionFilter exprFilter = new ExpressionFilter();
            exprFilter.add(extFilter);
            exprFilter.add(dirFilter);
            String installedPath = path + productName;
            try {
                replace(installedPath, Install.replacements, exprFilter); // replace all the $ strings
                // Create replacement of positional names in zoom files
                // use temporary (changeover) names for position
                File deviceNamesFile = new File(installedPath + sep +
                                                NMS_DIRECTORY + sep + "deviceNames.ini");
                if (deviceNamesFile.exists()) {
                    Properties deviceNames = new Properties();
                    FileInputStream in = new FileInputStream(deviceNamesFile);
                    deviceNames.load(in);
                    in.close();
                    // From this point Install.replacements holds device-name pairs, not vendor
                    // keywords. The vendor keyword pass above must run first.
                    Install.replacements = new Object[deviceNames.size()];
                    int currentReplacement = 0;
                    for (Enumeration e = deviceNames.propertyNames();
                         e.hasMoreElements(); ) {
                        String[] replacementPair = new String[2];
                        replacementPair[0] = (String)e.nextElement();
                        replacementPair[1] =
                            (String)deviceNames.get(replacementPair[0]);
                        Install.replacements[currentReplacement] =
                            replacementPair;
                        currentReplacement++;
                    } // for
                    // now replace all the old device names with these (only in zoom screens)
                    extFilter = new ExtensionFilter();
                    extFilter.addExtension("nms");
                    exprFilter = new ExpressionFilter();
                    exprFilter.add(extFilter);
                    exprFilter.add(dirFilter);
                    replace(installedPath + sep + NMS_DIRECTORY + sep + "Screens" +
                            sep + "Zooms", Install.replacements, exprFilter);
                } // if
            }
            catch (IOException exc) {
                error = Install.translateSoftwareError("Can't carry out string replacements");
                error = error + " ";
                Install.handleFatalError(error, "" + exc);
            } // catch
        } // if
        if (Install.vendorInstallation) {
            String compressScript = (String)getItem("path") + productName + sep + Install.NMS_DIRECTORY +
                    sep + "CompressNMS" + (Install.isPC ? ".bat"  : "");
            File compressScriptFile = new File(compressScript);
            if (!compressScriptFile.exists()) {
                handleFatalError("Customizing embedded WEB server files batch file not found");
            } // if
            Runtime runt = Runtime.getRuntime();
            // The loop repeats exec until a waitFor completes. An interrupt retries and starts the
            // script again. Any exit code above 0 is fatal.
            while (true) {
                try {
                    // the extracted script has no execute permission on Unix, so sh runs it
                    Process p = runt.exec(Install.isPC ? new String[] {compressScript} : new String[] {"sh", compressScript});
                    if (p.waitFor() > 0) {
                        handleFatalError("Could not create customized embedded WEB server files");
                    } // if
                    break; // we really finished
                } // try
                catch (InterruptedException ie) { // regular interruption
                }
                catch (IllegalThreadStateException itse) { // the process has not exited (yet ?)
                    try {
                        Thread.sleep(100); // wait
                    }
                    catch (InterruptedException ie) {
                    }
                } // try
                catch (IOException ioe) {
                    handleFatalError(Install.translateSoftwareError("Could not create customized embedded WEB server files") +
                            "[" + ioe +"]");
                } // try
            } // while
        } // if
        // Delete the install pictures
        String imageFilesDirectoryPath = ((Setup)installInfo.get("setup")).getImagesDirectory();
        File imageFilesDirectory = new File(imageFilesDirectoryPath);
        if (imageFilesDirectory.exists()) {
            String[] imageFilesList = imageFilesDirectory.list();
            // Every picture file must delete successfully before the directory itself is removed.
            // A failure is fatal, and the file's index is reported.
            for (i = 0; i < imageFilesList.length; i++) {
                if (!(new File(imageFilesDirectoryPath + Install.sep + imageFilesList[i])).delete()) {
                    error = Install.translateSoftwareError("Could not delete install picture");
                    error = error + " " + i;
                    Install.handleFatalError(error);
                } // if
            } // for
            if (!imageFilesDirectory.delete()) {
                Install.handleFatalError(Install.translateSoftwareError("Could not delete install pictures directory"));
            } // if
        } // if
        // waitDialog is set only outside setup mode, so it is hidden only there.
        if (!Install.changeSetup) {
            waitDialog.setVisible(false);
        } // if
        setVisible(false);
        finish.displayFinish(); // show the last friendly message
    } // run

    /* Record the name and creation date of an installed file */
    static public void recordFileNameAndDate(long dateOfCreation, String filePath) {
        recordNames.addElement(filePath);
        recordDates.addElement(String.valueOf(dateOfCreation));
    }

    /** Put in a message window the error and exit (with code 1) */
    public static void handleFatalError(String errorMessage) {
        MessageBox error =
            new MessageBox(new Frame(), "Fatal installation error",
                           errorMessage, "", true);
        error.show();
        Install.exitInstall(1);
    }

    /** Put in a message window the error and exit (with code 1) */
    private static void
    handleFatalError(String errorMessage1, String errorMessage2) {
        MessageBox error =
            new MessageBox(new Frame(), "Fatal installation error",
                           errorMessage1, errorMessage2, true);
        error.show();
        Install.exitInstall(1);
    }



    /** install the vendor information */
    public static void getVendorInfo(String installationPath) throws IOException {
        String vendorFile, key;
        if (installationPath != null) {
            loadProperties(installationPath + Install.sep + Install.NMS_DIRECTORY + Install.sep + "v.ini");
        } else { // standard installation, get product info from installation file
            File keywordFile =
                new File(Install.currentDirectory + "keyword.ini");
            Vendor vendorDialog;
            if (keywordFile.exists()) {
                BufferedReader br =
                    (new BufferedReader(new InputStreamReader(new FileInputStream (keywordFile))));
                String keywordString = br.readLine();
                br.close();
                vendorDialog = new Vendor(new Frame("Authentication key"), keywordString);
                vendorDialog.findVendor(keywordString);
            } // if
            else {
                vendorDialog = new Vendor(new Frame("Authentication key"));
                vendorDialog.setVisible(true);
            }
            vendorFile = vendorDialog.getVendorInfoFileName();
            key = vendorDialog.getKey();
            vendorDialog.dispose();
            if (vendorFile == null || key == null) {
                error = Install.translateUserError("Installation error in processing vendor information occured - " + "please contact your vendor");
                Install.handleFatalError(error);
            } // if
            Install.processVendorInfo(vendorFile, key);
        } // if
    } // getVendorInfo


    /** install the vendor information */
    private void getVendorInfo () throws IOException {
        if (Install.changeSetup) {
            getVendorInfo(Install.installationPath);
        } // if
        else {
            getVendorInfo(null);
        }
    } // getVendorInfo


    public static void position(Component c) { // center dialog
        int x = 0, y = 0;
        Dimension newSize = null;
        Toolkit tk = Toolkit.getDefaultToolkit();
        Dimension screenSize = tk.getScreenSize();
        Dimension size = c.getSize();
        // A component larger than the screen is placed at 0 and shrunk to the screen size along
        // that axis.
        x = (screenSize.width - size.width) / 2;
        y = (screenSize.height - size.height) / 2;
        if (x < 0) {
            x = 0;
            newSize = new Dimension(screenSize.width, size.height);
        } // if
        if (y < 0) {
            y = 0;
            if (newSize == null)
                newSize = new Dimension(size.width, screenSize.height);
            else
                newSize.height = screenSize.height;
        } // if
        if (newSize != null)
            c.setSize(newSize);
        c.setLocation(x, y);
    } // position

} // Install
