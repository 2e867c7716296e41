package Components;

import java.util.Vector;

/**
 * A script multi-column tree view (type 48) made of RTreeViewColumn parts: a grid of its rows in
 * which each column's cells carry the column's (closed) node picture.
 */
public class RTreeView extends RGrid {
    public RTreeView() {
        init(48);
    }

    /**
     * One entry per part, in part order, with null for parts that are not columns, so index i
     * matches grid column i.
     */
    Vector images() {
        Vector v = new Vector();
        for (int i = 0; i < parts.size(); i++)
            v.addElement(part(i) instanceof RTreeViewColumn ? ((RTreeViewColumn)part(i)).nodeImage() : null);
        return v;
    }
}
