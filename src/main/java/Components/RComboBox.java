package Components;

import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * A script combo box (type 41): a choice of items, and in the editable styles a text field that
 * takes any value (the chosen item is copied into it). Styles, as ComboBoxStyle names them:
 * 0 SIMPLE (the text above the items), 1 DROP_DOWN (the text beside them, the default),
 * 2 DROP_DOWN_LIST (the items alone).
 */
public class RComboBox extends RChoice implements ItemListener {
    private int style = 1;
    private Choice choice;
    private TextField text;

    public RComboBox() {
        super(41);
    }

    protected Object createPeer() {
        Panel p = new Panel(new BorderLayout());
        choice = new Choice();
        choice.addItemListener(this);
        text = new TextField(8);
        p.add("Center", text);
        p.add("East", choice);
        return p;
    }

    protected Choice choice() {
        return choice;
    }

    public void setStyle(int style) {
        this.style = style;
        Panel p = (Panel)peer;
        p.removeAll();
        if (style == 2)
            p.add("Center", choice);
        else {
            p.add(style == 1 ? "Center" : "North", text);
            p.add(style == 1 ? "East" : "Center", choice);
        }
        p.validate();
        refresh();
    }

    protected void refresh() {
        super.refresh();
        if (choice != null && text != null)
            text.setText(heldValue() == null ? "" : display(heldValue()));
    }

    protected Object currentValue() {
        if (style == 2)
            return super.currentValue();
        return undisplay(text.getText());
    }

    protected void setEditable(boolean editable) {
        text.setEditable(editable);
    }

    public void itemStateChanged(ItemEvent e) {
        text.setText(choice.getSelectedItem());
    }

    public Object clone() {
        RComboBox c = (RComboBox)super.clone();
        c.setStyle(style);
        return c;
    }
}
