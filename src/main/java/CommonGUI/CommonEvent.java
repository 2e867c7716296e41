package CommonGUI;

import java.util.Vector;

/**
 * An event of a screen component: the component, its OS event code and the event's parameters.
 */
public class CommonEvent {
    public Object current;
    public int OSEvent;
    /**
     * Starts empty, so a new event never has null parameters.
     */
    public Vector parameters = new Vector();
}
