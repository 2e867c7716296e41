package Parser;

/**
 * The names of the component functions of the scripts, indexed by function code. A function is
 * named after the component method it calls; a code without a known name is named by its number.
 */
public class Function
{
	/**
	 * The index is the function code, so the order must not change. The placeholder names "0",
	 * "15", "33", "38" and "39" keep the later names at their codes; for example, keywords[40] is
	 * SET_COLOR.
	 */
	public static final String[] keywords = {
		"0",
		"ADD_EVENT",                // 1
		"ADD_COMMON_PARAMETERS",    // 2
		"SET_COMMON_PARAMETERS",    // 3
		"GET_COMMON_PARAMETERS",    // 4
		"SET_STATUS",               // 5
		"GET_STATUS",               // 6
		"ADD_VALUE",                // 7
		"SET_VALUE",                // 8
		"INSERT_VALUE",             // 9
		"REMOVE_VALUE",             // 10
		"GET_VALUE",                // 11
		"GET_INDEX",                // 12
		"GET_NAME",                 // 13
		"SET_NAME",                 // 14
		"15",                       // 15 (no parameters): no component handles it
		"SET_FILTER",               // 16
		"GET_FILTER",               // 17
		"GET_LINE_BY_KEY",          // 18
		"ADD_VALUE_ENTRY",          // 19
		"SET_COMPONENT_KEYS",       // 20
		"GET_COMPONENT_KEYS",       // 21
		"REMOVE_COMPONENT_KEYS",    // 22
		"RESET_VALUE_ENTRIES",      // 23
		"UNDO_LAST_CHANGE",         // 24
		"SET_VALUE_CALCULATOR",     // 25
		"SET_IP",                   // 26
		"SET_COMMUNITY",            // 27
		"SET_PARAMETERS",           // 28
		"GET_PARAMETERS",           // 29
		"RESET_EMPTY_ENTRIES",      // 30
		"ADD_EMPTY_ENTRY",          // 31
		"CLONE",                    // 32
		"33",                       // 33 (two or three integers): no component handles it
		"GET_COMPONENT_TYPE",       // 34
		"SORT",                     // 35
		"GET_MIN_LINE",             // 36
		"GET_MAX_LINE",             // 37
		"38",                       // 38
		"39",                       // 39
		"SET_COLOR"                 // 40
	};
}
