import Utility.VerticalFlowLayout;

import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

/**
 * Installer page for the port the applet uses to talk to the server (web installation only).
 */
public class CGIPortSelect extends MyPanel {
    private TextField port = null;

    public CGIPortSelect(boolean isStandAlone) {
        this.isStandAlone = isStandAlone;
        title = Install.translateText("Communication port");
        Panel p1 = new Panel(new VerticalFlowLayout());
        Label l1 = new Label(Install.translateText("Enter the communication port:"));
        l1.setFont(new Font("Helvetica", Font.BOLD, 12));
        port = new TextField("80", 6);
        p1.add(l1);
        p1.add(port);
        add("North", p1);
    } // CGIPortSelect

    /**
     * Returns {name, value}: PORT and the entered text. The text is trimmed but not checked to be
     * a number.
     */
    public String[] getAppletParameter() {
        String[] res = new String[2];
        res[0] = "PORT";
        res[1] = port.getText().trim();
        return res;
    } // getAppletParameter
} // CGIPortSelect
