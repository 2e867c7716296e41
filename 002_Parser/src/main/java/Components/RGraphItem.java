package Components;

/**
 * A script item of a graph (type 26).
 */
public class RGraphItem extends RComponent {
} // RGraphItem
