package Components;

/**
 * A script data holder shaped as a table (type 36); it shows nothing.
 */
public class RDataTableComponent extends RComponent {
} // RDataTableComponent
