package Components;

/**
 * The samples of an RGraph and the sizes and refresh time it keeps them by.
 */
public class GraphDataSource {
    private int bufferSize;
    private int monitorSize;
    private int refreshTime;

    public int getBufferSize() {
        return bufferSize;
    }

    public int getMonitorSize() {
        return monitorSize;
    }

    public int getRefreshTime() {
        return refreshTime;
    }
} // GraphDataSource
