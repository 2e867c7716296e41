package Components;

import java.awt.BorderLayout;
import java.awt.Panel;

/**
 * A panel whose children are shown as cards (type 33) once the script gives it the card layout;
 * until then it is laid out as a border layout, as the parser records it.
 */
public class CardPanel extends Panel {
    /**
     * Children added before the card layout is set are placed by border-layout constraints.
     */
    public CardPanel() {
        super(new BorderLayout());
    }
}
