import java.awt.Button;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Asks for the authentication key and finds the encrypted vendor package (in the installation
 * directory) that the key opens.
 */
class Vendor extends Dialog implements ActionListener {
    private TextField keyField = new TextField(Project1.KEY_LENGTH + 5);
    private Button ok = new Button(Install.translateText("OK"));
    private Button cancel = new Button(Install.translateText("Cancel"));
    private String vendorInfoFileName = null;
    private String key = null;

    /** Ask the user for the key */
    Vendor(Frame parent) {
        super(parent, Install.translateText("Authentication key"), true);
        add("North", new Label(Install.translateText("Please enter the authentication key you got from your vendor:")));
        add("Center", keyField);
        Panel buttons = new Panel(new FlowLayout(FlowLayout.CENTER));
        buttons.add(ok);
        buttons.add(cancel);
        add("South", buttons);
        keyField.addActionListener(this);
        ok.addActionListener(this);
        cancel.addActionListener(this);
        // pack comes first, so the dialog has its final size when Install.position places it.
        pack();
        Install.position(this);
    } // Vendor

    /** The key is already known (keyword.ini): findVendor is called by the creator */
    Vendor(Frame parent, String keyword) {
        // This builds no content, so the dialog is never shown; only findVendor is used.
        super(parent, Install.translateText("Authentication key"), true);
    }

    /** Find the package that the key opens; false when there is none */
    boolean findVendor(String keyword) {
        // A blank key leaves the file name and key as they were, null unless an earlier call
        // matched.
        if (keyword == null || keyword.trim().equals(""))
            return false;
        // Spaces typed around the key do not stop the match.
        keyword = keyword.trim();
        String file = new Project1(Install.currentDirectory, keyword).findFileWithKey(Project1.ENCRYPTED_FILE_EXTENSION);
        if (file == null)
            return false;
        // No separator is added, so the directory string must already end in one.
        vendorInfoFileName = Install.currentDirectory + file;
        key = keyword;
        return true;
    } // findVendor

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == cancel) {
            Install.exitInstall(0);
        } // if
        // Enter in the field and OK both come here. The dialog closes even when the key opens
        // nothing, so callers check getVendorInfoFileName for null.
        findVendor(keyField.getText());
        setVisible(false);
    } // actionPerformed

    String getVendorInfoFileName() {
        return vendorInfoFileName;
    }

    String getKey() {
        return key;
    }
} // Vendor
