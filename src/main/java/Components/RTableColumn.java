package Components;

import CommonGUI.SimplePart;

/**
 * A column of an RTable (type 25): its title, value entries and settings; its values are in the
 * table.
 */
public class RTableColumn extends RComponent implements SimplePart {
    public RTableColumn() {
        // The table rows' cells at this column's index are its values.
        init(25);
    }
}
