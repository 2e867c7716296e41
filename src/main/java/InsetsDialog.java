import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Insets;

/**
 * A dialog with white space around its components.
 */
class InsetsDialog extends Dialog {
    public InsetsDialog(Frame parent, String title, boolean modal) {
        super(parent, title, modal);
    }

    /**
     * Adds 5 pixels above and below and 10 on each side, on top of the dialog's native insets.
     */
    public Insets getInsets() {
        Insets i = super.getInsets();
        return new Insets(i.top + 5, i.left + 10, i.bottom + 5, i.right + 10);
    }
} // InsetsDialog
