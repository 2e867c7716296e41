/*
 * Builds the first setup screen, whose content depends on Install.changeSetup. In maintenance mode
 * it shows only a welcome line and a list of settings that can be changed. Otherwise it shows
 * product and build details, license notices, an Accept checkbox wired to the caller's
 * ItemListener, and a read-only area filled from SWLICENSE.TXT. Reading the license also stores
 * the processed text through Install.setItem under "license", and reports failures through
 * Install.addError.
 */
import ResourceBundle.TextToTranslate;

import Utility.VerticalFlowLayout;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ItemListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
* Setup Preface Class
*/

public class Preface extends MyPanel {
    /**
     * Stays null in maintenance mode, because only the install branch of the constructor creates
     * it.
     */
    private Checkbox accept = null; /* Accept Checkbox */
    private Button next = null; /* Next button */
    /**
     * Static, so every instance shares it; fillLicese overwrites it with the last read error.
     */
    private static String error;


    /**
     * Always returns null, because this screen has no finish text.
     */
    public String getFinishString() {
        return null;
    }

    /**
     * The checkbox's item events go to parent, so the caller sees accept toggles; isStandAlone is
     * only stored here.
     */
    public Preface(ItemListener parent, boolean isStandAlone) {
        Panel p1;
        this.isStandAlone = isStandAlone;
        TextToTranslate txt = new TextToTranslate();
        // The addVariable calls that follow supply values in the order the placeholders appear in
        // the format.
        txt.setFormat("%productName Setup");
        txt.addVariable(Install.productName);
        title = Install.translateText(txt);
        p1 = new Panel(new VerticalFlowLayout());
        txt = new TextToTranslate();
        if (Install.changeSetup == true) {
            txt.setFormat("Welcome to the %companyName %productName maintenance program.");
            txt.addVariable(Install.companyName);
            txt.addVariable(Install.productName);
            Label l1 = new Label();
            l1.setText(Install.translateText(txt));
            l1.setFont(new Font("Helvetica", Font.BOLD, 12));
            Label l2 = new Label();
            l2.setText(Install.translateText("This program lets you make changes to the current installation, for example:"));
            Label l3 = new Label();
            l3.setText(Install.translateText("Execution mode"));
            Label l4 = new Label();
            l4.setText(Install.translateText("Communication port"));
            Label l5 = new Label();
            l5.setText(Install.translateText("Java Virtual Machine"));
            Label l6 = new Label();
            l6.setText(Install.translateText("Web browser"));
            Label l7 = new Label();
            // The product name is joined outside the translation, so only the alias wording is
            // translated.
            l7.setText(Install.productName + " " + Install.translateText("Web applet directory alias"));
            p1.add(l1);
            p1.add(l2);
            // An empty label acts as a blank spacer line between the intro and the list.
            p1.add(new Label());
            p1.add(l3);
            p1.add(l4);
            p1.add(l5);
            p1.add(l6);
            p1.add(l7);
        }
        else {
            txt.setFormat("Welcome to the %productName %vendorVersion");
            txt.addVariable(Install.productName);
            txt.addVariable(Install.vendorVersion);
            Label l1 = new Label();
            l1.setText(Install.translateText(txt));
            l1.setFont(new Font("Helvetica", Font.BOLD, 12));
            txt = new TextToTranslate();
            // The variables fill %Version and %buildNumber in that order, with productVersion and
            // buildNumber.
            txt.setFormat("Core %Version Build %buildNumber");
            txt.addVariable(Install.productVersion);
            txt.addVariable(Install.buildNumber);
            Label coreLabel = new Label();
            coreLabel.setText(Install.translateText(txt));
            Label l2 = new Label();
            Label l3 = new Label();
            Label l4 = new Label();
            Label l5 = new Label();
            Label l6 = new Label();
            Label l7 = new Label();
            l2.setText(Install.translateText("This software is protected by copyright laws and may only be used"));
            l3.setText(Install.translateText("in accordance with the following license terms and conditions."));
            l4.setText(Install.translateText("Click Accept to accept the terms and conditions."));
            l5.setText(Install.translateText("Otherwise click Exit to quit setup."));
            l6.setText(Install.translateText("NOTE: It is recommended to read the following license terms file before"));
            l7.setText(Install.translateText("continuing the installation process."));
            l6.setFont(new Font("Helvetica", Font.BOLD, 12));
            l7.setFont(new Font("Helvetica", Font.BOLD, 12));
            p1.add(l1);
            p1.add(coreLabel);
            p1.add(l2);
            p1.add(l3);
            p1.add(l4);
            p1.add(l5);
            p1.add(new Label());
            p1.add(l6);
            p1.add(l7);
            // The checkbox sits in its own left-aligned flow panel, not directly in the vertical
            // panel.
            Panel tmp = new Panel(new FlowLayout(FlowLayout.LEFT));
            accept = new Checkbox(Install.translateText("Accept"), false);
            accept.addItemListener(parent);
            tmp.add(accept);
            p1.add(tmp);
            TextArea license = new TextArea(5, 60);
            license.setEditable(false);
            // The area is filled before it is added, so it appears with the license text already
            // loaded.
            fillLicese(license);
            add("Center", license);
        }
        add("North", p1);
    }

    void updateScreen() {

    }


    /**
     * The file is opened by a relative name, so it is looked up from the process's working
     * directory.
     */
    private void fillLicese(TextArea licenseArea) {
        String sep = File.separator;
        licenseArea.setFont(new Font("Helvetica", Font.PLAIN, 12));
        licenseArea.setEditable(false);
	String line = null;
	String lic = "";

        BufferedReader license = null;
        try {
            String lineSeparator = System.getProperty("line.separator");
            license = new BufferedReader(new InputStreamReader(new FileInputStream("SWLICENSE.TXT")));
            // Each line is processed by Install.replaceStringsInLine, then added both to the shown
            // area and to the lic string, with the platform line separator.
            while ((line = license.readLine()) != null) {
			    line = Install.replaceStringsInLine(line);
				lic += line + lineSeparator;
				licenseArea.append(line + lineSeparator);
            }
            license.close();
			// Only reached after the whole file is read; on any exception the "license" item is
			// not set, and the area keeps whatever lines were already appended.
			Install.setItem("license", lic);
        } catch (IOException e) {
            error = Install.translateSoftwareError("ERROR:");
            error += " [" + e + "]";
            Install.addError(error);
        } catch (Exception e) {
            error = Install.translateSoftwareError("ERROR:");
            error += " [" + e + "]";
            Install.addError(error);
        } finally {
            try {
                // Closes the reader even when reading failed part way; a failure during close is
                // ignored.
                if (license != null)
                    license.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Returns true without checking the accept checkbox.
     */
    public boolean next() {
        return true;
    }

    public void action() {}
}
