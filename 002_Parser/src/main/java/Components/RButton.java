package Components;

import java.io.IOException;

import Utility.FilerException;

/**
 * A script push button (type 11); its peer is a SuperButton.
 */
public class RButton extends RComponent {
    public void drawString(String s, int x, int y) {
        throw new UnsupportedOperationException("to be written");
    }

    public void setImageParameters(String file, Integer width, Integer height) throws FilerException, IOException {
        throw new UnsupportedOperationException("to be written");
    }
} // RButton
