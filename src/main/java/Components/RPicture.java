package Components;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.io.IOException;

import Utility.FilerException;

/**
 * A panel with a background picture, on which scripts draw strings and place components (type 27).
 */
public class RPicture extends Panel {
    private Image image;
    private int width;
    private int height;
    private int dx;
    private int dy;
    /** The strings drawn */
    DrawnStrings strings = new DrawnStrings(this);

    public void drawString(String s, int x, int y) {
        strings.draw(s, x, y);
    }

    /**
     * The picture in file (read with Filer), painted at dx, dy in width x height; the panel is at
     * least that big. A missing picture paints nothing.
     */
    public void setImageParameters(String file, int width, int height, int dx, int dy) throws FilerException, IOException {
        // If loading throws, the old picture and sizes stay.
        image = RComponent.loadImage(file);
        this.width = width;
        this.height = height;
        this.dx = dx;
        this.dy = dy;
        repaint();
    }

    public Dimension getPreferredSize() {
        Dimension d = super.getPreferredSize();
        // An explicitly set preferred size wins.
        if (isPreferredSizeSet())
            return d;
        // A picture 100 x 80 at 10, 5 makes the panel at least 110 x 85.
        return new Dimension(Math.max(d.width, dx + width), Math.max(d.height, dy + height));
    }

    public void paint(Graphics g) {
        // A width or height of 0 or less uses the image's own size.
        if (image != null)
            g.drawImage(image, dx, dy, width > 0 ? width : image.getWidth(this),
                        height > 0 ? height : image.getHeight(this), this);
        // Strings are drawn in the panel's foreground colour.
        g.setColor(getForeground());
        strings.paint(g);
        // Called last, so child components paint over the picture and strings.
        super.paint(g);
    }
}
