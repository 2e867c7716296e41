package Components;

import java.io.IOException;

import Utility.FilerException;

/**
 * A script VLAN button with a picture (type 40).
 */
public class RVlanButton extends RComponent {
    public void setImageParameters(String file, Integer width, Integer height) throws FilerException, IOException {
        throw new UnsupportedOperationException("to be written");
    }
} // RVlanButton
