package CommonGUI;

/**
 * The events a script event (EVENT source, event, ...) or a key mapping runs on: the names,
 * indexed by event code (0 is no event), and the codes. A component fires them from the AWT
 * events of its peer; WINDOW_OPENED has no source component (EVENT null, ...).
 */
public class EnumEvents {
    /** A button pressed, a menu item chosen, Enter in a text field, a list line double-clicked */
    public static final int ACTION = 1;
    /** A check box, choice, list selection or scroll bar changed by the user */
    public static final int VALUE_CHANGED = 2;
    /** A mouse click on the component */
    public static final int MOUSE_CLICKED = 3;
    /** The component lost the keyboard focus (an edit is done) */
    public static final int FOCUS_LOST = 4;
    /** The window opened: its client life started (no source component) */
    public static final int WINDOW_OPENED = 5;

    /**
     * The position is the event code, so a new event's name must go at the index of its code.
     * Index 0 stands for no event.
     */
    public static final String[] keywords = {
        "0", "ACTION", "VALUE_CHANGED", "MOUSE_CLICKED", "FOCUS_LOST", "WINDOW_OPENED"
    };
}
