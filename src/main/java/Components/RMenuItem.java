package Components;

import java.awt.MenuItem;

/**
 * A script menu item (type 21) of a menu or popup menu: a java.awt.MenuItem labelled with the
 * title. Its string (code 127) is its action command.
 */
public class RMenuItem extends RComponent {
    public RMenuItem() {
        init(21);
    }

    protected Object createPeer() {
        return new MenuItem();
    }

    protected void refresh() {
        MenuItem m = (MenuItem)peer;
        m.setLabel(title);
        Object command = getValue(127, 0);
        // Without a string the command stays unset, and AWT then reports the label as the command.
        if (command != null)
            m.setActionCommand(command.toString());
    }
}
