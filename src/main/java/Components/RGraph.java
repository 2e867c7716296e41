/*
 * Plots rows of numbers as coloured lines or bars. The plot and a control panel share one
 * GraphDataSource that holds the buffer size, monitor size and refresh time. Each new row is
 * appended and then trimmed to the buffer size. Painting scales the visible rows against their
 * largest value and overlays any lines added by scripts.
 */
package Components;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Panel;
import java.util.Vector;

import CommonGUI.ComplexGUI;
import Parser.EnumGraphType;
import Utility.Global;

/**
 * A script graph of device values over time (type 14), with its control panel. Its items
 * (RGraphItem parts) are its lines: each row given (a sample) holds one value an item. The buffer
 * keeps the last samples, of which the last monitor-size ones are drawn, scaled to the largest.
 */
public class RGraph extends RComponent implements ComplexGUI {
    public GraphControlPanel controlPanel;
    private GraphDataSource dataSource;
    private Drawing plot;
    private int graphType;
    private Vector lines = new Vector();    // int[] {x1, y1, x2, y2} and its Color, one after the other
    /**
     * Series colours are picked by column index and repeat after six.
     */
    static final Color[] SERIES = {Color.blue, Color.red, Color.green.darker(), Color.magenta, Color.orange, Color.cyan.darker()};

    public RGraph() {
        init(14);
    }

    /**
     * dataSource and plot exist only after this has run, and every setter below dereferences them.
     */
    protected Object createPeer() {
        dataSource = new GraphDataSource();
        Panel p = new Panel(new BorderLayout());
        plot = new Drawing(this, 240, 120);
        plot.setBackground(Color.white);
        controlPanel = new GraphControlPanel(this, dataSource);
        p.add("Center", plot);
        p.add("South", controlPanel);
        return p;
    }

    public void addLine(int x1, int y1, int x2, int y2, Color color) {
        lines.addElement(new int[] {x1, y1, x2, y2});
        lines.addElement(color);
        plot.repaint();
    }

    /**
     * Only numbers listed in EnumGraphType.typesNumbers are accepted; for any other number the
     * type stays unchanged and false is returned.
     */
    public boolean setGraphType(int type) {
        for (int i = 0; i < EnumGraphType.typesNumbers.length; i++)
            if (EnumGraphType.typesNumbers[i] == type) {
                graphType = type;
                plot.repaint();
                return true;
            }
        return false;
    }

    /**
     * Accepts 5 to Global.graphMaximumBuffer. On success the oldest rows are dropped at once.
     */
    public boolean setBufferSize(int size) {
        if (size < 5 || size > Global.graphMaximumBuffer)
            return false;
        dataSource.setBufferSize(size);
        trim();
        return true;
    }

    public boolean setMonitorSize(int size) {
        if (size < 1 || size > 100)
            return false;
        dataSource.setMonitorSize(size);
        plot.repaint();
        return true;
    }

    public boolean setRefreshTime(int seconds) {
        if (seconds < Global.graphMinimumRefresh || seconds > 3600)
            return false;
        dataSource.setRefreshTime(seconds);
        return true;
    }

    /** Keep only the last buffer-size samples */
    private void trim() {
        // The oldest rows are at the front, so removing index 0 keeps the newest ones.
        while (elements.size() > dataSource.getBufferSize())
            elements.removeElementAt(0);
        plot.repaint();
    }

    public void addValue(int code, Object value) {
        super.addValue(code, value);
        if (code == 101)
            trim();
    }

    /** Whether the graph type is the bar graph (the line graph otherwise) */
    private boolean bars() {
        for (int i = 0; i < EnumGraphType.typesNumbers.length; i++)
            if (EnumGraphType.typesNumbers[i] == graphType)
                return "BAR".equals(EnumGraphType.keywords[i]);
        return false;
    }

    protected void paintPeer(Graphics g, Dimension d) {
        // For example, 30 rows with a monitor size of 20 give first=10, so rows 10 to 29 are
        // drawn.
        int first = Math.max(0, elements.size() - dataSource.getMonitorSize());
        // Starting at 1 avoids dividing by zero when there are no rows or every value is 0, and
        // values below 1 are scaled against 1.
        double max = 1;
        for (int i = first; i < elements.size(); i++)
            for (int c = 0; c < ((Vector)elements.elementAt(i)).size(); c++)
                max = Math.max(max, number(cell(i, c)));
        int h = d.height - 4, w = d.width - 4;
        // For example, w=236 and a monitor size of 20 give step 236/19=12 pixels; a monitor size
        // of 1 divides by 1.
        int step = Math.max(1, w / Math.max(1, dataSource.getMonitorSize() - 1));
        // At least one series is drawn even when the graph has no items.
        for (int c = 0; c < Math.max(1, parts.size()); c++) {
            g.setColor(SERIES[c % SERIES.length]);
            int px = -1, py = -1;
            for (int i = first; i < elements.size(); i++) {
                int x = 2 + (i - first) * step;
                int y = 2 + h - (int)(h * number(cell(i, c)) / max);
                if (bars()) {
                    // Each bar gets an equal share of the step; with step 12 and 3 items, bw is
                    // 12/3-1=3.
                    int bw = Math.max(1, step / Math.max(1, parts.size()) - 1);
                    g.fillRect(x + c * bw, y, bw, 2 + h - y);
                } else if (px >= 0)
                    g.drawLine(px, py, x, y);
                px = x;
                py = y;
            }
            if (part(c) != null)
                g.drawString(part(c).title, 4 + 60 * c, 12);
        }
        // Entries come in pairs: coordinates at even indexes, colour just after.
        for (int i = 0; i + 1 < lines.size(); i += 2) {
            int[] l = (int[])lines.elementAt(i);
            g.setColor((Color)lines.elementAt(i + 1));
            g.drawLine(l[0], l[1], l[2], l[3]);
        }
        g.setColor(Color.black);
        g.drawRect(0, 0, d.width - 1, d.height - 1);
    }

    /**
     * The copy of lines is shallow, so the arrays and colours are shared with the original. The
     * clone's settings go through the same range-checked setters.
     */
    public Object clone() {
        RGraph c = (RGraph)super.clone();
        c.lines = (Vector)lines.clone();
        c.graphType = graphType;
        c.setBufferSize(dataSource.getBufferSize());
        c.setMonitorSize(dataSource.getMonitorSize());
        c.setRefreshTime(dataSource.getRefreshTime());
        return c;
    }
}
