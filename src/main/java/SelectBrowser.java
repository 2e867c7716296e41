/*
 * Installer page with a text field for the browser path, filled from browserPath in setup mode.
 * action stores the trimmed text back under browserPath, and getFinishString shows it on the
 * summary.
 */
import Utility.VerticalFlowLayout;

import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

/**
 * Installer page for the web browser program the client uses to show help.
 */
public class SelectBrowser extends MyPanel {
    private TextField browser = null;

    public SelectBrowser(boolean isStandAlone) {
        this.isStandAlone = isStandAlone;
        title = Install.translateText("Web browser");
        Panel p1 = new Panel(new VerticalFlowLayout());
        Label l1 = new Label(Install.translateText("Enter the full path of the web browser program"));
        l1.setFont(new Font("Helvetica", Font.BOLD, 12));
        Label l2 = new Label(Install.translateText("used to show the help pages:"));
        String path = "";
        // newInstallInfo is null outside setup mode, so the field then starts empty.
        if (Install.newInstallInfo != null) { // setup mode
            path = Install.newInstallInfo.getProperty("browserPath", "");
        } // if
        browser = new TextField(path, 50);
        p1.add(l1);
        p1.add(l2);
        p1.add(browser);
        add("North", p1);
    } // SelectBrowser

    public void action() {
        String path = browser.getText().trim();
        // An empty field keeps any browserPath that was already stored.
        if (!path.equals("")) {
            Install.newInstallInfo.put("browserPath", path);
        } // if
    } // action

    public String getFinishString() {
        // Shows the current field text, even when it is empty and nothing was stored.
        return Install.translateText("Web browser:") + " " + browser.getText().trim();
    } // getFinishString
} // SelectBrowser
