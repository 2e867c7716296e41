import static org.junit.Assert.*;

import java.awt.Checkbox;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Vector;

import CommonGUI.CommonGUI;
import Components.SuperButton;
import Dframe.Dframe;
import Parser.DataType;
import Utility.ValueCalculator.ValueCalculator;

import org.junit.Test;

/**
 * A window runs its script's events (src/test/resources/events/rules.nms): the AWT events of its
 * components and its mapped keys fire them, their expressions and left sides use the window's
 * variables as they are when the event runs, a published item changes the variable of its name.
 */
public class EventRulesTest {

    /**
     * Variables are keyed by the script path without its extension, plus a dot.
     */
    static Object variable(String name) throws Exception {
        return ((DataType)ScreenBuildTest.table.getEntry("COMPONENTS", "events/rules." + name)).value;
    }

    static String shown(Dframe d) {
        return ((Label)ScreenBuildTest.find(d, "shown")).getText();
    }

    /** Whether c paints anything in rows top to top + 19 */
    static boolean paints(Object c, int top) {
        // A new TYPE_INT_RGB image is all black, and getRGB reports black as 0xff000000, so any
        // other pixel counts as painted. The bands are 20 rows high: top 0 checks rows 0-19, top
        // 20 checks rows 20-39.
        BufferedImage im = new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB);
        ((Component)c).paint(im.getGraphics());
        for (int x = 0; x < 60; x++)
            for (int y = top; y < top + 20; y++)
                if (im.getRGB(x, y) != 0xff000000) return true;
        return false;
    }

    @Test
    public void eventsRunWithTheirVariables() throws Exception {
        Dframe d = ScreenBuildTest.build(Gui.BASE.resolve("src/test/resources").toString(), "events/rules.nms");
        d.setSymbolTable(ScreenBuildTest.table);
        EventQueue.invokeAndWait(() -> d.setVisible(true));
        // clientInit runs the window's opening event, which is why "opened" is shown right after.
        d.clientInit();
        assertEquals("opened", shown(d));
        assertTrue(paints(variable("picture"), 0));

        // a mapped key fires the button's events: a function's value goes into the left sides
        TextField field = (TextField)ScreenBuildTest.find(d, "field");
        Frame tools = (Frame)variable("tools");
        ValueCalculator calculator = ((CommonGUI)variable("field")).getValueCalculator();
        Gui.type(field, "xyz");
        // Dispatching with invokeAndWait means every event the key fires has finished before the
        // assertions run.
        EventQueue.invokeAndWait(() -> field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED,
            System.currentTimeMillis(), 0, KeyEvent.VK_F5, KeyEvent.CHAR_UNDEFINED)));
        assertEquals("xyz", variable("got"));
        assertEquals("xyz", ((DataType)((Vector)variable("parts")).get(0)).value);
        assertEquals("xyz1", shown(d));
        assertEquals("Pressed xyz - sw", d.getTitle());
        // REMOVE_STRING takes away the string DRAW_STRING drew, the others stay
        assertFalse(paints(variable("picture"), 0));
        assertTrue(paints(variable("picture"), 20));
        // a window named opens, a function runs as in the script
        assertTrue(tools.isShowing());
        assertNotSame(calculator, ((CommonGUI)variable("field")).getValueCalculator());

        // a cleared event runs no more
        ClientStartTest.press((SuperButton)ScreenBuildTest.find(d, "cleared"));
        // The title is still the one the F5 events set, so the cleared button ran nothing.
        assertEquals("Pressed xyz - sw", d.getTitle());

        // a published item changes the variable of its name, a component shows it
        d.PublishTheItem("n", 5);
        // (only the first mouse button presses a button)
        ClientStartTest.press((SuperButton)ScreenBuildTest.find(d, "b"), MouseEvent.BUTTON3);
        assertEquals("xyz1", shown(d));
        ClientStartTest.press((SuperButton)ScreenBuildTest.find(d, "b"));
        // The "5" comes from the published n, read when this press ran, not when the item was
        // published.
        assertEquals("xyz5", shown(d));
        d.PublishTheItem("shown", "published");
        assertEquals("published", shown(d));

        // a check box changed by the user
        Gui.check((Checkbox)ScreenBuildTest.find(d, "box"));
        assertEquals("checked", shown(d));
        // Both windows are disposed on the event thread. tools was opened by the script, not by
        // this test.
        EventQueue.invokeAndWait(() -> { tools.dispose(); d.dispose(); });
    }
}
