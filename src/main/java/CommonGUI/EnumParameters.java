package CommonGUI;

/**
 * The names of the SpecialParameters codes, indexed by code; a code without a known name is named
 * by its number.
 */
public class EnumParameters {
    /**
     * The position is the code: SCROLLBAR_VALUES is code 15 and BACKGROUND is code 25.
     */
    public static final String[] keywords = {
        "0", "1", "2", "3", "4", "5", "6", "7", "8", "9",
        "10", "11", "12", "13", "14", "SCROLLBAR_VALUES", "16", "17", "18", "19",
        "20", "21", "22", "23", "24", "BACKGROUND"
    };
}
