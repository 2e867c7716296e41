/*
 * Asks for a parent directory, creates it when it is missing, and on next() stores it as the
 * "path" item with Install.setItem. next() then decides between a new installation and an update
 * by looking for config.nms in the product folder under that directory. For an update the old
 * configuration is loaded into Install.newInstallInfo; otherwise that is a fresh Properties.
 * Either way it then gets a "path" entry pointing at the product's Nms folder. Errors in next() go
 * through Install.addError and return false, so the page stays shown, while getOldConfig, which
 * reads from Install.installationPath, treats a read failure as fatal.
 */
import Utility.VerticalFlowLayout;

import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Installer page choosing the parent directory of the product directory. It also decides whether
 * this is a new installation or an update of an existing one (config.nms already there).
 */
public class ChooseInstallDirectory extends MyPanel {
    private TextField directory = null;

    public ChooseInstallDirectory(boolean isStandAlone) {
        this.isStandAlone = isStandAlone;
        title = Install.translateText("Choose the installation directory");
        Panel p1 = new Panel(new VerticalFlowLayout());
        Label l1 = new Label(Install.translateText("Enter the directory in which to install") +
                             " " + Install.productName + ":");
        l1.setFont(new Font("Helvetica", Font.BOLD, 12));
        // The default already ends with the separator, so accepting it needs no separator added in
        // next().
        directory = new TextField(System.getProperty("user.home") + Install.sep, 50);
        p1.add(l1);
        p1.add(directory);
        add("North", p1);
    } // ChooseInstallDirectory

    /** The configuration of the installation being set up (setup mode) */
    static Properties getOldConfig() {
        String file = Install.installationPath + Install.sep + "config.nms";
        Properties config = new Properties();
        try {
            FileInputStream in = new FileInputStream(file);
            config.load(in);
            in.close();
        } catch (IOException e) {
            Install.handleFatalError(Install.translateSoftwareError("Can't read configuration file") +
                                     " " + file);
        } // try-catch
        return config;
    } // getOldConfig

    public boolean next() {
        String dir = directory.getText().trim();
        // A trailing separator is ensured so that later concatenations form child paths: "/opt"
        // becomes "/opt/", and the configuration is then looked for at "/opt/" + productName +
        // "/config.nms".
        if (!dir.endsWith(Install.sep)) {
            dir = dir + Install.sep;
        } // if
        File d = new File(dir);
        // mkdirs is tried only when the path is not already a directory; if it names a file or
        // cannot be created, the page fails before anything in Install is changed.
        if (!d.isDirectory() && !d.mkdirs()) {
            Install.addError(Install.translateText("Can't create the directory") + " " + dir);
            return false;
        } // if
        Install.setItem("path", dir);
        // The configuration is looked for inside the product folder, not in the chosen directory
        // itself.
        File config = new File(dir + Install.productName + Install.sep + "config.nms");
        if (config.exists()) {
            Properties old = new Properties();
            try {
                FileInputStream in = new FileInputStream(config);
                old.load(in);
                in.close();
            } catch (IOException e) {
                Install.addError(Install.translateText("Can't read configuration file") + " " +
                                 config + " [" + e + "]");
                return false;
            } // try-catch
            Install.newInstall = false;
            Install.newInstallInfo = old;
        } else {
            Install.newInstall = true;
            Install.newInstallInfo = new Properties();
        } // if
        // This is set after both branches, so an update's old "path" value is replaced by the new
        // location.
        Install.newInstallInfo.put("path", dir + Install.productName + Install.sep + "Nms");
        return true;
    } // next

    public String getFinishString() {
        // The "path" item already ends with the separator, so the product name is appended
        // directly.
        return Install.translateText("Installation directory:") + " " +
            Install.getItem("path") + Install.productName;
    } // getFinishString
} // ChooseInstallDirectory
