package CommonGUI;

/**
 * The names of the SpecialParameters codes, indexed by code.
 */
public class EnumParameters {
    public static final String[] keywords = {}; // to be written
} // EnumParameters
