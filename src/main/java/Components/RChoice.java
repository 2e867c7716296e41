package Components;

import java.awt.Choice;
import java.util.Vector;

/**
 * A script drop-down choice (type 18). Its items are the empty entries, the value entries' labels
 * and the texts shown with code 105; the value selects the item labelled for it, and the selected
 * item's value is read back.
 */
public class RChoice extends RComponent {
    /** Items shown with code 105, or values that have no entry */
    protected Vector items = new Vector();

    public RChoice() {
        init(18);
    }

    RChoice(int type) {
        init(type);
    }

    protected Object createPeer() {
        return new Choice();
    }

    /** The Choice of the peer */
    protected Choice choice() {
        return (Choice)peer;
    }

    /** The events of the component are those of its Choice */
    protected Object eventPeer() {
        return choice();
    }

    /** Code 105 shows the text as the selected item */
    public void addValue(int code, Object value) {
        // Code 105 replaces all held values with the value labelled by the text; the text also
        // becomes the title.
        if (code == 105) {
            String s = value == null ? "" : value.toString();
            title = s;
            elements.removeAllElements();
            elements.addElement(undisplay(s));
            refresh();
        } else
            super.addValue(code, value);
    }

    public void setLabel(String label) {
        addValue(105, label);
    }

    protected void refresh() {
        Vector all = choices();
        String shown = heldValue() == null ? null : display(heldValue());
        // A held value with no item is remembered in items, so it stays in the list.
        if (shown != null && !all.contains(shown) && !items.contains(shown))
            items.addElement(shown);
        for (int i = 0; i < items.size(); i++)
            if (!all.contains(items.elementAt(i)))
                all.addElement(items.elementAt(i));
        Choice c = choice();
        // Rebuilds the list only when the items differ, so an unchanged list keeps its items and
        // selection.
        boolean same = c.getItemCount() == all.size();
        for (int i = 0; same && i < all.size(); i++)
            same = c.getItem(i).equals(all.elementAt(i));
        if (!same) {
            c.removeAll();
            for (int i = 0; i < all.size(); i++)
                c.add((String)all.elementAt(i));
        }
        if (shown != null)
            c.select(shown);
    }

    protected Object currentValue() {
        String s = choice().getSelectedItem();
        // With nothing selected, or an empty entry selected, the held value is kept.
        if (s == null || emptyEntries.contains(s))
            return heldValue();
        return undisplay(s);
    }

    protected void cloned(RComponent from) {
        // A copy, so items added to the clone do not appear in the original.
        items = (Vector)((RChoice)from).items.clone();
    }
}
