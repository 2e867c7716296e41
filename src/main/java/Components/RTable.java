package Components;

/**
 * A script table (type 15) made of RTableColumn parts: its rows are shown in the grid comp, with
 * frozen leading columns and an alignment a column.
 */
public class RTable extends RGrid {
    public TableGrid comp;
    private boolean convertOnAck;

    public RTable() {
        init(15);
        // comp names the same TableGrid as grid.
        comp = grid;
    }

    public void setFrozenColumns(Integer columns) {
        comp.setFrozenColumns(columns.intValue());
    }

    public void setConvertOnAck(boolean convertOnAck) {
        this.convertOnAck = convertOnAck;
    }

    public Object clone() {
        RTable c = (RTable)super.clone();
        // Re-pointed to the clone's grid. The copied field would still name this table's grid.
        c.comp = c.grid;
        return c;
    }
}
