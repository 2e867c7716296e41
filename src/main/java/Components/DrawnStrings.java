package Components;

import java.awt.Component;
import java.awt.Graphics;
import java.util.Vector;

/**
 * The strings a script draws on a BorderPanel, an RPicture or a button (DRAW_STRING) and removes
 * again (the event action REMOVE_STRING); the component paints them over what it shows.
 */
public class DrawnStrings {
    private Component owner;
    /** String, Integer x, Integer y, one after the other */
    private Vector strings = new Vector();

    DrawnStrings(Component owner) {
        this.owner = owner;
    }

    /** The strings drawn on a BorderPanel, an RPicture or an RButton */
    public static DrawnStrings of(Object c) {
        // A button's strings live in its SuperButton peer, not in the RButton itself.
        if (c instanceof RButton)
            return ((SuperButton)((RButton)c).getComponent()).strings;
        // Anything that is not a button or an RPicture is cast to BorderPanel; other types throw
        // ClassCastException.
        return c instanceof RPicture ? ((RPicture)c).strings : ((BorderPanel)c).strings;
    }

    void draw(String s, int x, int y) {
        strings.addElement(s);
        strings.addElement(new Integer(x));
        strings.addElement(new Integer(y));
        owner.repaint();
    }

    /** Removes the string s wherever it was drawn */
    public void remove(String s) {
        // Walks the triples from the end so removals do not shift those still to check. Removing
        // at i three times drops the string with its x and y.
        for (int i = strings.size() - 3; i >= 0; i -= 3)
            if (strings.elementAt(i).equals(s))
                for (int j = 0; j < 3; j++)
                    strings.removeElementAt(i);
        owner.repaint();
    }

    /** The same strings on another component */
    void copyTo(DrawnStrings to) {
        // A copy of the list, so later draws on either component do not show on the other. The
        // String and Integer entries themselves are shared.
        to.strings = (Vector)strings.clone();
    }

    void paint(Graphics g) {
        for (int i = 0; i + 2 < strings.size(); i += 3)
            g.drawString((String)strings.elementAt(i), ((Integer)strings.elementAt(i + 1)).intValue(),
                         ((Integer)strings.elementAt(i + 2)).intValue());
    }
}
