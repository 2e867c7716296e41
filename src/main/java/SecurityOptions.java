/*
 * Installer page that shows the three protection choices as radio buttons in one CheckboxGroup
 * and, when action runs, writes the chosen value as the only line of security.ini in the product's
 * Nms folder. The constructor builds the buttons; action reads their states later. A failed write
 * is recorded with Install.addError and is not thrown.
 */
import Utility.VerticalFlowLayout;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Installer page choosing the protection of the client messages, written to Nms/security.ini.
 */
public class SecurityOptions extends MyPanel {
    // the first line values the client reads from security.ini
    private final static String[] VALUES = {"None", "Digital Signature", "Encrypted Session"};
    private CheckboxGroup group = null;
    private Checkbox[] options = new Checkbox[VALUES.length];

    public SecurityOptions(boolean isStandAlone) {
        this.isStandAlone = isStandAlone;
        title = Install.translateText("Security options");
        Panel p1 = new Panel(new VerticalFlowLayout());
        Label l1 = new Label(Install.translateText("Choose the security method of the communication:"));
        l1.setFont(new Font("Helvetica", Font.BOLD, 12));
        p1.add(l1);
        group = new CheckboxGroup();
        for (int i = 0; i < VALUES.length; i++) {
            // The last choice starts checked, so the group opens with one button selected.
            options[i] = new Checkbox(Install.translateText(VALUES[i]), group, i == VALUES.length - 1);
            p1.add(options[i]);
        } // for
        add("North", p1);
    } // SecurityOptions

    public void action() {
        // The last value is the default when no button is checked.
        String value = VALUES[VALUES.length - 1];
        for (int i = 0; i < VALUES.length; i++) {
            // A CheckboxGroup leaves at most one button on, so this picks that button's value.
            if (options[i].getState()) {
                value = VALUES[i];
            } // if
        } // for
        String file = (String)Install.getItem("path") + Install.productName + Install.sep + "Nms" +
            Install.sep + "security.ini";
        try {
            BufferedWriter out = new BufferedWriter(new FileWriter(file));
            out.write(value);
            out.newLine();
            out.close();
        } catch (IOException e) {
            // The error is only recorded, so the installer goes on with the next page.
            Install.addError(Install.translateSoftwareError("Can't write") + " " + file + " [" + e + "]");
        } // try-catch
    } // action
} // SecurityOptions
