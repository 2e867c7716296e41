/*
 * Checks where two layouts put components. The vertical flow layout is driven directly on a Panel
 * of buttons with fixed preferred sizes. For the screen builder, the test hand-builds a DataType
 * tree whose nodes carry a component as value and a location vector, runs the builder on it, and
 * reads back parents and bounds. Each child the helpers make is appended to its parent's
 * parameters in call order.
 */
import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.Rectangle;
import java.util.Vector;

import Components.RButton;
import Components.RScrollPane;
import Dframe.ScreenBuilder;
import Dframe.ToolTipFrame;
import Parser.DataType;
import Utility.VerticalFlowLayout;
import Utility.XyLayout;

import org.junit.Test;

/** Where the vertical flow layout puts components, and where the screen builder adds into scroll panes and tool frames. */
public class LayoutPlacementTest {

    static DataType node(Object value, Object... location) {
        DataType d = new DataType("n", value, 0);
        // Both vectors start empty, so a node given no location, such as the screen here, keeps an
        // empty location vector rather than null.
        d.parameters = new Vector();
        d.location = new Vector();
        for (Object o : location) d.location.addElement(o);
        return d;
    }

    static DataType child(DataType parent, Object value, Object... location) {
        DataType d = node(value, location);
        parent.parameters.addElement(d);
        return d;
    }

    static Button button(int w, int h) {
        Button b = new Button();
        b.setPreferredSize(new Dimension(w, h));
        return b;
    }

    @Test
    public void verticalFlowPlacement() {
        Panel v = new Panel(new VerticalFlowLayout(FlowLayout.CENTER, 0, 4));
        Button d = button(20, 10), e = button(60, 10);
        v.add(d);
        v.add(e);
        // The size has to be set before doLayout, because centring is worked out from the panel's
        // width.
        v.setSize(100, 100);
        v.doLayout();
        // The expected numbers: x is (100 − 20)/2 = 40 and (100 − 60)/2 = 20, centred in the
        // 100-wide panel. y is 4, then 4 + 10 + 4 = 18, with a gap of 4 above each button. The
        // preferred height is 4 + 10 + 4 + 10 + 4 = 32, and the width is the wider button's 60.
        assertEquals(new Rectangle(40, 4, 20, 10), d.getBounds());
        assertEquals(new Rectangle(20, 18, 60, 10), e.getBounds());
        assertEquals(new Dimension(60, 32), v.getPreferredSize());
    }

    @Test
    public void builderAddsIntoScrollPanesAndToolFrames() {
        Frame f = new Frame();
        DataType screen = node(f);
        ToolTipFrame tool = new ToolTipFrame();
        DataType t = child(screen, tool);
        RButton inTool = new RButton();
        // The tool-frame child is given the location "South"; the check at the end asks only that
        // its component's parent be the tool frame itself.
        child(t, inTool, "South");
        RScrollPane scroll = new RScrollPane();
        // The XyLayout is set on the scroll pane's main panel before the build, so after the later
        // doLayout the child's four location numbers 7, 8, 20, 12 come back as its x, y, width and
        // height.
        scroll.getMainPanel().setLayout(new XyLayout(new Dimension(10, 10)));
        DataType sc = child(screen, scroll, "Center");
        RButton xy = new RButton();
        child(sc, xy, 7, 8, 20, 12);

        // The second argument is null here, whereas ScreenBuildTest passes the symbol table's
        // containers to build.
        ScreenBuilder.build(screen, null);

        // The parent is required to be the scroll pane's main panel, not the scroll pane component
        // itself.
        assertSame(scroll.getMainPanel(), ((Component)xy.getComponent()).getParent());
        scroll.getMainPanel().doLayout();
        assertEquals(new Rectangle(7, 8, 20, 12), ((Component)xy.getComponent()).getBounds());
        assertSame(tool, ((Component)inTool.getComponent()).getParent());
    }
}
