package Components;

import java.awt.TextComponent;
import java.awt.TextField;

/**
 * A script single-line text field (type 13): it shows its value, and reads back the user's edit.
 */
public class RTextField extends RComponent {
    public RTextField() {
        init(13);
    }

    /**
     * For RTextArea (44).
     */
    RTextField(int type) {
        init(type);
    }

    protected Object createPeer() {
        return new TextField();
    }

    protected void refresh() {
        ((TextComponent)peer).setText(display(heldValue()));
    }

    protected Object currentValue() {
        String text = ((TextComponent)peer).getText();
        // An untouched empty field keeps the value null rather than turning it into empty text.
        if (heldValue() == null && text.length() == 0)
            return null;
        // The text is turned back into a value through the value entries.
        return undisplay(text);
    }

    protected void setEditable(boolean editable) {
        ((TextComponent)peer).setEditable(editable);
    }

    /** The number of characters the field shows */
    protected void setSizeParameter(int size) {
        ((TextField)peer).setColumns(size);
    }
}
