package Components;

/**
 * A script generic item (type 54): a text showing its value, or its title while it has none.
 */
public class RGenericItem extends RLabel {
    public RGenericItem() {
        // Behaves as an RLabel. Only the type, 54, differs.
        super(54);
    }
}
