package Components;

import CommonGUI.ComplexGUI;

/**
 * A script table (type 15) made of RTableColumn parts.
 */
public class RTable extends RComponent implements ComplexGUI {
    public TableGrid comp; // to be written
    private boolean convertOnAck;

    public int getNumberOfItems() {
        throw new UnsupportedOperationException("to be written");
    }

    public void setFrozenColumns(Integer columns) {
        throw new UnsupportedOperationException("to be written");
    }

    public void setConvertOnAck(boolean convertOnAck) {
        this.convertOnAck = convertOnAck;
    }
} // RTable
