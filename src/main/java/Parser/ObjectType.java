/*
 * Maps the object type codes of script declarations to their names. ScriptReader looks up a
 * declaration's first word in keywords to get its type code, and isSimpleType separates plain
 * values from components and containers.
 */
package Parser;

/**
 * The object types of script declarations: the names, indexed by type code ("" for a code that
 * is no type).
 */
public class ObjectType
{
	/**
	 * A name's index is its type code, so entries must never be moved or removed. Empty strings
	 * hold codes 0, 20, 31, 35 and 38 so that later names keep their numbers. ScriptReader takes
	 * only a code above 0 as a declaration.
	 */
	public static final String[] keywords = {
		"",
		"TEXT",                     // 1 a string that starts as ""
		"BOOLEAN",                  // 2
		"STRING",                   // 3
		"INTEGER",                  // 4
		"OID",                      // 5
		"STRING_6",                 // 6
		"IP_ADDRESS",               // 7
		"STRING_8",                 // 8
		"BITSET",                   // 9
		"STRING_10",                // 10
		"BUTTON",                   // 11
		"LABEL",                    // 12
		"TEXT_FIELD",               // 13
		"GRAPH",                    // 14
		"TABLE",                    // 15
		"CHECKBOX",                 // 16
		"CHECKBOX_GROUP",           // 17
		"CHOICE",                   // 18
		"LIST",                     // 19
		"",                         // 20
		"MENU_ITEM",                // 21
		"PANEL",                    // 22
		"MENU",                     // 23
		"TOOL_TIP_FRAME",           // 24
		"TABLE_COLUMN",             // 25
		"GRAPH_ITEM",               // 26
		"PICTURE",                  // 27
		"REFERENCE",                // 28
		"FUNCTION_RESULT",          // 29
		"SCREEN",                   // 30
		"",                         // 31
		"SCROLLBAR",                // 32
		"CARD_PANEL",               // 33
		"DATA_COMPONENT",           // 34
		"",                         // 35
		"DATA_TABLE_COMPONENT",     // 36
		"PORT",                     // 37
		"",                         // 38
		"BORDER_PANEL",             // 39
		"VLAN_BUTTON",              // 40
		"COMBO_BOX",                // 41
		"POPUP_MENU",               // 42
		"TREE",                     // 43
		"TEXT_AREA",                // 44
		"PROGRESS_BAR",             // 45
		"LED",                      // 46
		"SCROLL_PANE",              // 47
		"TREE_VIEW",                // 48
		"TREE_VIEW_COLUMN",         // 49
		"ARRAY",                    // 50
		"ANY",                      // 51
		"MAIN_PANEL",               // 52
		"COMPONENTS_LIST",          // 53
		"GENERIC_ITEM",             // 54
		"GAUGE",                    // 55
		"GAUGE_METER",              // 56
		"GENERIC_PICTURE",          // 57
		"SET"                       // 58
	};

	/**
	 * True for the plain-value types (1 to 10), whose value may be null.
	 */
	public static boolean isSimpleType(int type)
	{
		// For example, 4 (INTEGER) and 10 give true, while 0 and 11 (BUTTON) give false.
		return type >= 1 && type <= 10;
	}
}
