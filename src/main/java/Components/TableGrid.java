package Components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.util.Vector;

/**
 * The grid that shows the rows and columns of an RTable (or an RTreeView): a header of column
 * titles, then one line a row. The frozen leading columns are set apart by a double line.
 */
public class TableGrid extends Panel {
    private Vector titles = new Vector();    // String a column
    private Vector rows = new Vector();      // Vector of String a row
    private Vector images = new Vector();    // Image (or null) a column, drawn before each cell
    private Vector rowColors = new Vector(); // Color (or null) a row
    private Vector alignments = new Vector();// Integer a column: 0 CENTER, 1 RIGHT, 2 LEFT
    /**
     * Count of leading columns set apart; 0 draws no double line.
     */
    private int frozen;
    static final int COLUMN_WIDTH = 90;

    public TableGrid() {
        setBackground(Color.white);
    }

    /** Show these column titles, rows (of texts), pictures and row colours */
    void setData(Vector titles, Vector rows, Vector images, Vector rowColors) {
        // The vectors are kept as given, not copied, so changes made to them later show at the
        // next repaint.
        this.titles = titles;
        this.rows = rows;
        this.images = images;
        this.rowColors = rowColors;
        invalidate();
        repaint();
    }

    void setFrozenColumns(int columns) {
        frozen = columns;
        repaint();
    }

    /** alignment: 0 CENTER, 1 RIGHT, 2 LEFT, as the script names them */
    public void setColomnAlignment(int column, int alignment) {
        // Missing columns are padded with LEFT (2) so setElementAt has a slot. Example: column 3
        // on an empty list adds four entries.
        while (alignments.size() <= column)
            alignments.addElement(new Integer(2));
        alignments.setElementAt(new Integer(alignment), column);
        repaint();
    }

    /** The alignment of a column (LEFT until set) */
    int alignment(int column) {
        return column < alignments.size() ? ((Integer)alignments.elementAt(column)).intValue() : 2;
    }

    private int lineHeight() {
        // 16 pixels until a font is set; otherwise the font's height plus 2 pixels of spacing.
        return getFont() == null ? 16 : getFontMetrics(getFont()).getHeight() + 2;
    }

    /** Each column as wide as its widest title or cell (and picture) needs, at least COLUMN_WIDTH */
    private int[] columnWidths(FontMetrics fm) {
        int[] widths = new int[titles.size()];
        for (int col = 0; col < widths.length; col++) {
            widths[col] = COLUMN_WIDTH;
            // Without font metrics every column is COLUMN_WIDTH wide.
            if (fm == null)
                continue;
            // A picture takes a square as wide as the ascent plus a 2 pixel gap, the same room
            // cell gives it.
            int imageWidth = col < images.size() && images.elementAt(col) != null ? fm.getAscent() + 2 : 0;
            // The 6 extra pixels are 3 on each side of the text.
            widths[col] = Math.max(widths[col], fm.stringWidth(String.valueOf(titles.elementAt(col))) + 6);
            for (int r = 0; r < rows.size(); r++) {
                Vector row = (Vector)rows.elementAt(r);
                // A row shorter than the titles counts as having empty cells.
                String cell = col < row.size() ? String.valueOf(row.elementAt(col)) : "";
                widths[col] = Math.max(widths[col], imageWidth + fm.stringWidth(cell) + 6);
            }
        }
        return widths;
    }

    public Dimension getPreferredSize() {
        if (isPreferredSizeSet())
            return super.getPreferredSize();
        int[] widths = columnWidths(getFont() == null ? null : getFontMetrics(getFont()));
        int width = 0;
        for (int col = 0; col < widths.length; col++)
            width += widths[col];
        // Room for at least 3 rows plus the header. Example: 10 rows with a line height of 16 give
        // 11 * 16 + 2 = 178 pixels.
        return new Dimension(Math.max(COLUMN_WIDTH, width), (Math.max(rows.size(), 3) + 1) * lineHeight() + 2);
    }

    public void paint(Graphics g) {
        FontMetrics fm = g.getFontMetrics();
        int h = lineHeight();
        Dimension d = getSize();
        g.setColor(Color.lightGray);
        g.fillRect(0, 0, d.width, h);
        for (int r = 0; r < rows.size(); r++) {
            Color c = r < rowColors.size() ? (Color)rowColors.elementAt(r) : null;
            if (c != null) {
                g.setColor(c);
                // Row r is drawn on line r + 1, under the header.
                g.fillRect(0, (r + 1) * h, d.width, h);
            }
        }
        g.setColor(Color.black);
        int[] widths = columnWidths(fm);
        int x = 0;
        // x moves on by each column's width only after that column has been drawn.
        for (int col = 0; col < titles.size(); x += widths[col], col++) {
            cell(g, fm, String.valueOf(titles.elementAt(col)), x, widths[col], h - 4, 0, null);
            for (int r = 0; r < rows.size(); r++) {
                Vector row = (Vector)rows.elementAt(r);
                Image im = col < images.size() ? (Image)images.elementAt(col) : null;
                // The baseline sits 4 pixels above the bottom of row r's line, which ends at (r +
                // 2) * h.
                cell(g, fm, col < row.size() ? String.valueOf(row.elementAt(col)) : "", x, widths[col],
                     (r + 2) * h - 4, alignment(col), im);
            }
            g.drawLine(x, 0, x, d.height);
            // The second line falls at the left edge of the first column that is not frozen.
            // Example: frozen 2 draws it left of column 2. No line is drawn when frozen reaches
            // the column count.
            if (frozen > 0 && col == frozen)
                g.drawLine(x - 2, 0, x - 2, d.height);
        }
        g.drawLine(0, h, d.width, h);
        g.drawRect(0, 0, d.width - 1, d.height - 1);
    }

    private void cell(Graphics g, FontMetrics fm, String s, int x, int width, int y, int alignment, Image im) {
        int left = x + 3;
        if (im != null) {
            g.drawImage(im, left, y - fm.getAscent(), fm.getAscent(), fm.getAscent(), this);
            left += fm.getAscent() + 2;
        }
        int w = fm.stringWidth(s);
        // Centre and right alignment never move the text left of the margin or picture, so text
        // that is too wide starts at the margin.
        if (alignment == 0)
            left = Math.max(left, x + (width - w) / 2);
        else if (alignment == 1)
            left = Math.max(left, x + width - w - 3);
        g.drawString(s, left, y);
    }
}
