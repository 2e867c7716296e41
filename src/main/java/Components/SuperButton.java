/*
 * Mouse events drive two flags, pressed and inside, and each change repaints; paint asks
 * currentImage for the picture those flags and the enabled state pick, then draws the label, the
 * DrawnStrings texts and a border whose light and dark edges swap while a press is held over the
 * button. A release with both flags set posts an ActionEvent to the system event queue, and
 * processEvent later hands it to the listeners joined by AWTEventMulticaster. The tip window is
 * created the first time a tip is shown and is afterwards only shown or hidden.
 */
package Components;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

/**
 * An image button with a tooltip, pressed and disabled pictures, a 3D border and an explorer style.
 * Pictures are read with Filer; a missing one draws nothing. A click (the first mouse button
 * pressed and released on the button while it is enabled) posts an ActionEvent whose source is the
 * button to its listeners.
 */
public class SuperButton extends Canvas {
    private String tip;
    private int borderWidth = 2;
    private boolean explorerStyle;
    private Image image;
    private Image pressedImage;
    private Image grayImage;
    private int width;
    private int height;
    private boolean pressed;
    private boolean inside;
    private ActionListener listeners;
    private Window tipWindow;
    private String label = "";
    DrawnStrings strings = new DrawnStrings(this);

    public SuperButton() {
        // The mouse mask makes processMouseEvent run with no mouse listener added; the action mask
        // lets the posted ActionEvent reach processEvent.
        enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.ACTION_EVENT_MASK);
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    /** The normal picture and the button's size (a null size takes the picture's own) */
    public void setImageParameters(String file, Integer width, Integer height) {
        image = RComponent.loadImage(file);
        // A null width takes the picture's width, or 0 with no picture; for example a null width
        // and a 32 by 16 picture give 32, and getWidth(null) can give -1 while a picture is still
        // loading.
        this.width = width != null ? width.intValue() : image != null ? image.getWidth(null) : 0;
        this.height = height != null ? height.intValue() : image != null ? image.getHeight(null) : 0;
        // These same values are what getPreferredSize returns while either is above 0.
        setSize(this.width, this.height);
        repaint();
    }

    public void set3DBorderWidth(int width) {
        borderWidth = width;
        repaint();
    }

    public void setPressedImage(String file) {
        pressedImage = RComponent.loadImage(file);
    }

    public void setGrayImage(String file) {
        grayImage = RComponent.loadImage(file);
        repaint();
    }

    /** Explorer style: the border shows only while the mouse is over the button */
    public void setExplorerStyle(boolean explorerStyle) {
        this.explorerStyle = explorerStyle;
        repaint();
    }

    /** A text shown in the middle of the button */
    public void setLabel(String label) {
        // Null becomes "" so paint and getPreferredSize can call length() without a check.
        this.label = label == null ? "" : label;
        // Invalidated because the preferred size follows the label when no picture size was given.
        invalidate();
        repaint();
    }

    public String getLabel() {
        return label;
    }

    /** A text drawn on the button at x, y */
    public void drawString(String s, int x, int y) {
        strings.draw(s, x, y);
    }

    /** The button with the same pictures, texts and style */
    void copyTo(SuperButton b) {
        // The pictures are shared by reference; pressed, inside, the listeners and the tip window
        // stay with each button.
        b.image = image;
        b.pressedImage = pressedImage;
        b.grayImage = grayImage;
        b.width = width;
        b.height = height;
        b.borderWidth = borderWidth;
        b.explorerStyle = explorerStyle;
        b.tip = tip;
        b.label = label;
        strings.copyTo(b.strings);
        b.setSize(getSize());
    }

    public synchronized void addActionListener(ActionListener l) {
        listeners = AWTEventMulticaster.add(listeners, l);
    }

    public void setEnabled(boolean b) {
        super.setEnabled(b);
        // Clearing pressed here keeps a release after re-enabling from firing a click begun
        // before.
        if (!b) {
            pressed = false;
            hideTip();
        }
        repaint();
    }

    /** The size given with the picture; without one, the size of the label */
    public Dimension getPreferredSize() {
        if (isPreferredSizeSet())
            return super.getPreferredSize();
        // A positive width or height returns that pair as given; otherwise the label sets it, e.g.
        // a 20 px text, font height 15 and border 2 give 20 + 16 + 4 = 40 by 15 + 8 + 4 = 27.
        if (width > 0 || height > 0 || label.length() == 0 || getFont() == null)
            return new Dimension(width, height);
        FontMetrics fm = getFontMetrics(getFont());
        return new Dimension(fm.stringWidth(label) + 16 + 2 * borderWidth, fm.getHeight() + 8 + 2 * borderWidth);
    }

    public Dimension getMinimumSize() {
        return getPreferredSize();
    }

    /** The picture the button shows now */
    Image currentImage() {
        if (!isEnabled())
            return grayImage != null ? grayImage : image;
        // The pressed picture shows only while the press is held over the button; with the pointer
        // moved off, the normal picture returns.
        if (pressed && inside && pressedImage != null)
            return pressedImage;
        return image;
    }

    public void paint(Graphics g) {
        Dimension d = getSize();
        Image im = currentImage();
        // The picture is stretched to the current size, not drawn at its own size.
        if (im != null)
            g.drawImage(im, 0, 0, d.width, d.height, this);
        g.setColor(!isEnabled() ? Color.gray : getForeground() != null ? getForeground() : Color.black);
        if (label.length() > 0) {
            FontMetrics fm = g.getFontMetrics();
            // The baseline (height + ascent - descent) / 2 centres the text vertically, e.g.
            // height 30, ascent 12, descent 3 give 19.
            g.drawString(label, (d.width - fm.stringWidth(label)) / 2,
                         (d.height + fm.getAscent() - fm.getDescent()) / 2);
        }
        strings.paint(g);
        // A disabled button has no border; in explorer style it appears only while the pointer is
        // inside or a press is held.
        if (borderWidth > 0 && (!explorerStyle || inside || pressed) && isEnabled()) {
            boolean down = pressed && inside;
            Color bg = getBackground() != null ? getBackground() : Color.lightGray;
            // Each pass draws one ring i pixels in, so a width of 2 gives two nested rings; up
            // means a bright top-left and dark bottom-right, down swaps them.
            for (int i = 0; i < borderWidth; i++) {
                g.setColor(down ? bg.darker() : bg.brighter());
                g.drawLine(i, i, d.width - 1 - i, i);
                g.drawLine(i, i, i, d.height - 1 - i);
                g.setColor(down ? bg.brighter() : bg.darker());
                g.drawLine(i, d.height - 1 - i, d.width - 1 - i, d.height - 1 - i);
                g.drawLine(d.width - 1 - i, i, d.width - 1 - i, d.height - 1 - i);
            }
        }
    }

    protected void processMouseEvent(MouseEvent e) {
        switch (e.getID()) {
        case MouseEvent.MOUSE_ENTERED:
            inside = true;
            if (isEnabled())
                showTip();
            repaint();
            break;
        case MouseEvent.MOUSE_EXITED:
            inside = false;
            hideTip();
            repaint();
            break;
        case MouseEvent.MOUSE_PRESSED:
            hideTip();
            // Only the first mouse button starts a press; any press still hides the tip.
            if (isEnabled() && e.getButton() == MouseEvent.BUTTON1) {
                pressed = true;
                repaint();
            }
            break;
        case MouseEvent.MOUSE_RELEASED:
            // Computed before pressed is cleared; a release after the pointer has left the button,
            // or while disabled, fires nothing.
            boolean fire = pressed && inside && isEnabled();
            pressed = false;
            repaint();
            if (fire)
                fireAction(e.getModifiers());
            break;
        }
        // Passes the event on to any MouseListeners added to the button.
        super.processMouseEvent(e);
    }

    /** Tell the listeners the button was clicked: the event is posted, as a Button does */
    void fireAction(int modifiers) {
        // Posting instead of calling the listeners makes them run later from the event queue,
        // after this mouse event has been handled.
        Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(
            new ActionEvent(this, ActionEvent.ACTION_PERFORMED, null, modifiers));
    }

    protected void processEvent(AWTEvent e) {
        if (e instanceof ActionEvent) {
            // Read once into a local so an addActionListener between the test and the call cannot
            // change the listener used.
            ActionListener l = listeners;
            if (l != null)
                l.actionPerformed((ActionEvent)e);
        } else
            super.processEvent(e);
    }

    private void showTip() {
        // getLocationOnScreen below needs the button on screen, so a hidden button shows no tip.
        if (tip == null || tip.length() == 0 || !isShowing())
            return;
        Component c = this;
        // The tip window needs a Frame owner; a button with no Frame among its parents gets no
        // tip.
        while (c != null && !(c instanceof Frame))
            c = c.getParent();
        if (c == null)
            return;
        if (tipWindow == null) {
            tipWindow = new Window((Frame)c);
            Label l = new Label(tip);
            l.setBackground(new Color(255, 255, 225));
            tipWindow.add(l);
        }
        Point p = getLocationOnScreen();
        tipWindow.pack();
        // The tip sits at the button's left edge, 2 pixels below its bottom, and is packed each
        // time it is shown.
        tipWindow.setLocation(p.x, p.y + getSize().height + 2);
        tipWindow.setVisible(true);
    }

    private void hideTip() {
        if (tipWindow != null)
            tipWindow.setVisible(false);
    }
}
