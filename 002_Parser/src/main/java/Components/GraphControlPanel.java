package Components;

import java.awt.Panel;

/**
 * The control panel of an RGraph: selectors for the graph type, buffer, monitor and refresh time.
 */
public class GraphControlPanel extends Panel {
    public RChoice typeSelection; // to be written
    public RChoice bufferSelection; // to be written
    public RChoice monitorSelection; // to be written
    public RChoice refreshSelection; // to be written
    public GraphDataSource dataSource; // to be written
} // GraphControlPanel
