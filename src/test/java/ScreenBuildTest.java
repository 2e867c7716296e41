/*
 * Builds a window from a screen script through the same chain the build helper uses: Filer path,
 * SymbolTable, ScriptReader.read, processEntries, then ScreenBuilder with the table's containers
 * to build. The tests then walk the resulting AWT tree. Components are located by "~" plus their
 * script name, searched depth first through nested containers. One test checks titles, menus,
 * layouts, placement and values for a test script. The other reads the product's sample script and
 * checks which component kinds it declares.
 */
import static org.junit.Assert.*;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.TextField;
import java.util.Arrays;
import java.util.Vector;

import Components.BorderPanel;
import Components.RPicture;
import Components.RTable;
import Components.SuperButton;
import Dframe.Dframe;
import Dframe.ScreenBuilder;
import Parser.DataType;
import Parser.ScriptReader;
import Parser.SymbolTable;
import Utility.Filer;
import Utility.VerticalFlowLayout;
import Utility.XyLayout;

import org.junit.Test;

/** A window built from a screen script: the script front end, SymbolTable, then the builder. */
public class ScreenBuildTest {

    /**
     * Static, so tests can still reach the entries of the last built script after build returns,
     * such as the table component or the list of COMPONENTS.
     */
    static SymbolTable table;

    /** The screen of a script read relative to dir, built as the server builds it */
    static Dframe build(String dir, String script) throws Exception {
        // The path must be set before reading, since the script name and any scripts it names are
        // given relative to it.
        Filer.setPath(dir);
        table = new SymbolTable("127.0.0.1");
        new ScriptReader(table).read(script, new Vector());
        // An empty vector is passed both to read and to processEntries, so the script receives no
        // external values.
        table.processEntries(new Vector());
        DataType screen = table.getDframeName();
        ScreenBuilder.build(screen, table.getContainersToBuild());
        // The screen entry's value is cast to Dframe; a script whose screen value is another type
        // would throw ClassCastException here.
        return (Dframe)screen.value;
    }

    /** The component the script declared as name (its peer is named "~name") */
    static Component find(Container c, String name) {
        // Depth first in component order: each child is tested, then its whole subtree, before the
        // next child. When the match is inside a subtree, that subtree is searched a second time
        // to return it.
        for (Component x : c.getComponents()) {
            if (("~" + name).equals(x.getName()))
                return x;
            if (x instanceof Container && find((Container)x, name) != null)
                return find((Container)x, name);
        }
        // Null when no component anywhere below c carries the name.
        return null;
    }

    @Test
    public void windowFromScript() throws Exception {
        Dframe f = build(Gui.BASE.resolve("src/test/resources").toString(), "screens/Build.nms");
        assertEquals("Ports - sw1", f.getTitle());
        assertEquals("Refresh", f.getMenuBar().getMenu(0).getItem(0).getLabel());
        BorderLayout frame = (BorderLayout)f.getLayout();
        Panel main = (Panel)frame.getLayoutComponent(BorderLayout.CENTER);
        Panel toolbar = (Panel)frame.getLayoutComponent(BorderLayout.NORTH);
        assertEquals("Apply", ((SuperButton)find(toolbar, "apply")).getLabel());

        Panel grid = (Panel)find(main, "grid");
        assertTrue(grid.getLayout() instanceof GridLayout);
        assertEquals(BorderLayout.CENTER, ((BorderLayout)main.getLayout()).getConstraints(grid));
        // placed by position: state first, then the label before it, the field second; the data
        // component is not shown
        assertArrayEquals(new Component[] {find(grid, "nameLabel"), find(grid, "name"), find(grid, "state"), find(grid, "on")},
                          grid.getComponents());
        assertEquals("Name", ((Label)find(grid, "nameLabel")).getText());
        assertEquals("sw1", ((TextField)find(grid, "name")).getText());
        assertEquals("down", ((Choice)find(grid, "state")).getSelectedItem());
        assertTrue(((Checkbox)find(grid, "on")).getState());

        Container cards = (Container)find(main, "cards");
        assertTrue(cards.getLayout() instanceof CardLayout);
        // The table is looked up in the symbol table by its scoped key; its comp field must be the
        // very component found inside the card panel.
        RTable rows = (RTable)((DataType)table.getEntry("COMPONENTS", "screens/Build.table")).value;
        assertSame(rows.comp, find(cards, "table"));
        assertEquals(BorderLayout.EAST, ((BorderLayout)main.getLayout()).getConstraints(cards));
        // getValue is called with a numeric code first and then indexes; the values expected under
        // codes 105 and 113 come from the data the script gives the table.
        assertEquals("2", rows.getValue(105, 0, 1));
        assertEquals("up", rows.getValue(105, 1, 0));
        assertEquals(2, rows.getValue(113, 0));

        BorderPanel box = (BorderPanel)find(main, "box");
        assertTrue(box.getLayout() instanceof XyLayout);
        RPicture picture = (RPicture)find(box, "picture");
        Container column = (Container)find(box, "column");
        assertTrue(column.getLayout() instanceof VerticalFlowLayout);
        assertNotNull(find(column, "led"));
        // pack validates the window, and layout is what sets the children's bounds, so the bounds
        // checks need this first.
        f.pack();
        // The picture is expected at its script offset (4, 6) with size 30 by 20, shifted by the
        // border panel's insets. The column starts 40 past the left inset.
        assertEquals(new Rectangle(box.getInsets().left + 4, box.getInsets().top + 6, 30, 20), picture.getBounds());
        assertEquals(box.getInsets().left + 40, column.getX());

        // a list item given to a components list shows there with its children
        Container row = (Container)find((Container)find(main, "list"), "row");
        assertEquals("row 1", ((Label)find(row, "rowLabel")).getText());
        // and the window's popup menu opens from them
        Vector popup = new Vector(Arrays.asList(f.getMouseListeners()));
        // retainAll keeps only listeners registered on both the frame and the row label; exactly
        // one shared listener is required.
        popup.retainAll(Arrays.asList(find(row, "rowLabel").getMouseListeners()));
        assertEquals(1, popup.size());
        // The window is disposed so it does not outlive the test.
        f.dispose();
    }

    @Test
    public void productSampleDeclaresEveryKind() throws Exception {
        Dframe f = build(Gui.BASE.resolve("src/main/resources/Nms").toString(),
                           "Screens/Samples/AllComponents.nms");
        // A TreeSet, so each type code of the COMPONENTS entries is counted once.
        java.util.Set<Integer> kinds = new java.util.TreeSet<>();
        for (java.util.Enumeration e = table.elements("COMPONENTS"); e.hasMoreElements(); )
            kinds.add(((DataType)e.nextElement()).type);
        // Type codes 11 to 58 are checked; a code is skipped when its keyword is empty, and codes
        // 28, 29 and 51 are skipped as well.
        for (int type = 11; type <= 58; type++)
            if (!Parser.ObjectType.keywords[type].equals("") && type != 28 && type != 29 && type != 51)
                assertTrue(Parser.ObjectType.keywords[type], kinds.contains(type));
        f.dispose();
    }
}
