package Components;

import java.awt.Panel;

/**
 * The grid that shows the rows and columns of an RTable.
 */
public class TableGrid extends Panel {
    public void setColomnAlignment(int column, int alignment) {
        throw new UnsupportedOperationException("to be written");
    }
} // TableGrid
