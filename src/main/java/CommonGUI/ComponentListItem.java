package CommonGUI;

/**
 * An item of a components list: a small screen whose name can be set.
 */
public interface ComponentListItem {
    /**
     * index addresses a part of the item, as in CommonGUI.setName.
     */
    public void setName(String name, int index);
}
