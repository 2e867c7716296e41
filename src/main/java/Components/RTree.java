package Components;

import java.awt.List;

/**
 * A script tree (type 43): its nodes, one a line; SET_PARAMETERS can fill it with a directory tree.
 */
public class RTree extends RComponent {
    private boolean flag;

    public RTree(boolean flag) {
        this.flag = flag;
        multi = true;
        init(43);
    }

    protected Object createPeer() {
        return new List(8);
    }

    /**
     * Rebuilds the list from scratch on each refresh so removed elements also disappear; each
     * element shows as display gives it.
     */
    protected void refresh() {
        List l = (List)peer;
        l.removeAll();
        for (int i = 0; i < elements.size(); i++)
            l.add(display(elements.elementAt(i)));
    }
}
