/*
 * Builds four labelled RChoice selectors in one row and listens to each one's Choice itself. The
 * constructor selects the data source's current buffer, monitor and refresh values through
 * addValue(105, ...). RChoice.refresh appends a value that is not among the presets, for example a
 * refresh time of 15. itemStateChanged maps the changed Choice back to the matching RGraph setter.
 */
package Components;

import java.awt.Choice;
import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import Parser.EnumGraphType;

/**
 * The control panel of an RGraph: selectors for the graph type, buffer, monitor and refresh time.
 * Each selector shows the graph's setting; choosing another item changes it.
 */
public class GraphControlPanel extends Panel implements ItemListener {
    public RChoice typeSelection;
    public RChoice bufferSelection;
    public RChoice monitorSelection;
    public RChoice refreshSelection;
    public GraphDataSource dataSource;
    private RGraph graph;

    GraphControlPanel(RGraph graph, GraphDataSource dataSource) {
        super(new FlowLayout(FlowLayout.LEFT, 3, 1));
        this.graph = graph;
        this.dataSource = dataSource;
        typeSelection = selector("Type", EnumGraphType.keywords);
        bufferSelection = selector("Buffer", new String[] {"5", "10", "20", "50", "100"});
        monitorSelection = selector("Monitor", new String[] {"5", "10", "20", "50", "100"});
        refreshSelection = selector("Refresh", new String[] {"5", "10", "30", "60", "300"});
        // Code 105 shows the current setting even when it is not a preset item.
        bufferSelection.addValue(105, "" + dataSource.getBufferSize());
        monitorSelection.addValue(105, "" + dataSource.getMonitorSize());
        refreshSelection.addValue(105, "" + dataSource.getRefreshTime());
    }

    private RChoice selector(String name, String[] items) {
        RChoice c = new RChoice();
        for (int i = 0; i < items.length; i++)
            c.items.addElement(items[i]);
        c.refresh();
        add(new Label(name));
        // The Choice peer, not the RChoice, is added and listened to, which is why
        // itemStateChanged compares the event source with getComponent().
        add((Choice)c.getComponent());
        ((Choice)c.getComponent()).addItemListener(this);
        return c;
    }

    public void itemStateChanged(ItemEvent e) {
        Choice c = (Choice)e.getSource();
        String s = c.getSelectedItem();
        if (c == typeSelection.getComponent()) {
            // The name's index in keywords selects the type number, so keywords and typesNumbers
            // must stay parallel.
            for (int i = 0; i < EnumGraphType.keywords.length; i++)
                if (EnumGraphType.keywords[i].equals(s))
                    graph.setGraphType(EnumGraphType.typesNumbers[i]);
        } else if (c == bufferSelection.getComponent())
            graph.setBufferSize(Integer.parseInt(s));
        else if (c == monitorSelection.getComponent())
            graph.setMonitorSize(Integer.parseInt(s));
        else
            graph.setRefreshTime(Integer.parseInt(s));
    }
}
