package Components;

/**
 * A script combo box (type 41).
 */
public class RComboBox extends RComponent {
    /** style: 0, 1 or 2, named by Parser.ComboBoxStyle.Keywords. */
    public void setStyle(int style) {
        throw new UnsupportedOperationException("to be written");
    }
} // RComboBox
