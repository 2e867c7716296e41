package Components;

/**
 * A script progress bar (type 45): a ProgressBar filled to its value out of 100.
 */
public class RProgressBar extends RComponent {
    public RProgressBar() {
        init(45);
    }

    protected Object createPeer() {
        return new ProgressBar();
    }

    /**
     * Clamped: 130 shows 100, and -3 shows 0.
     */
    protected void refresh() {
        ((ProgressBar)peer).setParams(0, 100, (int)Math.max(0, Math.min(100, number(heldValue()))), true);
    }
}
