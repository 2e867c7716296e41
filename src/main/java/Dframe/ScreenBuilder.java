package Dframe;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.LayoutManager;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import CommonGUI.CommonGUI;
import CommonGUI.SimplePart;
import Components.RDataComponent;
import Components.RDataTableComponent;
import Components.RMenu;
import Components.RMenuItem;
import Components.RPopupMenu;
import Components.RScrollPane;
import Parser.DataType;
import Utility.XyLayout;

/**
 * Builds the AWT window of a screen from the DataType tree the parser records (SymbolTable never
 * adds a component itself). The screen's children are its __mainPanel (centre), __toolbar (north)
 * and __statusArea (south), its tool frames and its menus; every container's children are added
 * to it at their location: a String is the border-layout place or the card name, Integers are
 * x, y [, width, height] in an XyLayout and the position among the children otherwise. Without a
 * layout a child not sized yet takes its preferred size.
 */
public class ScreenBuilder
{
	/**
	 * Builds tree (the screen, or a list item, as SymbolTable.getDframeName() gives it) and the
	 * containers given to components lists (SymbolTable.getContainersToBuild(), may be null).
	 */
	public static void build(DataType tree, Vector containersToBuild)
	{
		// the lists' containers first: the window's popup then listens on their children too
		if (containersToBuild != null)
			for (int i = 0; i < containersToBuild.size(); i++)
				buildContainer((DataType)containersToBuild.elementAt(i));
		// A Frame is the screen window; anything else is a list item, built as a plain container.
		if (tree.value instanceof Frame)
			buildFrame((Frame)tree.value, tree);
		else
			buildContainer(tree);
	}

	/** A window (the screen or a tool frame): its panels and children, its menus */
	static void buildFrame(Frame frame, DataType tree)
	{
		// Every popup menu is added to the window, but the mouse listener below opens only the
		// first one collected.
		Vector popups = new Vector();
		for (int i = 0; i < tree.parameters.size(); i++)
		{
			DataType child = (DataType)tree.parameters.elementAt(i);
			if (child.value instanceof RPopupMenu)
			{
				PopupMenu p = (PopupMenu)((RMenu)child.value).getComponent();
				addItems(p, child);
				// A PopupMenu must have a parent component before show() is called, so the window
				// is made its parent.
				frame.add(p);
				popups.addElement(p);
			}
			else if (child.value instanceof RMenu)
			{
				Menu m = (Menu)((RMenu)child.value).getComponent();
				addItems(m, child);
				// The menu bar is created only with the first menu, so a window without menus gets
				// none.
				if (frame.getMenuBar() == null)
					frame.setMenuBar(new MenuBar());
				frame.getMenuBar().add(m);
			}
			else if (child.value instanceof ToolTipFrame)
			{
				// A tool frame is built as a window of its own and packed to its contents, not
				// placed inside this window.
				buildFrame((Frame)child.value, child);
				((Frame)child.value).pack();
			}
			else
			{
				// The child is added to the window before its own children are added to it.
				place(frame, child);
				buildContainer(child);
			}
		}
		// a popup menu of the window opens where its popup trigger is pressed in the window
		if (popups.size() > 0)
		{
			MouseAdapter trigger = new MouseAdapter()
			{
				// Some platforms report the popup trigger on press and others on release, so both
				// are checked.
				public void mousePressed(MouseEvent e)
				{
					show(e);
				}

				public void mouseReleased(MouseEvent e)
				{
					show(e);
				}

				private void show(MouseEvent e)
				{
					if (e.isPopupTrigger())
						((PopupMenu)popups.firstElement()).show(e.getComponent(), e.getX(), e.getY());
				}
			};
			// Only components already in the window get the listener, which is why build() builds
			// the lists' containers before the window.
			listenToMouse(frame, trigger);
		}
		// A window not yet on screen is laid out later, when it is packed or shown.
		if (frame.isShowing())
			frame.validate();
	}

	/** The mouse presses in c and its children go to l */
	private static void listenToMouse(Component c, MouseAdapter l)
	{
		c.addMouseListener(l);
		if (c instanceof Container)
			for (int i = 0; i < ((Container)c).getComponentCount(); i++)
				listenToMouse(((Container)c).getComponent(i), l);
	}

	/** The items the parser recorded for a menu */
	private static void addItems(Menu menu, DataType node)
	{
		for (int i = 0; i < node.parameters.size(); i++)
		{
			DataType item = (DataType)node.parameters.elementAt(i);
			if (item.value instanceof RMenuItem)
				menu.add((MenuItem)((RMenuItem)item.value).getComponent());
		}
	}

	/** The container that holds node's children, null when node holds none */
	static Container containerOf(DataType node)
	{
		// A scroll pane's children go into its main panel, not into the pane.
		if (node.value instanceof RScrollPane)
			return ((RScrollPane)node.value).getMainPanel();
		if (node.value instanceof Container)
			return (Container)node.value;
		return null;
	}

	/** Adds the children of a container node, and theirs */
	static void buildContainer(DataType node)
	{
		Container c = containerOf(node);
		// A node that is not a container, or has no recorded children, adds nothing.
		if (c == null || node.parameters == null)
			return;
		for (int i = 0; i < node.parameters.size(); i++)
		{
			DataType child = (DataType)node.parameters.elementAt(i);
			// menus, parts and data holders are recorded among the children but not shown there
			if (child.value instanceof RMenu || child.value instanceof RMenuItem ||
				child.value instanceof SimplePart || child.value instanceof RDataComponent ||
				child.value instanceof RDataTableComponent)
				continue;
			place(c, child);
			buildContainer(child);
		}
		// This marks the container for layout at its next validate().
		c.invalidate();
	}

	/** The AWT component that shows a node's value, null when there is none */
	static Component peerOf(DataType node)
	{
		// A CommonGUI value is shown by its component; any other value is used only if it is
		// itself a Component.
		Object v = node.value instanceof CommonGUI ? ((CommonGUI)node.value).getComponent() : node.value;
		return v instanceof Component ? (Component)v : null;
	}

	/** Adds the node's component to parent at the node's location */
	static void place(Container parent, DataType node)
	{
		Component comp = peerOf(node);
		if (comp == null)
			return;
		LayoutManager l = parent.getLayout();
		Vector loc = node.location == null ? new Vector() : node.location;
		Object last = loc.size() > 0 ? loc.lastElement() : null;
		// An XyLayout needs 2 or 4 Integers, and a missing width and height stay -1: location [10,
		// 20] gives constraint (10, 20, -1, -1). Otherwise a last String is the border place or
		// card name, a last Integer from 0 to the current child count is the insert position, and
		// anything else appends.
		if (l instanceof XyLayout && (loc.size() == 2 || loc.size() == 4) && loc.firstElement() instanceof Integer)
		{
			int[] v = {0, 0, -1, -1};
			for (int i = 0; i < loc.size(); i++)
				v[i] = ((Integer)loc.elementAt(i)).intValue();
			((XyLayout)l).setConstraint(comp, v[0], v[1], v[2], v[3]);
			parent.add(comp);
		}
		else if (last instanceof String && (l instanceof BorderLayout || l instanceof CardLayout))
			parent.add(comp, last);
		else if (last instanceof Integer && ((Integer)last).intValue() >= 0 &&
				 ((Integer)last).intValue() <= parent.getComponentCount())
			parent.add(comp, ((Integer)last).intValue());
		else
			parent.add(comp);
		// without a layout a component keeps its bounds: one not sized yet gets its preferred size
		// once it is displayable (its preferred size is known then)
		if (l == null && comp.getWidth() == 0 && comp.getHeight() == 0)
			comp.addHierarchyListener(new HierarchyListener()
			{
				public void hierarchyChanged(HierarchyEvent e)
				{
					Component c = e.getComponent();
					// Only a change in displayability triggers this, and a size set in the
					// meantime is kept.
					if ((e.getChangeFlags() & HierarchyEvent.DISPLAYABILITY_CHANGED) != 0 &&
						c.isDisplayable() && c.getWidth() == 0 && c.getHeight() == 0)
						c.setSize(c.getPreferredSize());
				}
			});
	}
}
