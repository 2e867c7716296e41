package Components;

/**
 * A script list box (type 19).
 */
public class RList extends RComponent {
    private int rows;

    public RList() {
    }

    /** rows: the number given in the declaration. */
    public RList(int rows) {
        this.rows = rows;
    }
} // RList
