package Components;

/**
 * A script text label (type 12).
 */
public class RLabel extends RComponent {
    public void setAlignment(int alignment) {
        throw new UnsupportedOperationException("to be written");
    }
} // RLabel
