package Components;

import java.awt.Component;
import java.awt.Panel;
import java.awt.ScrollPane;

import CommonGUI.CommonGUI;
import Utility.VerticalFlowLayout;

/**
 * A script list whose entries are groups of components (type 53): the items given with code 107
 * (panels, or list items through their pictures) are shown one under the other in a scroll pane.
 */
public class RComponentsList extends RComponent {
    /**
     * The panel inside the scroll pane that stacks the items. It is made by createPeer and must
     * exist before code 107 values arrive.
     */
    private Panel list;

    public RComponentsList() {
        init(53);
    }

    protected Object createPeer() {
        ScrollPane s = new ScrollPane();
        list = new Panel(new VerticalFlowLayout());
        s.add(list);
        s.setSize(200, 120);
        return s;
    }

    public void addValue(int code, Object value) {
        super.addValue(code, value);
        // Only code 107 values are shown. Other codes are just stored by super.
        if (code != 107)
            return;
        // A CommonGUI value is shown through its component (a list item gives itself). Values that
        // are not Components stay stored and unshown.
        Object c = value instanceof CommonGUI ? ((CommonGUI)value).getComponent() : value;
        if (c instanceof Component)
            list.add((Component)c);
    }
}
