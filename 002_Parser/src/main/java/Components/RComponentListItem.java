package Components;

import java.awt.BorderLayout;

import CommonGUI.ComponentListItem;

/**
 * An item of an RComponentsList (type 52): a small screen whose peer is an RPicture, laid out
 * with a border layout as the parser records it.
 */
public class RComponentListItem extends RComponent implements ComponentListItem {
    private Object key;

    /** key: the declared name of the item. */
    public RComponentListItem(Object key) {
        this.key = key;
        init(52);
    }

    protected Object createPeer() {
        RPicture p = new RPicture();
        p.setLayout(new BorderLayout());
        return p;
    }
} // RComponentListItem
