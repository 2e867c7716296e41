/*
 * Asks for the path of the java launcher that will run the product. The field starts with the
 * saved path from a setup run, or else with the launcher of the running JVM. action() stores the
 * trimmed field text as "javaPath" in Install.newInstallInfo, and getFinishString shows the same
 * trimmed text.
 */
import Utility.VerticalFlowLayout;

import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

/**
 * Installer page for the Java Virtual Machine (the java launcher) that runs the product.
 */
public class OSVersion extends MyPanel {
    private TextField javaPath = null;

    public OSVersion(boolean isStandAlone) {
        this.isStandAlone = isStandAlone;
        title = Install.translateText("Java Virtual Machine");
        Panel p1 = new Panel(new VerticalFlowLayout());
        Label l1 = new Label(Install.translateText("Enter the full path of the Java Virtual Machine (java launcher):"));
        l1.setFont(new Font("Helvetica", Font.BOLD, 12));
        String path = null;
        if (Install.newInstallInfo != null) { // setup mode
            path = Install.newInstallInfo.getProperty("javaPath");
        } // if
        if (path == null) {
            // For example, java.home "/opt/jre" with separator "/" on a non-PC system gives
            // "/opt/jre/bin/java"; on a PC the name is javaw.exe.
            path = System.getProperty("java.home") + Install.sep + "bin" + Install.sep +
                (Install.isPC ? "javaw.exe" : "java");
        } // if
        javaPath = new TextField(path, 50);
        p1.add(l1);
        p1.add(javaPath);
        add("North", p1);
    } // OSVersion

    public void action() {
        // Trimming here keeps the stored path identical to the one the summary showed.
        Install.newInstallInfo.put("javaPath", javaPath.getText().trim());
    } // action

    public String getFinishString() {
        return Install.translateText("Java Virtual Machine:") + " " + javaPath.getText().trim();
    } // getFinishString
} // OSVersion
