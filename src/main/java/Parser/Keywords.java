package Parser;

/**
 * The names of the component fields of the scripts (the word after the last dot), indexed by
 * field code. A field that sets a common parameter with no known meaning is named after its
 * common parameter code.
 */
public class Keywords
{
	/**
	 * Index 0 is empty so that a field's code is its index; entries must not move. ScriptReader
	 * treats codes 14 to 16 as colour fields and 28 (THIS) as the component itself, not as a
	 * field.
	 */
	public static final String[] compStructure = {
		"",
		"TITLE",                    // 1
		"BIT_MASK",                 // 2
		"OBJECT_ID",                // 3
		"PARAMETER_2",              // 4
		"PARAMETER_6",              // 5
		"PARAMETER_3",              // 6
		"PARAMETER_4",              // 7
		"NAME",                     // 8
		"REFRESH_TIME",             // 9
		"ERROR_OPTION",             // 10
		"MIB_TYPE",                 // 11
		"ELEMENT_AT",               // 12
		"ELEMENTS_NUM",             // 13
		"BACKGROUND",               // 14
		"FOREGROUND",               // 15
		"COLOR",                    // 16
		"HELP_URL",                 // 17
		"VALUE_CALCULATOR",         // 18
		"PARAMETER_11",             // 19
		"PARAMETER_12",             // 20
		"PARAMETER_13",             // 21
		"CALCULATOR_PARAMETER",     // 22
		"FILTER",                   // 23
		"MASK",                     // 24
		"PARAMETER_15",             // 25
		"VALUE_127",                // 26
		"MANDATORY",                // 27
		"THIS"                      // 28 the component itself
	};
}
