package CommonGUI;

/**
 * The names of the event actions, indexed by action code; an action without a known name is
 * named by its number.
 */
public class EventAction {
    /**
     * The position is the action code, e.g. OPEN_WINDOW 1, SHOW_HELP 26, SET_TITLE 77. Codes above
     * 78 are past the end of the table.
     */
    public static final String[] keywords = {
        "0", "OPEN_WINDOW", "CALL", "3", "4", "5", "6", "7", "SET_DEVICE", "9",
        "10", "11", "12", "13", "14", "ACTIVATE", "GET_BULK_DEVICE", "17", "18", "19",
        "20", "21", "22", "23", "24", "25", "SHOW_HELP", "27", "28", "29",
        "30", "31", "32", "33", "34", "35", "36", "37", "38", "39",
        "40", "41", "42", "DISTRIBUTE_VALUES", "44", "CONVERT", "46", "47", "48", "49",
        "SHOW_PANEL", "51", "52", "53", "54", "HISTORY_REQUEST", "56", "57", "58", "59",
        "60", "61", "PARSE_STRING", "CONCAT_STRINGS", "64", "65", "66", "REMOVE_STRING", "68", "PRINT_COMP",
        "70", "ELEMENT_AT", "72", "73", "PUBLISH", "INQUIRE", "76", "SET_TITLE", "78"
    };
}
