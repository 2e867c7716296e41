package Components;

import java.awt.Panel;
import java.awt.ScrollPane;

/**
 * A scrolling container (type 47); its children and layout go to its main panel.
 */
public class RScrollPane extends ScrollPane {
    private Panel mainPanel = new Panel();

    public RScrollPane() {
        // A ScrollPane holds a single child, so all contents go into mainPanel.
        add(mainPanel);
    }

    public Panel getMainPanel() {
        return mainPanel;
    }
}
