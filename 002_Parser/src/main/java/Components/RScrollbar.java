package Components;

/**
 * A script scrollbar (type 32); SET_PARAMETERS (code 15) initialises it.
 */
public class RScrollbar extends RComponent {
    public boolean isInitlized() {
        throw new UnsupportedOperationException("to be written");
    }
} // RScrollbar
