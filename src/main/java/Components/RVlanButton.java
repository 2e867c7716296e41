package Components;

import java.io.IOException;

import Utility.FilerException;

/**
 * A script VLAN button with a picture (type 40): a SuperButton showing the picture LOAD gives and
 * its value (or its title).
 */
public class RVlanButton extends RComponent {
    public RVlanButton() {
        init(40);
    }

    protected Object createPeer() {
        return new SuperButton();
    }

    protected void refresh() {
        ((SuperButton)peer).setLabel(heldValue() != null ? display(heldValue()) : title);
    }

    /** A missing picture leaves the button without one */
    public void setImageParameters(String file, Integer width, Integer height) throws FilerException, IOException {
        ((SuperButton)peer).setImageParameters(file, width, height);
    }

    /**
     * The pictures, texts and style live in the SuperButton peer, so they are copied onto the
     * clone's peer; refresh then sets the clone's label from its own value or title.
     */
    public Object clone() {
        SuperButton from = (SuperButton)peer;
        RVlanButton c = (RVlanButton)super.clone();
        from.copyTo((SuperButton)c.peer);
        c.refresh();
        return c;
    }
}
