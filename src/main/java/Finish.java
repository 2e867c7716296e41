import Components.MessageBox;

import ResourceBundle.TextToTranslate;

import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextArea;

/**
 * The last installer page: a summary of the choices before the installation starts, and the
 * closing message after it.
 */
public class Finish extends MyPanel {
    private TextArea summary = null;

    public Finish(boolean isStandAlone) {
        this.isStandAlone = isStandAlone;
        // The window title uses the product name as loaded from the vendor information when this
        // panel is built.
        TextToTranslate txt = new TextToTranslate();
        txt.setFormat("%productName Setup");
        txt.addVariable(Install.productName);
        title = Install.translateText(txt);
        Label l1 = new Label(Install.translateText("Click Finish to start with the following settings:"));
        l1.setFont(new Font("Helvetica", Font.BOLD, 12));
        summary = new TextArea(10, 60);
        summary.setEditable(false);
        add("North", l1);
        add("Center", summary);
    } // Finish

    /** Show the summary of every panel */
    void showInfo() {
        // The summary starts with the product name, then one line per panel in wizard order.
        // Panels whose getFinishString() returns null add no line.
        StringBuffer text = new StringBuffer(Install.productName + "\n");
        for (int i = 0; i < Install.panels.size(); i++) {
            String line = ((MyPanel)Install.panels.elementAt(i)).getFinishString();
            if (line != null) {
                text.append(line + "\n");
            } // if
        } // for
        summary.setText(text.toString());
    } // showInfo

    /** Show the closing message and exit */
    void displayFinish() {
        TextToTranslate txt = new TextToTranslate();
        if (Install.changeSetup) {
            txt.setFormat("The setup of %productName is complete.");
        } else {
            txt.setFormat("The installation of %productName is complete.");
        } // if
        txt.addVariable(Install.productName);
        // exitInstall runs only after show() returns. It deletes the temporary directory and ends
        // the process with code 0, so nothing runs after this method.
        MessageBox box = new MessageBox(new Frame(), title, Install.translateText(txt), "");
        box.show();
        Install.exitInstall(0);
    } // displayFinish
} // Finish
