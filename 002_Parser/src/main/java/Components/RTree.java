package Components;

/**
 * A script tree (type 43); SET_PARAMETERS can fill it with a directory tree.
 */
public class RTree extends RComponent {
    private boolean flag;

    public RTree(boolean flag) {
        this.flag = flag;
    }
} // RTree
