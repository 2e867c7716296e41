package CommonGUI;

/**
 * The names of the event actions, indexed by action code.
 */
public class EventAction {
    public static final String[] keywords = {}; // to be written
} // EventAction
