/*
 * Edits a device list kept in the Properties that Install holds under "devList". The constructor
 * merges any existing devListFile into those Properties, builds name and address fields with Add
 * and Remove buttons above a list, and fills the list. actionPerformed changes the Properties and
 * then rebuilds the list from them. action() writes the Properties, when save is set and the list
 * is not empty, to dev_list.nms under the install path rather than to devListFile.
 */
import Utility.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
 * Installer page editing the client's device list (dev_list.nms, "name=ip address" lines).
 */
public class EditDevList extends MyPanel implements ActionListener {
    private List devices = null;       // "name = ip" lines
    /**
     * names holds, at index i, the key shown on line i of devices; Remove depends on this match,
     * so fillList rebuilds both together.
     */
    private Vector names = new Vector(); // the device name of each line of devices
    private TextField name = null;
    private TextField address = null;
    private Button add = null;
    private Button remove = null;
    private Properties devList = null;
    private String devListFile = null;
    private boolean save = false;      // whether action() writes the list

    public EditDevList(boolean isStandAlone, String devListFile, boolean save) {
        this.isStandAlone = isStandAlone;
        this.devListFile = devListFile;
        this.save = save;
        title = Install.translateText("Device list");
        devList = (Properties)Install.getItem("devList");
        File f = new File(devListFile);
        if (f.exists()) {
            try {
                FileInputStream in = new FileInputStream(f);
                // load adds the file's entries to those already held, replacing only equal names;
                // a read failure is ignored and keeps what was loaded before it.
                devList.load(in);
                in.close();
            } catch (IOException e) {
            } // try-catch
        } // if
        Panel p1 = new Panel(new VerticalFlowLayout());
        Label l1 = new Label(Install.translateText("Enter the name and IP address of each device to manage:"));
        l1.setFont(new Font("Helvetica", Font.BOLD, 12));
        p1.add(l1);
        Panel p2 = new Panel(new FlowLayout(FlowLayout.LEFT));
        name = new TextField(15);
        address = new TextField(15);
        add = new Button(Install.translateText("Add"));
        remove = new Button(Install.translateText("Remove"));
        add.addActionListener(this);
        remove.addActionListener(this);
        p2.add(new Label(Install.translateText("Name:")));
        p2.add(name);
        p2.add(new Label(Install.translateText("IP address:")));
        p2.add(address);
        p2.add(add);
        p2.add(remove);
        p1.add(p2);
        add("North", p1);
        devices = new List(8);
        add("Center", devices);
        fillList();
    } // EditDevList

    /** Show the device list again from the Properties */
    private void fillList() {
        devices.removeAll();
        names.removeAllElements();
        // propertyNames gives no fixed order, so lines may move after each Add or Remove.
        for (Enumeration e = devList.propertyNames(); e.hasMoreElements(); ) {
            String key = (String)e.nextElement();
            names.addElement(key);
            devices.add(key + " = " + devList.getProperty(key));
        } // for
    } // fillList

    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == add) {
            String n = name.getText().trim();
            String a = address.getText().trim();
            devList.put(n, a);
            name.setText("");
            address.setText("");
            fillList();
        } else if (evt.getSource() == remove) {
            int i = devices.getSelectedIndex();
            // getSelectedIndex returns -1 when no line is selected, and Remove then changes
            // nothing.
            if (i != -1) {
                devList.remove(names.elementAt(i));
                fillList();
            } // if
        } // if
    } // actionPerformed

    public void action() {
        // With nothing to save, an existing file is left as it is.
        if (!save || devList.isEmpty()) {
            return;
        } // if
        String file = (String)Install.getItem("path") + Install.productName + Install.sep + "Nms" +
            Install.sep + "dev_list.nms";
        try {
            FileOutputStream out = new FileOutputStream(file);
            // store writes the "Device list" comment and a date comment line before the entries.
            devList.store(out, "Device list");
            out.close();
        } catch (IOException e) {
            // A write failure is recorded through Install.addError and not thrown, so the caller
            // goes on.
            Install.addError(Install.translateSoftwareError("Can't write") + " " + file + " [" + e + "]");
        } // try-catch
    } // action
} // EditDevList
