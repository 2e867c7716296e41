import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Ends the installation when the user closes the installation window.
 */
class ExitAdapter extends WindowAdapter {
    /**
     * Closing the window counts as a normal exit, so the installer ends with exit code 0.
     */
    public void windowClosing(WindowEvent e) {
        Install.exitInstall(0);
    }
} // ExitAdapter
