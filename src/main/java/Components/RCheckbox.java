package Components;

import java.awt.Checkbox;

/**
 * A script check box (type 16); its peer is a java.awt.Checkbox labelled with the title. It is
 * checked when its value is 1 (or true); a check box in a CheckboxGroup is a radio button.
 */
public class RCheckbox extends RComponent {
    public RCheckbox() {
        init(16);
    }

    protected Object createPeer() {
        return new Checkbox();
    }

    private static boolean on(Object value) {
        String s = String.valueOf(value).trim();
        // After trimming, only "1" or "true" in any case checks the box. A null value reads as
        // "null" and leaves it unchecked.
        return s.equals("1") || s.equalsIgnoreCase("true");
    }

    protected void refresh() {
        Checkbox c = (Checkbox)peer;
        c.setLabel(title);
        c.setState(on(heldValue()));
    }

    /** 1 when checked; when not, the value given if it meant "not checked", else 0 */
    protected Object currentValue() {
        if (((Checkbox)peer).getState())
            return "1";
        Object held = heldValue();
        // A value such as "false" is handed back unchanged instead of becoming 0.
        return held != null && !on(held) ? held : "0";
    }

    public Object clone() {
        RCheckbox c = (RCheckbox)super.clone();
        ((Checkbox)c.peer).setCheckboxGroup(((Checkbox)peer).getCheckboxGroup());
        return c;
    }
}
