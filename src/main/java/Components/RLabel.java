package Components;

import java.awt.Label;

/**
 * A script text label (type 12): it shows its value, or its title while it has no value.
 */
public class RLabel extends RComponent {
    public RLabel() {
        init(12);
    }

    /**
     * For subclasses with their own type, such as RGenericItem (54).
     */
    RLabel(int type) {
        init(type);
    }

    protected Object createPeer() {
        return new Label();
    }

    /**
     * The title shows only while there is no value.
     */
    protected void refresh() {
        ((Label)peer).setText(heldValue() != null ? display(heldValue()) : title);
    }

    /** alignment: 0 CENTER, 1 RIGHT, 2 LEFT (the script's order); any other value changes nothing */
    public void setAlignment(int alignment) {
        switch (alignment) {
        case 0:
            ((Label)peer).setAlignment(Label.CENTER);
            break;
        case 1:
            ((Label)peer).setAlignment(Label.RIGHT);
            break;
        case 2:
            ((Label)peer).setAlignment(Label.LEFT);
            break;
        }
    }

    public Object clone() {
        // Alignment is held by the AWT Label, so it is copied to the clone's peer.
        RLabel c = (RLabel)super.clone();
        ((Label)c.peer).setAlignment(((Label)peer).getAlignment());
        return c;
    }
}
