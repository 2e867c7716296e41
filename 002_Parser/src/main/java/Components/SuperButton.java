package Components;

import java.awt.Component;

/**
 * An image button with a tooltip, pressed and disabled pictures, a 3D border and an explorer style.
 */
public class SuperButton extends Component {
    private String tip;
    private int borderWidth;
    private boolean explorerStyle;

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setImageParameters(String file, Integer width, Integer height) {
        throw new UnsupportedOperationException("to be written");
    }

    public void set3DBorderWidth(int width) {
        borderWidth = width;
    }

    public void setPressedImage(String file) {
        throw new UnsupportedOperationException("to be written");
    }

    public void setGrayImage(String file) {
        throw new UnsupportedOperationException("to be written");
    }

    public void setExplorerStyle(boolean explorerStyle) {
        this.explorerStyle = explorerStyle;
    }
} // SuperButton
