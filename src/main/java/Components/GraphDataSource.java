package Components;

import Utility.Global;

/**
 * The sizes and refresh time an RGraph keeps its samples by: the buffer holds the last samples,
 * the monitor shows the last of them, the device is read every refresh time (seconds).
 */
public class GraphDataSource {
    private int bufferSize = 20;
    private int monitorSize = 20;
    /**
     * Starts at the smallest refresh time allowed.
     */
    private int refreshTime = Global.graphMinimumRefresh;

    public int getBufferSize() {
        return bufferSize;
    }

    public int getMonitorSize() {
        return monitorSize;
    }

    public int getRefreshTime() {
        return refreshTime;
    }

    /**
     * The setters are package-private, so only this package changes the values. No range is
     * checked.
     */
    void setBufferSize(int bufferSize) {
        this.bufferSize = bufferSize;
    }

    void setMonitorSize(int monitorSize) {
        this.monitorSize = monitorSize;
    }

    void setRefreshTime(int refreshTime) {
        this.refreshTime = refreshTime;
    }
}
