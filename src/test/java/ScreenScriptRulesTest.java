/*
 * Runs small scripts through ScreenScriptTest's run and log helpers and checks three rules.
 * Functions called on components leave their results in script variables and in the label's
 * alignment. A scope named through an array element leaves that element's key unchanged. An error
 * inside an included script, an undefined component and an unclosed scope each show up in the
 * captured log.
 */
import static org.junit.Assert.*;

import java.awt.Label;
import java.util.Vector;

import Components.RLabel;
import Parser.DataType;
import Parser.SymbolTable;

import org.junit.Test;

/** The rules screen scripts rest on: component functions, scope names, error paths. */
public class ScreenScriptRulesTest {

    @Test
    public void functionsOnComponents() throws Exception {
        SymbolTable st = ScreenScriptTest.run("scripts/functions.nms");
        assertEquals("cell", st.getVariable("functions.cell", true));     // SET_VALUE(code, line, index, value)
        assertEquals("f", st.getVariable("functions.filter", true));      // SET_FILTER(filter) is the whole table's
        // The label is found under its scoped key in COMPONENTS, and its AWT component is cast to
        // Label to read the alignment the script set.
        RLabel l = (RLabel)((DataType)st.getEntry("COMPONENTS", "scripts/functions.l")).value;
        assertEquals(Label.RIGHT, ((Label)l.getComponent()).getAlignment());
    }

    @Test
    public void aScopeNamedByAnArrayElementLeavesTheElementAsItIs() throws Exception {
        SymbolTable st = ScreenScriptTest.run("scripts/keys.nms");
        assertEquals(2, st.getVariable("keys.count.n", true));
        Vector list = (Vector)st.getVariable("keys.list", true);
        // The list element keeps the key it had, scripts/keys.count, even though a scope was
        // opened in its name.
        assertEquals("scripts/keys.count", ((DataType)list.elementAt(0)).key);
    }

    @Test
    public void errorsInsideBlocksAndOpenScopes() throws Exception {
        String log = ScreenScriptTest.log("scripts/unclosed.nms", true);
        assertTrue(log, log.contains("scripts/broken.nms:2) "));
        // split with limit −1 keeps trailing empty pieces, so the number of pieces minus one is
        // how often the message occurs; exactly once is required.
        assertEquals(log, 1, log.split("Not out of all scopes", -1).length - 1);
        assertTrue(log, log.contains("scripts/unclosed.nms:7) Parser.SymbolTable.handleAction: component scripts/unclosed.broken.nothing undefined"));
    }
}
