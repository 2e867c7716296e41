/*
 * Lets the user pick a standalone or a web installation with two checkboxes in one group, and
 * keeps the choice as the "installType" item. The constructor builds the page and then calls
 * updateScreen, so the stored item decides which box starts selected. Leaving the page with next()
 * writes the selection back. action() later copies the item into Install.newInstallInfo, and
 * getFinishString gives the summary line.
 */
import Utility.VerticalFlowLayout;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;

/**
 * Installer page choosing between a standalone and a web (applet) installation.
 */
public class InstallType extends MyPanel {
    private CheckboxGroup group = null;
    private Checkbox standalone = null;
    private Checkbox web = null;

    public InstallType(boolean isStandAlone) {
        this.isStandAlone = isStandAlone;
        title = Install.translateText("Installation type");
        Panel p1 = new Panel(new VerticalFlowLayout());
        Label l1 = new Label(Install.translateText("Choose the type of installation:"));
        l1.setFont(new Font("Helvetica", Font.BOLD, 12));
        group = new CheckboxGroup();
        standalone = new Checkbox(Install.translateText("Standalone"), group, true);
        web = new Checkbox(Install.translateText("Web (applet) installation"), group, false);
        p1.add(l1);
        p1.add(standalone);
        p1.add(web);
        add("North", p1);
        updateScreen();
    } // InstallType

    void updateScreen() {
        // Any other value selects web, including a null item, since the comparison starts from the
        // literal.
        if ("standalone".equals(Install.getItem("installType"))) {
            group.setSelectedCheckbox(standalone);
        } else {
            group.setSelectedCheckbox(web);
        } // if
    } // updateScreen

    public boolean next() {
        // The result is always true, so this page never keeps the user on it.
        Install.setItem("installType", standalone.getState() ? "standalone" : "web");
        return true;
    } // next

    public void action() {
        Install.newInstallInfo.put("installType", Install.getItem("installType"));
    } // action

    public String getFinishString() {
        return Install.translateText("Installation type:") + " " + Install.getItem("installType");
    } // getFinishString
} // InstallType
