package Components;

import CommonGUI.ComplexGUI;

/**
 * A script data holder shaped as a table (type 36): rows of values by columns; it shows nothing.
 */
public class RDataTableComponent extends RComponent implements ComplexGUI {
    public RDataTableComponent() {
        // It differs from RDataComponent only by type 36 and ComplexGUI.
        init(36);
    }
}
