/*
 * Shows a scrollbar whose position is the component's value. SET_PARAMETERS code 15 sets its
 * orientation and range and marks it as initialised. refresh moves the thumb to the held value,
 * and currentValue reads the position back as a string.
 */
package Components;

import java.awt.Scrollbar;
import java.util.Vector;

/**
 * A script scrollbar (type 32). SET_PARAMETERS code 15 initialises it with (orientation, value,
 * visible, minimum, maximum); its value is the scrollbar's position.
 */
public class RScrollbar extends RComponent {
    private boolean initialized;

    public RScrollbar() {
        init(32);
    }

    protected Object createPeer() {
        return new Scrollbar();
    }

    public boolean isInitlized() {
        return initialized;
    }

    /**
     * For code 15, values must hold five Integers in this order: orientation, value, visible,
     * minimum, maximum. Any other code only goes to RComponent.
     */
    public void setParameters(int code, Vector values) {
        super.setParameters(code, values);
        if (code != 15)
            return;
        Scrollbar s = (Scrollbar)peer;
        s.setOrientation(((Integer)values.elementAt(0)).intValue());
        s.setValues(((Integer)values.elementAt(1)).intValue(), ((Integer)values.elementAt(2)).intValue(),
                    ((Integer)values.elementAt(3)).intValue(), ((Integer)values.elementAt(4)).intValue());
        initialized = true;
    }

    protected void refresh() {
        if (heldValue() != null)
            ((Scrollbar)peer).setValue((int)number(heldValue()));
    }

    /**
     * The position is returned as a String, for example "42".
     */
    protected Object currentValue() {
        return String.valueOf(((Scrollbar)peer).getValue());
    }

    /**
     * Copies orientation, position, visible amount and range from the original's scrollbar.
     */
    public Object clone() {
        RScrollbar c = (RScrollbar)super.clone();
        Scrollbar s = (Scrollbar)peer;
        ((Scrollbar)c.peer).setOrientation(s.getOrientation());
        ((Scrollbar)c.peer).setValues(s.getValue(), s.getVisibleAmount(), s.getMinimum(), s.getMaximum());
        return c;
    }
}
