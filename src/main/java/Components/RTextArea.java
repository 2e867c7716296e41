package Components;

import java.awt.TextArea;

/**
 * A script multi-line text (type 44): a text field of several lines.
 */
public class RTextArea extends RTextField {
    public RTextArea() {
        super(44);
    }

    protected Object createPeer() {
        // 4 rows by 30 columns until a size is given.
        return new TextArea(4, 30);
    }

    /** The number of lines the text shows */
    protected void setSizeParameter(int size) {
        ((TextArea)peer).setRows(size);
    }
}
