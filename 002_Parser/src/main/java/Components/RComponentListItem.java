package Components;

import CommonGUI.ComponentListItem;

/**
 * An item of an RComponentsList (type 52): a small screen whose peer is an RPicture.
 */
public class RComponentListItem extends RComponent implements ComponentListItem {
    private Object key;

    /** key: the declared name of the item. */
    public RComponentListItem(Object key) {
        this.key = key;
    }
} // RComponentListItem
