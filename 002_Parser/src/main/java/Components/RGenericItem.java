package Components;

/**
 * A script generic item (type 54).
 */
public class RGenericItem extends RComponent {
} // RGenericItem
