/*
 * Builds an installer page with a bold prompt over a text field prefilled with
 * Install.productName, and returns the trimmed field text as the ALIAS applet parameter.
 */
import Utility.VerticalFlowLayout;

import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

/**
 * Installer page for the web server alias of the applet directory (web installation only).
 */
public class SetWebAlias extends MyPanel {
    private TextField alias = null;

    public SetWebAlias(boolean isStandAlone) {
        this.isStandAlone = isStandAlone;
        title = Install.translateText("Web applet directory alias");
        Panel p1 = new Panel(new VerticalFlowLayout());
        Label l1 = new Label(Install.translateText("Enter the web server alias of the applet directory:"));
        l1.setFont(new Font("Helvetica", Font.BOLD, 12));
        alias = new TextField(Install.productName, 30);
        p1.add(l1);
        p1.add(alias);
        add("North", p1);
    } // SetWebAlias

    /**
     * Index 0 holds the parameter name and index 1 the alias with surrounding blanks trimmed, so
     * an all-blank entry yields an empty value.
     */
    public String[] getAppletParameter() {
        String[] res = new String[2];
        res[0] = "ALIAS";
        res[1] = alias.getText().trim();
        return res;
    } // getAppletParameter
} // SetWebAlias
