import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Hides a window when the user closes it.
 */
class Adapter extends WindowAdapter {
    public void windowClosing(WindowEvent e) {
        // Only hides the window, so it keeps its contents and can be shown again.
        e.getWindow().setVisible(false);
    }
} // Adapter
