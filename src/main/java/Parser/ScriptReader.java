package Parser;

import CommonGUI.EnumEvents;
import CommonGUI.EnumParameters;
import CommonGUI.EventAction;

import Utility.ExpressionHandler;
import Utility.Filer;
import Utility.FilerException;
import Utility.Find;
import Utility.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The front end of the screen scripts: reads a script file (one statement a line, // comments)
 * into Entries and hands them to a SymbolTable in order. Included scripts are read in place,
 * between a scope start (2005) and a scope end (2006); a macro call is its body between a
 * function start (1041) and a function end (2017). Script files are named relative to the path
 * of Utility.Filer. The statements are listed in the README ("Screen scripts").
 */
public class ScriptReader
{
	/** The statements written as name.STATEMENT(arguments), their action types and arguments */
	private static final String[] STATEMENTS = {
		"GET_VALUE", "MAKE_PREDEF", "SET_SIZE", "ADD", "ADD_ITEM", "ADD_SUBITEM", "SET_ENABLED",
		"SET_VISIBLE", "SET_EDITABLE", "SET_LAYOUT", "WRITE", "SET_VISIBLE_SIZE",
		"SET_ERROR_COMPONENT", "SET_SPECIAL_PARAMETERS", "LOAD", "ADD_KEY_VALUES",
		"ADD_VALUE_ENTRY", "SET_VALUE_CALCULATOR", "SET_RESIZABLE", "ADD_LINE",
		"SET_STATUS_COMPONENT", "SET_FONT", "DOCK_TO_SOUTH", "DOCK_TO_NORTH", "SET_DEVICE_NAME",
		"SET_FROZEN_COLUMNS", "DRAW_STRING", "REMOVE", "ADD_EMPTY_ENTRY", "RESET_EMPTY_ENTRIES",
		"ADD_VALUE_CALCULATOR", "SET_PARAMETERS", "AS_REFERENCE", "AS_FUNCTION_RESULT",
		"CLEAR_EVENT"
	};
	/**
	 * ACTIONS and FORMS run parallel to STATEMENTS by index, so the three arrays must change
	 * together. ADD_ITEM and ADD_SUBITEM share 1019.
	 */
	private static final int[] ACTIONS = {
		1002, 1003, 1016, 1017, 1019, 1019, 1020,
		1021, 1022, 1024, 1025, 1026,
		1027, 1028, 1029, 1030,
		1031, 1032, 1033, 1034,
		1035, 1036, 1037, 1038, 1039,
		1040, 1043, 1044, 1045, 1046,
		1047, 1048, 2009, 2010,
		2018
	};
	/**
	 * The arguments, one letter each (the last one repeats when followed by *): E expression,
	 * T token, N name, C colour token, F font expression, P special parameter expression, S
	 * SET_PARAMETERS expression; t a single token and e a single expression as the value; ""
	 * none.
	 */
	private static final String[] FORMS = {
		"", "", "E*", "TE*", "N*", "N*", "E*",
		"E*", "E*", "E*", "E*", "E*",
		"", "PE*", "E*", "E*",
		"E*", "E*", "E*", "EEEEC",
		"", "FE*", "t", "t", "e",
		"E*", "E*", "t", "E*", "",
		"E*", "S*", "", "",
		"t"
	};

	private SymbolTable table;
	/** The macros read so far: name -> [String file, Vector lines, Vector line numbers] */
	private Hashtable macros = new Hashtable();
	/** The files and macros being read, to refuse one that includes or calls itself */
	private Vector reading = new Vector();
	/** The names declared as windows (TOOL_TIP_FRAME, SCREEN), which OPEN_WINDOW takes as names */
	private Vector windows = new Vector();

	public ScriptReader(SymbolTable table)
	{
		this.table = table;
	}

	/**
	 * Reads the script into entries of the table, in a scope named after the file (its path
	 * without the extension); arguments are the caller's argument tokens of that scope, or null.
	 * A script error is logged and thrown as "file:line) error", and then no entry is added.
	 */
	public void read(String scriptFile, Vector arguments) throws ParserException
	{
		Vector entries = new Vector();
		// Cleared on each top-level read because an earlier failed read leaves its names behind,
		// which would look like self-inclusion.
		reading.removeAllElements();
		String scope = scriptFile;
		int dot = scope.lastIndexOf('.');
		// The extension is cut only when the last dot comes after the last separator:
		// "dir/main.scr" gives "dir/main", "a.b/main" stays whole.
		if (dot > Math.max(scope.lastIndexOf('/'), scope.lastIndexOf('\\')))
			scope = scope.substring(0, dot);
		// Cloned so that later changes to the caller's Vector do not reach the entry.
		Entry start = new Entry(scope, arguments == null ? null : arguments.clone(), 2005, scriptFile, 1);
		start.parameters = one(scriptFile);
		entries.addElement(start);
		int lines = readFile(scriptFile, entries, scriptFile, 1);
		Entry end = new Entry(scope, null, 2006, scriptFile, lines);
		end.parameters = one(scriptFile);
		entries.addElement(end);
		// Entries are collected first and added only after the whole read succeeds, so an error
		// leaves the table untouched.
		for (int i = 0; i < entries.size(); i++)
		{
			Entry e = (Entry)entries.elementAt(i);
			table.addEntry(e, e.lineNumber);
		}
	}

	/**
	 * Reads a script file (named at from:line) into out; returns its number of lines.
	 */
	private int readFile(String file, Vector out, String from, int line) throws ParserException
	{
		// Checked before opening, so a file that includes itself fails at the INCLUDE line instead
		// of recursing.
		if (reading.contains(file))
			throw error(from, line, "the script " + file + " includes itself");
		Vector lines = new Vector();
		Vector numbers = new Vector();
		InputStream in = null;
		try
		{
			in = Filer.getNoCheckInputStream(file);
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			for (String s = br.readLine(); s != null; s = br.readLine())
			{
				lines.addElement(s);
				// Line numbers are 1-based and counted before blank and comment lines are dropped,
				// so errors point at the real line.
				numbers.addElement(new Integer(lines.size()));
			}
		}
		catch (IOException e)
		{
			throw error(from, line, "can't read the script " + file + " [" + e.getMessage() + "]");
		}
		finally
		{
			Filer.closeInputStream(in);
		}
		// Removed again after its lines are read, so one file may be included twice in a row, only
		// not inside itself.
		reading.addElement(file);
		readLines(file, lines, numbers, out);
		reading.removeElement(file);
		return lines.size();
	}

	/**
	 * Reads the lines of a script (or of a macro's body) into out.
	 */
	private void readLines(String file, Vector lines, Vector numbers, Vector out) throws ParserException
	{
		Vector current = out;
		// the open blocks, each [String keyword, Entry or macro, Vector outer entries, Integer line]
		Vector blocks = new Vector();
		for (int i = 0; i < lines.size(); i++)
		{
			int line = ((Integer)numbers.elementAt(i)).intValue();
			String text = stripComment((String)lines.elementAt(i)).trim();
			if (text.length() == 0)
				continue;
			String word = firstWord(text);
			String rest = text.substring(word.length()).trim();
			Object[] block = blocks.size() == 0 ? null : (Object[])blocks.lastElement();

			// A macro body is stored as raw lines with their numbers and parsed only at each CALL;
			// a macro that is never called is never checked.
			if (block != null && block[0].equals("FUNCTION"))
			{
				Object[] macro = (Object[])block[1];
				// Nothing is restored, because a FUNCTION never switches current.
				if (text.equals("END_FUNCTION"))
					blocks.removeElementAt(blocks.size() - 1);
				else if (word.equals("FUNCTION"))
					throw error(file, line, "FUNCTION inside FUNCTION");
				else
				{
					((Vector)macro[1]).addElement(lines.elementAt(i));
					((Vector)macro[2]).addElement(numbers.elementAt(i));
				}
				continue;
			}
			if (word.equals("IF") || word.equals("WHILE"))
			{
				if (rest.length() == 0)
					throw error(file, line, word + " without a condition");
				// An IF's value is [then body, else body or null]; a WHILE's value is its body.
				Entry e = new Entry("", null, word.equals("IF") ? 2011 : 2012, file, line);
				e.expression = new ExpressionHandler(rest);
				Vector body = new Vector();
				if (word.equals("IF"))
				{
					e.value = new Vector();
					((Vector)e.value).addElement(body);
					((Vector)e.value).addElement(null);
				}
				else
					e.value = body;
				current.addElement(e);
				// The outer vector is kept so the END line can make it current again.
				blocks.addElement(new Object[] {word, e, current, new Integer(line)});
				current = body;
			}
			else if (text.equals("ELSE"))
			{
				if (block == null || !block[0].equals("IF"))
					throw error(file, line, "ELSE without IF");
				// Fills the null else slot; block[0] becomes "ELSE", so a second ELSE fails.
				current = new Vector();
				((Vector)((Entry)block[1]).value).setElementAt(current, 1);
				block[0] = "ELSE";
			}
			else if (text.equals("END_IF") || text.equals("END_WHILE"))
			{
				boolean isIf = text.equals("END_IF");
				// END_IF closes an IF or ELSE block, END_WHILE only a WHILE. A stray END_WHILE is
				// kept as a 2013 entry, not rejected.
				if (block != null && (isIf ? !block[0].equals("WHILE") : block[0].equals("WHILE")))
				{
					current = (Vector)block[2];
					blocks.removeElementAt(blocks.size() - 1);
				}
				else if (isIf)
					throw error(file, line, "END_IF without IF");
				else
					current.addElement(new Entry("", null, 2013, file, line));
			}
			else if (word.equals("FUNCTION"))
			{
				// Exactly one word: "FUNCTION f x" fails.
				if (rest.length() == 0 || firstWord(rest).length() != rest.length())
					throw error(file, line, "FUNCTION needs one name");
				Object[] macro = new Object[] {file, new Vector(), new Vector()};
				// A later macro of the same name replaces this one. Macros last as long as this
				// reader and are known only after their definition line.
				macros.put(rest, macro);
				blocks.addElement(new Object[] {word, macro, current, new Integer(line)});
			}
			else if (text.equals("END_FUNCTION"))
				throw error(file, line, "END_FUNCTION without FUNCTION");
			else
				readStatement(file, line, text, word, rest, current);
		}
		// Reported at the opening line of the innermost block left open.
		if (blocks.size() > 0)
		{
			Object[] block = (Object[])blocks.lastElement();
			// An open ELSE is reported as its IF.
			String kind = block[0].equals("ELSE") ? "IF" : (String)block[0];
			throw error(file, ((Integer)block[3]).intValue(), kind + " without END_" + kind);
		}
	}

	/**
	 * Reads one statement line into entries added to out.
	 */
	private void readStatement(String file, int line, String text, String word, String rest, Vector out)
		throws ParserException
	{
		// Keywords are matched before assignments, so an INCLUDE, CALL, PARAMETER, PRINT, EVENT or
		// MAP_KEY line is never taken as an assignment.
		if (word.equals("INCLUDE"))
		{
			readInclude(file, line, rest, out);
			return;
		}
		if (word.equals("CALL"))
		{
			readCall(file, line, rest, out);
			return;
		}
		if (word.equals("PARAMETER"))
		{
			// The rest of the line is kept as raw text.
			out.addElement(new Entry(rest, null, 2004, file, line));
			return;
		}
		if (word.equals("PRINT"))
		{
			Entry e = new Entry("", null, 2019, file, line);
			e.parameters = expressions(arguments(rest), "E*");
			out.addElement(e);
			return;
		}
		if (word.equals("EVENT"))
		{
			out.addElement(readEvent(file, line, rest, null));
			return;
		}
		if (word.equals("MAP_KEY"))
		{
			String[] call = call(text);
			if (call == null)
				throw error(file, line, "MAP_KEY needs (key, target, event, ...)");
			Vector args = arguments(call[1]);
			if (args.size() < 3)
				throw error(file, line, "MAP_KEY needs (key, target, event, ...)");
			Vector v = new Vector();
			// A key name becomes its EnumKeys code; anything else passes through as text.
			v.addElement(constant((String)args.elementAt(0), EnumKeys.keywords));
			v.addElement(token((String)args.elementAt(1)));
			v.addElement(token(constant((String)args.elementAt(2), EnumEvents.keywords)));
			for (int i = 3; i < args.size(); i++)
				v.addElement(new ExpressionHandler((String)args.elementAt(i)));
			out.addElement(new Entry("", v, 1042, file, line));
			return;
		}
		// Tried before declarations and statements, so "x.TITLE = ..." is an assignment, not a
		// statement.
		int equal = assignment(text);
		if (equal != -1)
		{
			out.addElement(readAssignment(file, line, text.substring(0, equal).trim(),
				text.substring(equal + 1).trim()));
			return;
		}
		int type = Find.searchKeyword(ObjectType.keywords, word);
		// A type word needs a name after it; a type word alone falls through to the statements.
		if (type > 0 && rest.length() > 0)
		{
			String[] call = call(rest);
			String name = call == null ? rest : call[0];
			if (firstWord(name).length() != name.length())
				throw error(file, line, "bad declaration " + text);
			Entry e = new Entry(name, null, 1001, file, line);
			e.type = type;
			// Windows are recorded in reading order, so an EVENT above the declaration treats the
			// name as an expression.
			if (type == 24 || type == 30)
				windows.addElement(name);
			// MENU_ITEM, TABLE_COLUMN and TREE_VIEW_COLUMN keep their arguments as raw strings.
			if (call != null)
				e.parameters = (type == 21 || type == 25 || type == 49) ?
					arguments(call[1]) : expressions(arguments(call[1]), "E*");
			out.addElement(e);
			return;
		}
		// name.STATEMENT(arguments) or name.STATEMENT
		String[] call = call(text);
		String head = call == null ? text : call[0];
		// Without a dot no statement matches, so dot is never -1 by the time the entry is built.
		int dot = lastDot(head);
		int s = dot == -1 ? -1 : Find.searchKeyword(STATEMENTS, head.substring(dot + 1));
		if (s == -1)
			throw error(file, line, "unknown statement " + text);
		Vector args = call == null ? new Vector() : arguments(call[1]);
		String form = FORMS[s];
		Object value = null;
		if (form.equals("") || form.equals("t") || form.equals("e"))
		{
			// These forms take exactly their length in arguments: "" none, "t" and "e" one.
			if (args.size() != form.length())
				throw error(file, line, STATEMENTS[s] + " takes " + form.length() + " argument(s)");
			if (ACTIONS[s] == 2018)
				value = token(constant((String)args.elementAt(0), EnumEvents.keywords));
			else if (form.equals("t"))
				value = token((String)args.elementAt(0));
			else if (form.equals("e"))
				value = new ExpressionHandler((String)args.elementAt(0));
		}
		else if (form.equals("N*"))
			value = args;
		else
			value = expressions(args, form);
		out.addElement(new Entry(ref(head.substring(0, dot)), value, ACTIONS[s], file, line));
	}

	/**
	 * INCLUDE file [AS scope] [(arguments)]: the script in a scope of its own, named after the
	 * file (without its extension) unless given.
	 */
	private void readInclude(String file, int line, String rest, Vector out) throws ParserException
	{
		Vector args = null;
		int open = findTop(rest, '(', 0);
		if (open != -1)
		{
			// The argument list must end the line: INCLUDE a.scr AS s (x) works, INCLUDE a.scr (x)
			// AS s fails.
			if (!rest.endsWith(")"))
				throw error(file, line, "INCLUDE arguments must end with )");
			args = arguments(rest.substring(open + 1, rest.length() - 1));
			rest = rest.substring(0, open).trim();
		}
		Object scope = null;
		// Needs spaces around AS; the scope may be name[index].
		int as = rest.indexOf(" AS ");
		if (as != -1)
		{
			scope = ref(rest.substring(as + 4).trim());
			rest = rest.substring(0, as).trim();
		}
		String name = unquote(rest);
		if (name.length() == 0)
			throw error(file, line, "INCLUDE needs a script name");
		if (scope == null)
		{
			// Cut at the first dot, unlike read: "lib/util.v2.scr" gives "util".
			String base = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
			scope = base.indexOf('.') == -1 ? base : base.substring(0, base.indexOf('.'));
		}
		Entry start = new Entry(scope, args, 2005, file, line);
		start.parameters = one(name);
		out.addElement(start);
		// An unreadable file is reported at the INCLUDE line.
		readFile(name, out, file, line);
		// The end entry names only the scope, without the index of name[index].
		Entry end = new Entry(scope instanceof Vector ? ((Vector)scope).firstElement() : scope, null, 2006, file, line);
		end.parameters = one(name);
		out.addElement(end);
	}

	/**
	 * CALL name.FUNCTION(arguments) calls a component function; CALL macro(arguments) reads the
	 * macro's body in place.
	 */
	private void readCall(String file, int line, String rest, Vector out) throws ParserException
	{
		String[] call = call(rest);
		String head = call == null ? rest : call[0];
		Vector args = call == null ? new Vector() : arguments(call[1]);
		int dot = lastDot(head);
		if (dot != -1)
		{
			// A number is taken as a function code; 0 and unknown names fail.
			int function = code(head.substring(dot + 1), Function.keywords);
			if (function <= 0)
				throw error(file, line, "unknown function " + head.substring(dot + 1));
			Entry e = new Entry(ref(head.substring(0, dot)), null, 2002, file, line);
			e.parameters = functionParameters(function, args);
			out.addElement(e);
			return;
		}
		Object[] macro = (Object[])macros.get(head);
		if (macro == null)
			throw error(file, line, "unknown macro " + head);
		// The "CALL " prefix keeps macro names apart from file names in reading.
		if (reading.contains("CALL " + head))
			throw error(file, line, "the macro " + head + " calls itself");
		// Arguments are null without parentheses and an empty Vector for "()".
		Entry start = new Entry(head, call == null ? null : args, 1041, file, line);
		start.parameters = one(macro[0]);
		out.addElement(start);
		reading.addElement("CALL " + head);
		// Errors in the body report the macro's defining file and line numbers, not the CALL line.
		readLines((String)macro[0], (Vector)macro[1], (Vector)macro[2], out);
		reading.removeElement("CALL " + head);
		Entry end = new Entry(head, null, 2017, file, line);
		end.parameters = one(macro[0]);
		out.addElement(end);
	}

	/**
	 * target = value: a plain assignment, a field (target.FIELD), a component reference
	 * (value.THIS), a function result (value.FUNCTION(arguments)) or an event's result.
	 */
	private Entry readAssignment(String file, int line, String target, String value) throws ParserException
	{
		// 5 is the length of "EVENT".
		if (firstWord(value).equals("EVENT"))
			return readEvent(file, line, value.substring(5).trim(), ref(target));
		Entry e = new Entry(ref(target), null, 2001, file, line);
		int dot = lastDot(target);
		int field = dot == -1 ? -1 : Find.searchKeyword(Keywords.compStructure, target.substring(dot + 1));
		// THIS on the left is no field, so the whole target stays a plain name.
		if (field > 0 && field != 28)
		{
			e.key = ref(target.substring(0, dot));
			e.assignmentTargetField = field;
			// Colour names for BACKGROUND, FOREGROUND and COLOR become their codes.
			if (field >= 14 && field <= 16)
				value = constant(value, EnumColor.keywords);
		}
		String[] call = call(value);
		String head = call == null ? value : call[0];
		dot = lastDot(head);
		String word = dot == -1 ? "" : head.substring(dot + 1);
		// A word after the dot that starts with a digit is part of a number: "x = 1.5" has word
		// "5", not a function.
		int function = word.length() == 0 || Character.isDigit(word.charAt(0)) ? -1 :
			Find.searchKeyword(Function.keywords, word);
		if (function > 0)
		{
			e.assignmentSourceField = 29;
			e.value = ref(head.substring(0, dot));
			e.parameters = functionParameters(function, call == null ? new Vector() : arguments(call[1]));
		}
		else if (call == null && word.equals("THIS"))
		{
			e.assignmentSourceField = 28;
			e.value = head.substring(0, dot);
		}
		else if (call != null && word.equals("ELEMENT_AT"))
		{
			e.value = head;
			e.parameters = one(token(call[1].trim()));
		}
		else if (value.matches("-?[0-9]+") || new ExpressionHandler(value).toVector().size() == 1)
			e.value = value;
		else
			e.expression = new ExpressionHandler(value);
		return e;
	}

	/**
	 * EVENT source, event, target, ACTION(parameters) or EVENT source, event, target,
	 * CALL FUNCTION(parameters): the 2007 entry, whose value is [source, event, target, action,
	 * function, parameters...]; the event is a CommonGUI.EnumEvents name or a number. The
	 * parameters are expressions, but a window's name as the first parameter of OPEN_WINDOW (or
	 * action 4) is the name itself, as SymbolTable reads it there.
	 */
	private Entry readEvent(String file, int line, String rest, Object leftSide) throws ParserException
	{
		Vector parts = arguments(rest);
		// Commas inside the action's parentheses don't split, so action parameters stay in the
		// fourth part.
		if (parts.size() != 4)
			throw error(file, line, "EVENT needs source, event, target, action");
		String action = (String)parts.elementAt(3);
		String function = "0";
		boolean isCall = firstWord(action).equals("CALL");
		if (isCall)
			action = action.substring(4).trim();
		String[] call = call(action);
		String name = call == null ? action : call[0];
		Vector args = call == null ? new Vector() : arguments(call[1]);
		int code = code(name, isCall ? Function.keywords : EventAction.keywords);
		if (code == -1)
			throw error(file, line, "unknown " + (isCall ? "function " : "event action ") + name);
		if (isCall)
		{
			function = String.valueOf(code);
			// Action 2 carries the function code; other actions keep function "0".
			action = "2";
		}
		else
			action = String.valueOf(code);
		Vector v = new Vector();
		v.addElement(token((String)parts.elementAt(0)));
		v.addElement(token(constant((String)parts.elementAt(1), EnumEvents.keywords)));
		v.addElement(token((String)parts.elementAt(2)));
		v.addElement(action);
		v.addElement(function);
		// Only names declared as windows earlier stay tokens; others become expressions.
		for (int i = 0; i < args.size(); i++)
			v.addElement(i == 0 && (action.equals("1") || action.equals("4")) && windows.contains(args.elementAt(i)) ?
				token((String)args.elementAt(i)) : new ExpressionHandler((String)args.elementAt(i)));
		Entry e = new Entry("", v, 2007, file, line);
		e.leftSide = leftSide;
		return e;
	}

	/**
	 * [function code, argument expressions]; the first argument of SET_PARAMETERS and
	 * GET_PARAMETERS may name a special parameter.
	 */
	private Vector functionParameters(int function, Vector args)
	{
		// Codes 28 and 29 take a special parameter name as their first argument.
		Vector v = expressions(args, function == 28 || function == 29 ? "PE*" : "E*");
		v.insertElementAt(new Integer(function), 0);
		return v;
	}

	/**
	 * The arguments as the form says (see FORMS).
	 */
	private Vector expressions(Vector args, String form)
	{
		Vector v = new Vector();
		for (int i = 0; i < args.size(); i++)
		{
			// Past the end the last letter repeats, and * means the one before: "PE*" with four
			// arguments gives P, E, E, E.
			int f = Math.min(i, form.length() - 1);
			char kind = form.charAt(f);
			if (form.charAt(f) == '*')
				kind = form.charAt(f - 1);
			String arg = (String)args.elementAt(i);
			switch (kind)
			{
			case 'T':
				v.addElement(token(arg));
				break;
			case 'C':
				v.addElement(constant(arg, EnumColor.keywords));
				break;
			case 'F':
				v.addElement(new ExpressionHandler(constant(arg, EnumFonts.keywords)));
				break;
			case 'P':
				v.addElement(new ExpressionHandler(constant(arg, EnumParameters.keywords)));
				break;
			case 'S':
				// A graph type becomes its number in typesNumbers, not its index; otherwise a
				// combo box style code or the text.
				int g = Find.searchKeyword(EnumGraphType.keywords, arg);
				arg = g == -1 ? constant(arg, ComboBoxStyle.Keywords) : String.valueOf(EnumGraphType.typesNumbers[g]);
				v.addElement(new ExpressionHandler(arg));
				break;
			default:
				v.addElement(new ExpressionHandler(arg));
			}
		}
		return v;
	}

	/** The code of a name in keywords, or of a number; -1 when it is neither */
	private static int code(String name, String[] keywords)
	{
		// Only unsigned digits count: "-1" is looked up as a name, and a digit string too long for
		// an int throws NumberFormatException.
		if (name.matches("[0-9]+"))
			return Integer.parseInt(name);
		return Find.searchKeyword(keywords, name);
	}

	/** The code (as text) of a name in keywords, or the text itself */
	private static String constant(String text, String[] keywords)
	{
		int i = Find.searchKeyword(keywords, text);
		// An unknown name is passed on unchanged, so it ends up as expression text, not an error.
		return i == -1 ? text : String.valueOf(i);
	}

	/** A name, or name[index] as [name, index expression] */
	private static Object ref(String text)
	{
		int open = findTop(text, '[', 0);
		// Only a bracket at top level, and only when the text ends with it: "a[1]" is split,
		// "a[1].b" stays text.
		if (open == -1 || !text.endsWith("]"))
			return text;
		Vector v = new Vector(2);
		v.addElement(text.substring(0, open).trim());
		v.addElement(new ExpressionHandler(text.substring(open + 1, text.length() - 1)));
		return v;
	}

	/** A token: a name, a number, a "string", true, false or null; name[index] as in ref */
	private static Object token(String text)
	{
		return ref(text.trim());
	}

	private static Vector one(Object o)
	{
		Vector v = new Vector(1);
		v.addElement(o);
		return v;
	}

	private static String unquote(String s)
	{
		// Quotes are removed only when both ends have one.
		if (s.length() >= 2 && s.startsWith("\"") && s.endsWith("\""))
			return s.substring(1, s.length() - 1);
		return s;
	}

	/** The text up to the first blank, ( or = */
	private static String firstWord(String text)
	{
		int i = 0;
		// Empty for a line starting with ( or =.
		while (i < text.length() && " \t(=".indexOf(text.charAt(i)) == -1)
			i++;
		return text.substring(0, i);
	}

	/** The line without its // comment */
	private static String stripComment(String line)
	{
		// A "//" inside quotes or brackets is no comment, and a single / is kept.
		int i = findTop(line, '/', 0);
		while (i != -1 && !line.startsWith("//", i))
			i = findTop(line, '/', i + 1);
		return i == -1 ? line : line.substring(0, i);
	}

	/** The index of the = of an assignment, -1 when the line is none */
	private static int assignment(String text)
	{
		for (int i = findTop(text, '=', 0); i != -1; i = findTop(text, '=', i + 1))
		{
			// "a == b", "a != b" and "a <= b" are comparisons; "a = b" gives 2.
			char before = i > 0 ? text.charAt(i - 1) : ' ';
			char after = i + 1 < text.length() ? text.charAt(i + 1) : ' ';
			if (after == '=')
			{
				// Skips the second = of ==.
				i++;
				continue;
			}
			if ("=!<>".indexOf(before) == -1)
				return i;
		}
		return -1;
	}

	/** [head, arguments] of "head(arguments)", or null when text is not so */
	private static String[] call(String text)
	{
		int open = findTop(text, '(', 0);
		if (open == -1 || !text.endsWith(")"))
			return null;
		return new String[] {text.substring(0, open).trim(), text.substring(open + 1, text.length() - 1)};
	}

	/** The arguments separated by commas */
	private static Vector arguments(String text)
	{
		Vector v = new Vector();
		// Blank text gives no arguments, so "()" is zero arguments, not one empty one.
		if (text.trim().length() == 0)
			return v;
		int from = 0;
		// Commas inside strings or brackets don't split: "f(a,b), c" gives two arguments.
		for (int i = findTop(text, ',', 0); i != -1; i = findTop(text, ',', i + 1))
		{
			v.addElement(text.substring(from, i).trim());
			from = i + 1;
		}
		v.addElement(text.substring(from).trim());
		return v;
	}

	/** The last dot outside brackets, -1 when none */
	private static int lastDot(String text)
	{
		int dot = -1;
		// Dots inside brackets are skipped: in "a[x.y].B" the dot before B counts.
		for (int i = findTop(text, '.', 0); i != -1; i = findTop(text, '.', i + 1))
			dot = i;
		return dot;
	}

	/**
	 * The index of c from from on, outside "strings", () and []; -1 when there is none.
	 */
	private static int findTop(String text, char c, int from)
	{
		int depth = 0;
		boolean quoted = false;
		// Scans from 0 even when from is later, so quotes and brackets before from still set the
		// depth.
		for (int i = 0; i < text.length(); i++)
		{
			char x = text.charAt(i);
			if (i >= from && !quoted && depth == 0 && x == c)
				return i;
			if (x == '"')
				quoted = !quoted;
			else if (!quoted && (x == '(' || x == '['))
				depth++;
			else if (!quoted && (x == ')' || x == ']'))
				depth--;
		}
		return -1;
	}

	/** Logs a script error and gives it as the exception to throw */
	private static ParserException error(String file, int line, String message)
	{
		// Every script error has code 100 and the form "file:line) message".
		String s = file + ":" + line + ") " + message;
		Logger.dump(s);
		ParserException pe = new ParserException(s, 100);
		pe.lineNumber = line;
		return pe;
	}
}
