package Components;

import java.awt.Image;
import java.io.IOException;
import java.util.Vector;

import CommonGUI.SimplePart;
import Utility.FilerException;

/**
 * A column of an RTreeView (type 49), with the pictures of its closed and open nodes.
 */
public class RTreeViewColumn extends RComponent implements SimplePart {
    private Vector closedImages = new Vector();
    private Vector openImages = new Vector();

    public RTreeViewColumn() {
        init(49);
    }

    public int getNumOfClosedImages() {
        return closedImages.size();
    }

    public int getNumOfOpenImages() {
        return openImages.size();
    }

    /** imageStatus 0 adds a closed-node picture, any other an open-node one; a missing one is blank */
    public void setImageParameters(String file, Integer width, Integer height, int imageStatus) throws FilerException, IOException {
        Image im = loadImage(file);
        // Scales only when both sizes are given and positive; otherwise the picture keeps its own
        // size.
        if (im != null && width != null && height != null && width.intValue() > 0 && height.intValue() > 0)
            im = im.getScaledInstance(width.intValue(), height.intValue(), Image.SCALE_DEFAULT);
        (imageStatus == 0 ? closedImages : openImages).addElement(im == null ? "" : im);
    }

    /** The first closed-node picture, null when there is none */
    Image nodeImage() {
        return closedImages.size() > 0 && closedImages.elementAt(0) instanceof Image ? (Image)closedImages.elementAt(0) : null;
    }

    protected void cloned(RComponent from) {
        // The lists are copied so the clone can gain pictures without changing this column's
        // lists; the Image objects themselves are shared.
        closedImages = (Vector)((RTreeViewColumn)from).closedImages.clone();
        openImages = (Vector)((RTreeViewColumn)from).openImages.clone();
    }
}
