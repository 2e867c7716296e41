package Components;

import java.io.IOException;

import CommonGUI.SimplePart;
import Utility.FilerException;

/**
 * A column of an RTreeView (type 49), with the pictures of its open and closed nodes.
 */
public class RTreeViewColumn extends RComponent implements SimplePart {
    public int getNumOfClosedImages() {
        throw new UnsupportedOperationException("to be written");
    }

    public int getNumOfOpenImages() {
        throw new UnsupportedOperationException("to be written");
    }

    /** imageStatus selects the open or the closed pictures. */
    public void setImageParameters(String file, Integer width, Integer height, int imageStatus) throws FilerException, IOException {
        throw new UnsupportedOperationException("to be written");
    }
} // RTreeViewColumn
