import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Panel;

/**
 * Base of every installation wizard panel. Install shows the panels in turn, calls next()
 * when the user leaves one and action() on each of them when the installation runs.
 */
public abstract class MyPanel extends Panel {
    boolean isStandAlone; // whether the panel acts in a standalone installation
    String title;         // the frame title while the panel is shown

    /**
     * BorderLayout, so subclasses place their content with "North" or "Center".
     */
    public MyPanel() {
        super(new BorderLayout());
    }

    /** Called when the user leaves the panel; false keeps the user on it */
    public boolean next() {
        return true;
    }

    /** Carries out the panel's part of the installation */
    public void action() {
    }

    /** The line the panel adds to the installation summary (may be null) */
    public String getFinishString() {
        return null;
    }

    /** Called each time the panel is shown */
    void updateScreen() {
    }

    /** Whether the panel is shown at all */
    public boolean toShow() {
        return true;
    }

    /** A {name, value} applet parameter for a non standalone installation, or null */
    public String[] getAppletParameter() {
        return null;
    }

    public boolean getStandAlone() {
        return isStandAlone;
    }

    public String getTitle() {
        return title;
    }

    /** The frame holding the panel */
    Frame parent() {
        Component c = getParent();
        while (c != null && !(c instanceof Frame)) {
            c = c.getParent();
        } // while
        return (Frame)c;
    } // parent
} // MyPanel
