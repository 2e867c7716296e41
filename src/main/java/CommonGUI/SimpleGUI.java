package CommonGUI;

/**
 * A screen component bound to a device (MIB) value: it is filled from the device replies.
 */
public interface SimpleGUI extends CommonGUI {
    /** Called once after a batch of device values has been given with addValue(101, ...). */
    public void finishedUpdate();
}
