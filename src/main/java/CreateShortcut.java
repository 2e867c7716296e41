/*
 * When the page's action runs with the box still ticked, it writes a two-line batch file on the
 * user's desktop that changes to the product's Nms folder and starts WebBased.RadlanApplet with
 * the Java the installer chose, then writes that batch file's path to a list file in the same Nms
 * folder. The paths come from the installer's shared state (the "path" item, Install.productName,
 * Install.sep and the javaPath property), so these must be set before action runs.
 */
import Utility.VerticalFlowLayout;

import java.awt.Checkbox;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Installer page (Windows only) offering a desktop shortcut, a batch file starting the client.
 * The batch file is listed in Nms/RemoveShortcut.txt so that the uninstall removes it.
 */
public class CreateShortcut extends MyPanel {
    private Checkbox shortcut = null;

    public CreateShortcut(boolean isStandAlone) {
        this.isStandAlone = isStandAlone;
        title = Install.translateText("Desktop shortcut");
        Panel p1 = new Panel(new VerticalFlowLayout());
        Label l1 = new Label(Install.translateText("Choose whether to create a desktop shortcut:"));
        l1.setFont(new Font("Helvetica", Font.BOLD, 12));
        // The box starts ticked, so the shortcut is made unless the user unticks it.
        shortcut = new Checkbox(Install.translateText("Create a desktop shortcut"), true);
        p1.add(l1);
        p1.add(shortcut);
        add("North", p1);
    } // CreateShortcut

    public void action() {
        // Unticked: nothing is written and nothing is reported.
        if (!shortcut.getState()) {
            return;
        } // if
        String sep = Install.sep;
        // No separator is put between the path item and the product name, e.g. "C:\Apps\" and "X"
        // give "C:\Apps\X\Nms".
        String nmsDir = (String)Install.getItem("path") + Install.productName + sep + "Nms";
        String bat = System.getProperty("user.home") + sep + "Desktop" + sep + Install.productName + ".bat";
        String list = nmsDir + sep + "RemoveShortcut.txt";
        try {
            BufferedWriter out = new BufferedWriter(new FileWriter(bat));
            // /d lets cd change the drive too; the next line's -cp .. then puts the product folder
            // on the class path.
            out.write("cd /d \"" + nmsDir + "\"");
            out.newLine();
            out.write("\"" + Install.newInstallInfo.getProperty("javaPath") + "\" -cp .. WebBased.RadlanApplet");
            out.newLine();
            out.close();
            // The list file is overwritten, not appended, so it holds only this one path.
            out = new BufferedWriter(new FileWriter(list));
            out.write(bat);
            out.newLine();
            out.close();
        } catch (IOException e) {
            // A failed write is added to the installer's errors and the install goes on.
            Install.addError(Install.translateSoftwareError("Can't create the desktop shortcut") +
                             " [" + e + "]");
        } // try-catch
    } // action
} // CreateShortcut
