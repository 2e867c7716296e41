package Components;

import CommonGUI.ComplexGUI;

/**
 * A script multi-column tree view (type 48) made of RTreeViewColumn parts.
 */
public class RTreeView extends RComponent implements ComplexGUI {
} // RTreeView
