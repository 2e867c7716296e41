package Components;

import java.awt.List;

/**
 * A script list box (type 19): each value given is one more line, shown through the value entries.
 */
public class RList extends RComponent {
    private int rows;

    public RList() {
        this(0);
    }

    /** rows: the number given in the declaration, the lines the list shows */
    public RList(int rows) {
        this.rows = rows;
        multi = true;
        init(19);
    }

    protected Object createPeer() {
        // 0 rows uses the AWT default size.
        return rows > 0 ? new List(rows) : new List();
    }

    protected void refresh() {
        List l = (List)peer;
        l.removeAll();
        // Empty entries come first, then one line per value.
        for (int i = 0; i < emptyEntries.size(); i++)
            l.add((String)emptyEntries.elementAt(i));
        for (int i = 0; i < elements.size(); i++)
            l.add(display(elements.elementAt(i)));
    }

    protected void setSizeParameter(int size) {
        // The preferred size is taken from a fresh List with that many rows.
        rows = size;
        ((List)peer).setPreferredSize(new List(size).getPreferredSize());
    }
}
