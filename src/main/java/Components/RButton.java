package Components;

import java.io.IOException;

import Utility.FilerException;

/**
 * A script push button (type 11); its peer is a SuperButton, which shows the title, the picture
 * LOAD gives and the strings drawn on it.
 */
public class RButton extends RComponent {
    public RButton() {
        init(11);
    }

    protected Object createPeer() {
        return new SuperButton();
    }

    protected void refresh() {
        ((SuperButton)peer).setLabel(heldValue() != null ? display(heldValue()) : title);
    }

    public void drawString(String s, int x, int y) {
        ((SuperButton)peer).drawString(s, x, y);
    }

    /** A missing picture leaves the button without one */
    public void setImageParameters(String file, Integer width, Integer height) throws FilerException, IOException {
        ((SuperButton)peer).setImageParameters(file, width, height);
    }

    public Object clone() {
        SuperButton from = (SuperButton)peer;
        RButton c = (RButton)super.clone();
        // The clone's peer takes over this peer's picture and drawn strings; its label is then set
        // again.
        from.copyTo((SuperButton)c.peer);
        c.refresh();
        return c;
    }
}
