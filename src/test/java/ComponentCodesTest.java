import static org.junit.Assert.*;

import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.EventQueue;
import java.awt.Label;
import java.awt.List;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

import Components.RCheckbox;
import Components.RChoice;
import Components.RLabel;
import Components.RList;
import Components.RTable;
import Components.RTableColumn;
import Components.RTextField;
import Components.SuperButton;

import org.junit.Test;

/** The int-coded generic protocol of the script components: values, parts, entries, status, copies. */
public class ComponentCodesTest {

    static Vector v(Object... o) {
        Vector r = new Vector();
        for (Object x : o) r.addElement(x);
        return r;
    }

    @Test
    public void singleValuesReplaceListValuesAppend() {
        RLabel l = new RLabel();
        l.addValue(105, "Status");
        assertEquals("Status", ((Label)l.getComponent()).getText());   // the title while there is no value
        l.addValue(101, "a");
        l.addValue(101, v("b", "c"));
        assertEquals("b", l.getValue(101, -1));
        assertEquals("b", ((Label)l.getComponent()).getText());
        assertEquals(1, l.getValue(113, 0));
        assertEquals("Status", l.getValue(105, 0));
        try {
            l.getValue(105, 1);
            fail("a label has one element");
        } catch (ArrayIndexOutOfBoundsException e) {
        }

        RList list = new RList(4);
        list.addValue(101, "a");
        list.addValue(101, v("b", "c"));
        list.insertValue(101, 0, "z");
        list.removeValue(101, 2);
        assertEquals(3, list.getValue(113, 0));
        assertEquals("z", list.getValue(105, 0));
        assertEquals(2, list.getIndex("c"));
        assertArrayEquals(new String[] {"z", "a", "c"}, ((List)list.getComponent()).getItems());
        list.sort(v(Boolean.FALSE));
        assertEquals("z", list.getValue(101, 0));
        assertEquals("a", list.getMinLine(new Vector()));
        list.removeValue(101, -1);
        assertEquals(0, list.getValue(113, 0));
    }

    @Test
    public void valueEntriesShowLabelsAndReadBackValues() {
        RChoice c = new RChoice();
        c.addEmptyEntry("--");
        c.addValueEntry("Up", "1");
        c.addValueEntry("Down", "2");
        c.addValue(101, "2");
        Choice peer = (Choice)c.getComponent();
        assertEquals("Down", peer.getSelectedItem());
        assertEquals(3, peer.getItemCount());
        peer.select("Up");                                 // the user's choice
        assertEquals("1", c.getValue(101, 0));
        c.undoLastChange(-1);
        assertEquals("Down", peer.getSelectedItem());
        c.addValue(101, "7");                              // a value with no entry is shown as it is
        assertEquals("7", peer.getSelectedItem());
        c.resetValueEntrys();
        c.resetEmptyEntries();
        assertEquals(1, peer.getItemCount());

        RTextField t = new RTextField();
        t.addValueEntry("enabled", "1");
        t.addValue(101, "1");
        assertEquals("enabled", ((TextField)t.getComponent()).getText());
        ((TextField)t.getComponent()).setText("abc");
        assertEquals("abc", t.getValue(101, 0));
        t.setStatus(3, -1, 0);
        assertFalse(((TextField)t.getComponent()).isEditable());
        assertEquals(0, t.getStatus(3, -1));
        t.setStatus(1, -1, 0);
        assertFalse(((TextField)t.getComponent()).isEnabled());

        RCheckbox b = new RCheckbox();
        b.addValue(101, "2");                              // SNMP false
        assertFalse(((Checkbox)b.getComponent()).getState());
        assertEquals("2", b.getValue(101, 0));
        ((Checkbox)b.getComponent()).setState(true);
        assertEquals("1", b.getValue(101, 0));
    }

    @Test
    public void commonParametersAndParts() {
        RLabel l = new RLabel();
        assertEquals(0, l.getCommonParameters(10, -1));    // MIB type unset
        l.setCommonParameters(1, -1, "1.3.6.1.2.1.1.5.0");
        assertEquals("1.3.6.1.2.1.1.5.0", l.getCommonParameters(1, 0));
        l.addCommonParameters(5, v("1", 1));
        l.addCommonParameters(5, v("ab", 3, 2));
        assertEquals(2, ((Vector)l.getCommonParameters(5, -1)).size());
        l.addCommonParameters(16, 16);
        assertEquals(16, l.getValueCalculator().getMandatory());

        RTable t = new RTable();
        RTableColumn port = new RTableColumn(), state = new RTableColumn();
        t.addValue(107, port);
        t.addValue(107, state);
        t.setValue(105, 1, "State");
        state.addValueEntry("up", "1");
        t.setValue(101, 0, "1");                           // the columns fill row by row
        t.setValue(101, 0, "2");
        t.setValue(101, 1, "1");
        assertEquals(2, t.getValue(113, 0));
        assertEquals(1, t.getValue(113, 1));
        assertEquals("2", t.getValue(105, 0, 1));          // element 1 of column 0
        assertEquals("up", t.getValue(105, 1, 0));
        assertEquals("1", t.getValue(101, 0, "State"));     // a cell by its column's title
        assertEquals(v("2"), t.getLineByKey(v("2")));
        t.setCommonParameters(8, 1, 30);                   // a part's parameter and status go to it
        t.setStatus(1, 1, 0);
        assertEquals(30, state.getCommonParameters(8, -1));
        assertEquals(0, state.getStatus(1, -1));
        assertEquals(1, t.getStatus(1, -1));
        assertEquals(state, t.getValue(107, 1));
        try {
            t.getValue(105, 1, 1);
            fail("column 1 has one element");
        } catch (ArrayIndexOutOfBoundsException e) {
        }

        RTable copy = (RTable)t.clone();
        copy.setValue(101, 0, 1, "2");
        assertEquals("1", t.getValue(101, 0, 1));
        assertNotSame(t.getComponent(), copy.getComponent());
        assertNotSame(t.comp, copy.comp);
    }

    static void mouse(SuperButton b, int id) throws Exception {
        EventQueue.invokeAndWait(() -> b.dispatchEvent(new MouseEvent(b, id, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1)));
        EventQueue.invokeAndWait(() -> {});               // the action event posted
    }

    @Test
    public void superButtonFiresWhenReleasedInside() throws Exception {
        SuperButton b = new SuperButton();
        b.setImageParameters("no/such/picture.gif", 20, 10);   // a missing picture is blank
        assertEquals(20, b.getPreferredSize().width);
        final Vector fired = new Vector();
        b.addActionListener(e -> fired.addElement(e));
        mouse(b, MouseEvent.MOUSE_ENTERED);
        mouse(b, MouseEvent.MOUSE_PRESSED);
        mouse(b, MouseEvent.MOUSE_RELEASED);
        assertEquals(1, fired.size());
        assertSame(b, ((ActionEvent)fired.elementAt(0)).getSource());
        mouse(b, MouseEvent.MOUSE_PRESSED);                  // dragged out before the release
        mouse(b, MouseEvent.MOUSE_EXITED);
        mouse(b, MouseEvent.MOUSE_RELEASED);
        b.setEnabled(false);
        mouse(b, MouseEvent.MOUSE_ENTERED);
        mouse(b, MouseEvent.MOUSE_PRESSED);
        mouse(b, MouseEvent.MOUSE_RELEASED);
        assertEquals(1, fired.size());
    }
}
