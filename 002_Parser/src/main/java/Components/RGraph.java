package Components;

import java.awt.Color;

/**
 * A script graph of device values polled over time (type 14), with its control panel klgg.
 */
public class RGraph extends RComponent {
    public GraphControlPanel klgg; // to be written

    public void addLine(int x1, int y1, int x2, int y2, Color color) {
        throw new UnsupportedOperationException("to be written");
    }

    /** These setters return false for a value out of range. */
    public boolean setGraphType(int type) {
        throw new UnsupportedOperationException("to be written");
    }

    public boolean setBufferSize(int size) {
        throw new UnsupportedOperationException("to be written");
    }

    public boolean setMonitorSize(int size) {
        throw new UnsupportedOperationException("to be written");
    }

    public boolean setRefreshTime(int seconds) {
        throw new UnsupportedOperationException("to be written");
    }
} // RGraph
