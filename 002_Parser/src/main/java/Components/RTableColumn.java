package Components;

import CommonGUI.SimplePart;

/**
 * A column of an RTable (type 25).
 */
public class RTableColumn extends RComponent implements SimplePart {
} // RTableColumn
