package Components;

import CommonGUI.SimplePart;

/**
 * A script item of a graph (type 26): one line of the graph, named by its title.
 */
public class RGraphItem extends RComponent implements SimplePart {
    public RGraphItem() {
        init(26);
    }
}
