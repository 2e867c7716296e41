import static org.junit.Assert.*;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.Rectangle;
import java.util.Vector;

import Components.RButton;
import Components.RDataComponent;
import Components.RMenu;
import Components.RMenuItem;
import Components.RScrollPane;
import Dframe.ScreenBuilder;
import Dframe.ToolTipFrame;
import Parser.DataType;
import Utility.ECardLayout;
import Utility.VerticalFlowLayout;
import Utility.XyLayout;

import org.junit.Test;

/** Where the layouts put components, and where the screen builder adds each node of a tree. */
public class LayoutPlacementTest {

    static DataType node(Object value, Object... location) {
        DataType d = new DataType("n", value, 0);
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
    public void xyAndVerticalFlowPlacement() {
        Panel p = new Panel(new XyLayout(new Dimension(100, 50)));
        Button a = button(30, 20), b = button(30, 20), c = button(10, 10);
        ((XyLayout)p.getLayout()).setConstraint(a, 5, 6, -1, -1);   // the preferred size
        ((XyLayout)p.getLayout()).setConstraint(b, 90, 40, 40, 15);
        p.add(a);
        p.add(b);
        p.add(c);                                                    // no constraint: at 0,0
        assertEquals(new Dimension(130, 55), p.getPreferredSize());  // b reaches past the size given
        p.setSize(200, 100);
        p.doLayout();
        assertEquals(new Rectangle(5, 6, 30, 20), a.getBounds());
        assertEquals(new Rectangle(90, 40, 40, 15), b.getBounds());
        assertEquals(new Rectangle(0, 0, 10, 10), c.getBounds());

        Panel v = new Panel(new VerticalFlowLayout(FlowLayout.CENTER, 0, 4));
        Button d = button(20, 10), e = button(60, 10);
        v.add(d);
        v.add(e);
        v.setSize(100, 100);
        v.doLayout();
        assertEquals(new Rectangle(40, 4, 20, 10), d.getBounds());
        assertEquals(new Rectangle(20, 18, 60, 10), e.getBounds());
        assertEquals(new Dimension(60, 32), v.getPreferredSize());
    }

    @Test
    public void builderAddsEachChildAtItsLocation() {
        Frame f = new Frame();
        DataType screen = node(f);
        DataType main = child(screen, new Panel(new BorderLayout()), "Center");
        DataType toolbar = child(screen, new Panel(new BorderLayout()), "North");
        RMenu menu = new RMenu();
        DataType m = child(screen, menu);
        RMenuItem item = new RMenuItem();
        child(m, item);
        ToolTipFrame tool = new ToolTipFrame();
        DataType t = child(screen, tool);
        RButton inTool = new RButton();
        child(t, inTool, "South");

        Panel flow = new Panel(new FlowLayout());
        DataType fl = child(main, flow, "West");
        RButton first = new RButton(), second = new RButton(), third = new RButton();
        child(fl, first, 0);
        child(fl, third);
        child(fl, second, 1);                                        // before third
        child(fl, new RDataComponent());                             // recorded, not shown

        Panel cards = new Panel(new ECardLayout());
        DataType cd = child(main, cards, "Center");
        Panel one = new Panel(), two = new Panel();
        child(cd, one, "one");
        child(cd, two, "two");

        RScrollPane scroll = new RScrollPane();
        scroll.getMainPanel().setLayout(new XyLayout(new Dimension(10, 10)));
        DataType sc = child(main, scroll, "East");
        RButton xy = new RButton();
        child(sc, xy, 7, 8, 20, 12);

        Panel docked = new Panel();                                  // docked to the north
        child(toolbar, docked, "North");

        ScreenBuilder.build(screen, null);

        assertSame(f, ((Panel)main.value).getParent());
        assertEquals(BorderLayout.NORTH, ((BorderLayout)f.getLayout()).getConstraints((Panel)toolbar.value));
        assertSame(docked, ((BorderLayout)((Panel)toolbar.value).getLayout()).getLayoutComponent(BorderLayout.NORTH));
        assertArrayEquals(new Component[] {(Component)first.getComponent(), (Component)second.getComponent(),
                                           (Component)third.getComponent()}, flow.getComponents());
        assertEquals(BorderLayout.WEST, ((BorderLayout)((Panel)main.value).getLayout()).getConstraints(flow));
        ((CardLayout)cards.getLayout()).show(cards, "two");
        assertTrue(two.isVisible());
        assertFalse(one.isVisible());
        assertSame(scroll.getMainPanel(), ((Component)xy.getComponent()).getParent());
        scroll.getMainPanel().doLayout();
        assertEquals(new Rectangle(7, 8, 20, 12), ((Component)xy.getComponent()).getBounds());
        assertSame(menu.getComponent(), f.getMenuBar().getMenu(0));
        assertSame(item.getComponent(), f.getMenuBar().getMenu(0).getItem(0));
        assertSame(tool, ((Component)inTool.getComponent()).getParent());
    }
}
