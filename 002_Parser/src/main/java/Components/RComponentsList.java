package Components;

/**
 * A script list whose entries are groups of components (type 53).
 */
public class RComponentsList extends RComponent {
} // RComponentsList
