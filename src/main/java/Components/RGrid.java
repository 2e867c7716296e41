package Components;

import java.util.Vector;

import CommonGUI.ComplexGUI;
import Parser.EnumColor;

/**
 * The shared part of the components shown as a grid of rows by columns (RTable, RTreeView): each
 * cell is shown through its column's value entries, each row in its script colour.
 */
public abstract class RGrid extends RComponent implements ComplexGUI {
    /**
     * Made by createPeer. Subclasses read it.
     */
    protected TableGrid grid;

    protected Object createPeer() {
        grid = new TableGrid();
        return grid;
    }

    public int getNumberOfItems() {
        return parts.size();
    }

    /** The texts of the rows as the grid shows them */
    Vector shownRows() {
        Vector rows = new Vector();
        for (int i = 0; i < elements.size(); i++) {
            Vector r = (Vector)elements.elementAt(i);
            Vector s = new Vector();
            // A row is as wide as the larger of its cell count and the column count. Missing or
            // null cells show "".
            for (int c = 0; c < Math.max(r.size(), parts.size()); c++) {
                Object v = c < r.size() ? r.elementAt(c) : null;
                RComponent p = part(c);
                // A cell with no column part is shown by toString.
                s.addElement(v == null ? "" : p != null ? p.display(v) : v.toString());
            }
            rows.addElement(s);
        }
        return rows;
    }

    protected void refresh() {
        Vector titles = new Vector();
        for (int i = 0; i < parts.size(); i++)
            titles.addElement(part(i) == null ? "" : part(i).title);
        Vector colors = new Vector();
        for (int i = 0; i < elements.size(); i++) {
            int c = colorOf(i);
            // A colour index outside EnumColor.colors, such as -1, gives null (no row colour).
            colors.addElement(c >= 0 && c < EnumColor.colors.length ? EnumColor.colors[c] : null);
        }
        grid.setData(titles, shownRows(), images(), colors);
    }

    /** The picture drawn before the cells of each column */
    Vector images() {
        // No pictures by default. Subclasses override this.
        return new Vector();
    }

    public Object clone() {
        RGrid c = (RGrid)super.clone();
        // Alignment lives in the grid, so it is copied column by column to the clone's grid.
        for (int i = 0; i < parts.size(); i++)
            c.grid.setColomnAlignment(i, grid.alignment(i));
        return c;
    }
}
