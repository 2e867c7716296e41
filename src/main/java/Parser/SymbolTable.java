/*
 * Holds the state of one parsed screen script and carries out its statements: addEntry queues
 * entries, processEntries resets the table and replays the queue through handleAction, and
 * finallizeEntries checks the result. handleAction declares variables and components
 * (buildVariable), assigns values and fields (assign, assignObjectField), places components in
 * containers and layouts, records events (buildDframeEvent) and runs if and while blocks, which
 * call handleAction again for their bodies. Names are qualified with the stack of active scopes by
 * concatScope and looked up first in myComponents and then in the inherited predefined table for
 * IP. The table also serves as the VariablesDictionary that ExpressionHandler calls back into
 * while evaluating. Errors are logged through dump, which stops the run after MAX_ERRORS, and a
 * Dframe declaration sets dframe together with its main panel, toolbar and status area, which
 * later actions attach components to.
 */
package Parser;
import CommonGUI.CommonEvent;
import CommonGUI.CommonGUI;
import CommonGUI.ComplexGUI;
import CommonGUI.ComponentListItem;
import CommonGUI.EnumParameters;
import CommonGUI.EventAction;
import CommonGUI.SimpleComponent;
import CommonGUI.SimpleGUI;
import CommonGUI.SimplePart;
import CommonGUI.SpecialParameters;
import Components.BorderPanel;
import Components.CardPanel;
import Components.RButton;
import Components.RCheckbox;
import Components.RChoice;
import Components.RComboBox;
import Components.RComponentListItem;
import Components.RComponentsList;
import Components.RDataComponent;
import Components.RDataTableComponent;
import Components.RGauge;
import Components.RGaugeMeter;
import Components.RGenericItem;
import Components.RGenericPicture;
import Components.RGraph;
import Components.RGraphItem;
import Components.RLabel;
import Components.RLed;
import Components.RList;
import Components.RMenu;
import Components.RMenuItem;
import Components.RPicture;
import Components.RPopupMenu;
import Components.RPort;
import Components.RProgressBar;
import Components.RScrollPane;
import Components.RScrollbar;
import Components.RSet;
import Components.RTable;
import Components.RTableColumn;
import Components.RTextArea;
import Components.RTextField;
import Components.RTree;
import Components.RTreeView;
import Components.RTreeViewColumn;
import Components.RVlanButton;
import Components.SuperButton;
import Dframe.Dframe;
import Dframe.ToolTipFrame;
import DframeMessage.DframeMessage;
import DframeMessage.DframeRow;
import ServerInterlink.ServerInterlink;
import Utility.Convert;
import Utility.DirectoryTree;
import Utility.ECardLayout;
import Utility.ExpressionException;
import Utility.ExpressionHandler;
import Utility.Filer;
import Utility.FilerException;
import Utility.Find;
import Utility.Global;
import Utility.Logger;
import Utility.ValueCalculator.SWErrorException;
import Utility.ValueCalculator.ValueCalculator;
import Utility.VariableHasNoValueException;
import Utility.VariableNotDefinedException;
import Utility.VariablesDictionary;
import Utility.VerticalFlowLayout;
import Utility.XyLayout;
import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.BitSet;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Symbol table that also records events: eventsKeys and eventsData are parallel vectors, so the
 * key and data at one index describe one event and must be added or removed together.
 *
 * Symbol table that resolves names in parsed scripts to components, predefined values and
 * literals, and reads component values from the device through ServerInterlink.
 *
 * Symbol table for one parsed screen: maps qualified names to DataType entries and holds event,
 * scope, local-data and while-loop state. Scope strings end with "." and the screen's own entry is
 * kept in dframe.
 *
 * Symbol table that assigns values and object fields (title, bit mask, colors, help file, layouts)
 * to GUI components by key, and acts as the variables dictionary when expressions are calculated.
 */
public class SymbolTable extends PreDefTable implements VariablesDictionary {

/*
 * This class SymbolTable holds the data of the parsed script:
 *		1. the components table
 * 		2. the active scope used while parsing
 *		3. the event keys
 *		4. the event data
 */

	private int numberOfScopes = 0;
	/**
	 * Set from the first parameter of scope-start, scope-end and function-end entries in
	 * handleAction, so it follows the scope most recently entered or left.
	 */
	private String iniName = "";
	// IP of the current host being worked on, or null if undefined
	public String IP=null; // the IP of the device
	/**
	 * Set by processEntries from the result of myProcessEntries; it stays true after the
	 * ParserException is thrown, so a caller can still test it.
	 */
	public boolean errorFound=false;
	
	
//	***********************	VARS ***********************

	final int NUMBER_OF_COMPONENTS = 10;

	final String DOT = ".";

	final int ALL = -1;

	// the kinds of names that isSpecialVariable returns
	private static final int SPECIAL_VARIABLE = 0;
	private static final int STARTS_WITH_DIEZ = 1;
	private static final int REGULAR = 2;
	/**
	 * ARRAY_INDEX, LOCAL_DATA and COMPONENTS all map to this kind, so getVariable reports them as
	 * having no value and qualifyName returns them without a prefix.
	 */
	private static final int ARRAY_INDEX_VARIABLE = 3;


	/**
	 * Keys are scope-qualified name strings. getComponent strips any trailing .THIS before reading
	 * and falls back to the predefined table, while setComponent refuses to replace an existing
	 * key unless overwrite is asked.
	 */
	protected Hashtable myComponents = new Hashtable();

	/**
	 * buildDframeEvent appends one EventKey here and one EventData to eventsData in the same call,
	 * and CLEAR_EVENT removes both at the index found by indexOf, so EventKey equality decides
	 * which handlers go and the two vectors keep equal length.
	 */
	protected Vector eventsKeys = new Vector();

	protected Vector eventsData = new Vector();
	/**
	 * Elements are scope names pushed by scope-start entries and popped by scope-end entries.
	 * concatScope joins them with dots and also accepts a Vector element (an array scope), which
	 * it resolves to the name of the selected element.
	 */
	protected Vector activeScope = new Vector();  // scopes of enclosing components
	/**
	 * Stack of argument names shared by nested scopes: a nested scope start pushes the marker "@@"
	 * and then its arguments in reverse order, each parameter entry pops one, and the scope end
	 * expects the marker on top again.
	 */
	protected Vector LocalData = new Vector();
	/**
	 * Queue of EntryHolder wrappers appended by addEntry and replayed in order by
	 * myProcessEntries; reset does not clear it, so every processEntries call replays the same
	 * entries.
	 */
	protected Vector unHandledEntrys = new Vector();

	/**
	 * Entry chosen by a set-error-component action (1027); getErrorComponent returns its CommonGUI
	 * value, or null while none is set.
	 */
	protected DataType errorComponent = null;

	/**
	 * Entry chosen by a set-status-component action (1035); getStatusComponent returns its
	 * CommonGUI value.
	 */
	protected DataType statusComponent = null;
	protected boolean whileStatus = false;
	/**
	 * Cleared by reset together with whileStatus; entries reach it through addToWhilePool.
	 */
	protected Vector whilePool = new Vector();


	/**
	 * Root entry of the screen, set when a type 30 (Dframe) or type 52 variable is built. Menus,
	 * tool-tip frames and key mappings are attached to it, and components or layouts given to it
	 * are redirected to __mainPanel.
	 */
	protected transient DataType dframe = null;
	/**
	 * Attribute names whose values parseTagContent follows to other files; built on first use and
	 * shared by all instances.
	 */
	private static Vector htmlSourcesKeywords = null;
	
	
	/**
	 * These three panels are created together with a type 30 Dframe and registered as components
	 * under the screen key plus .__mainPanel, .__toolbar and .__statusArea; the dock actions
	 * append to the toolbar and status area.
	 */
	protected transient DataType __toolbar;
	protected transient DataType __statusArea;
	protected transient DataType __mainPanel;
	
	protected Vector containersToBuild = new Vector(); // items to be built
	
	
	/**
	 * Last id handed out; getUniqueDframeId pre-increments, so the first Dframe gets id 2.
	 */
	private static long currentDframeId = 1;
	
	/**
	 * Static and synchronized, so Dframes built by different tables, on any thread, get distinct
	 * ids.
	 */
	private static synchronized long getUniqueDframeId () {
		return ++currentDframeId;
	}


	/**
	 * Number of errors logged through dump since the last reset; dump throws once it passes
	 * MAX_ERRORS.
	 */
	private int errorNum = 0;

	private static final int MAX_ERRORS = 100;
	
	// path and name of the outermost scope
	/* Scope path prepended to the name of a qualified variable */
	private String pathToScope0 = null;
	/**
	 * Set together with pathToScope0 when the outermost scope starts: for the scope key
	 * "screens/main", pathToScope0 is "screens/" and firstScope is "main.".
	 */
	private String firstScope = null;
	/**
	 * Cached length of pathToScope0, used to cut that prefix off in qualifyName and
	 * getSimpleTypes.
	 */
	private int pathToScope0Length;

	/**
	 * Help search directories, built on first use by resolveHelpFilePath and reused for the life
	 * of the table.
	 */
	String[] helpFilePath = null;
	/**
	 * Count of entries queued through addEntry.
	 */
	int counter;

	/**
	 * Reads one element of a named structure. getDataStruct turns the name into its position in
	 * SymbolTableStruc.Struc; positions 1 and 2 take an Integer index into eventsKeys or
	 * eventsData, and 3 looks a component up by name. Any other position, including an unknown
	 * name (which maps to 0), throws with code 7.
	 */
	public Object getEntry(final String StrucName, final Object key) throws ParserException {

		int i = getDataStruct(StrucName);
		switch (i) {

			case 1 :
			{
				return eventsKeys.elementAt(((Integer) key).intValue());
			}

			case 2 :
			{
				return eventsData.elementAt(((Integer) key).intValue());
			}

			case 3 :
			{
				return getComponent((String) key);
			}


			default :

				throw new ParserException("Parser.SymbolTable.getEntry: Not a legal SymbolTableStruc choice", 7);

		}

	}

	/**
	 * Checks the evaluated parameters of function code func by count and kind before
	 * performFunction or evaluateFunction runs it. isInteger, isString and isBoolean accept
	 * literal values and also ExpressionHandlers whose expression type fits, and expression type 4
	 * passes all three. An unknown function code returns false.
	 */
	private boolean checkFuncParams(int func, Vector params) {
		switch (func) {

			case 1 :
			{
				// One integer, the event type that performFunction passes to addEvent.
				if (params.size() != 1) {
					return false;
				}

				return isInteger(params.elementAt(0));
			}
			case 2 :
			{
				// An integer type and a value of any kind, as addCommonParameters takes them.
				if (params.size() != 2) {
					return false;
				}

				return isInteger(params.elementAt(0));
			}
				
			case 3 :
			{

				// Type, index and a value of any kind for setCommonParameters.
				if (params.size() != 3) {
					return false;
				}

				return isInteger(params.elementAt(0)) && isInteger(params.elementAt(1));
			}

			case 4 :
			{
				// Type and index, read back through getCommonParameters in evaluateFunction.
				if (params.size() != 2) {
					return false;
				}

				return isInteger(params.elementAt(0)) && isInteger(params.elementAt(1));
			}

			case 5 :
			{
				// Type, index and a boolean status; performFunction turns the boolean into 1 or 0
				// for setStatus.
				if (params.size() != 3) {	
					return false;
				}

				return isInteger(params.elementAt(0)) && isInteger(params.elementAt(1)) && isBoolean(params.elementAt(2));
			}

			case 6 :
			{
				if (params.size() != 2) {
					return false;
				}

				return isInteger(params.elementAt(0)) && isInteger(params.elementAt(1));
			}	
			
			case 7 : {
				// At least two: the leading integer type plus one or more values; performFunction
				// passes a single value as itself and several as a Vector.
				if (params.size() < 2) {
					return false;
				}
				
				return isInteger(params.elementAt(0));
			}
			
			case 8 : {
				// Three (type, index, value) or four (type, line, index, value), matching the two
				// setValue forms in performFunction.
				if (params.size() == 3) {
					return isInteger(params.elementAt(0)) && isInteger(params.elementAt(1));
				}
				
				if (params.size() == 4) {
					return isInteger(params.elementAt(0)) && isInteger(params.elementAt(1)) && isInteger(params.elementAt(2));
				}
				return false;
			}
			
			case 9 :
			{
				// Type, index and one value for insertValue.
				if (params.size() != 3) {
					return false;
				}

				return isInteger(params.elementAt(0)) && isInteger(params.elementAt(1));
			}

			case 10 :
			{
				if (params.size() != 2) {
					return false;
				}

				return isInteger(params.elementAt(0)) && isInteger(params.elementAt(1));
			}
			
			case 11 :
			{
				// Two integers, or a third parameter of any kind, which evaluateFunction uses as a
				// column index when it is an Integer and as a lookup key otherwise.
				if (params.size() == 2) {
					return isInteger(params.elementAt(0)) && isInteger(params.elementAt(1));
				} else {
					if (params.size() == 3) {
						return isInteger(params.elementAt(0)) && isInteger(params.elementAt(1));
					} else {
						return false;
					}
				}
			}
				

			case 12 :
			{
				// One string, the key that evaluateFunction looks up with getIndex.
				if (params.size() != 1) {
					return false;
				}

				return isString(params.elementAt(0));
			}

			case 13 :
			{
				if (params.size() != 1) {
					return false;
				}

				return isInteger(params.elementAt(0));
			}
			
			case 14 :
			{
				// A name string and the integer index it is set at.
				if (params.size() != 2) {
					return false;
				}
				return isString(params.elementAt(0)) && isInteger(params.elementAt(1));
			}

			case 15 :
			{
				if (params.size() != 0) {
					return false;
				}
				
				return true;
			}
						
			case 16 :
			{
				// A filter string with an optional integer index; performFunction uses -1 when the
				// index is missing.
				if (params.size()==1) {
					return isString(params.elementAt(0));
				} else {
					if (params.size()==2) {
						return isString(params.elementAt(0))&& isInteger(params.elementAt(1));
					} else {
						return false;
					}
				}
			}

			case 17 :
			{
				if (params.size() != 1) {
					return false;
				}
				
				return true;
			}

			case 18 :
			{
				if (params.size() < 1) {
					return false;
				}
				
				return true;
			}
			
			case 19 :
			{
				// Two parameters with a string first, or three with an integer followed by a
				// string.
				int currentParam = 0;

				switch (params.size()) {

					case 2 :
						{
						return isString(params.elementAt(currentParam));
					}

					case 3 :
						{
						return isInteger(params.elementAt(currentParam)) && isString(params.elementAt(currentParam + 1));

					}

					default :
						return false;
				}
			}
			
			case 20 :
			{
				// Key index, column index and then either key data (a Vector or a "#" name, see
				// isVector) or a key string plus an integer key type, matching the two
				// setComponentKeys forms.
				if (params.size() == 3) {
					return isInteger(params.elementAt(0)) && isInteger(params.elementAt(1)) && isVector(params.elementAt(2));
				}
				
				if (params.size() == 4) {
					return isInteger(params.elementAt(0)) && isInteger(params.elementAt(1)) && isString(params.elementAt(2)) && isInteger(params.elementAt(3));
				}

				
				return false;
			}

			case 21 :
			{
				if (params.size() != 2) {
					return false;
				}
				
				return isInteger(params.elementAt(0)) && isInteger(params.elementAt(1));
			}

			case 22 :
			{
				if (params.size() != 2) {
					return false;
				}
				
				return isInteger(params.elementAt(0)) && isInteger(params.elementAt(1));
			}

			case 23 :
			{
				// No parameter, or one integer.
				switch (params.size()) {

					case 0 :
						return true;

					case 1 :
						return isInteger(params.elementAt(0));

					default :
						return false;
				}

			}

			case 24 :
			{
				if (params.size() != 1) {
					return false;
				}
				
				return isInteger(params.elementAt(0));
			}

			case 25 :
			{
				// Up to four parameters in the order setValueCalculator reads them: class name
				// string, integer size, string mask, integer fixed size; each is checked only when
				// present.
				int t = params.size();
				if (t > 4) {
					return false;
				}

				if (t > 0 && !isString(params.elementAt(0))) {
					return false;
				}

				if (t > 1 && !isInteger(params.elementAt(1))) {
					return false;
				}

				if (t > 2 && !isString(params.elementAt(2))) {
					return false;
				}

				if (t > 3 && !isInteger(params.elementAt(3))) {
					return false;
				}

				return true;
			}

			case 26: {
				if (params.size() != 1) {
					return false;
				}
				
				if (!isString(params.elementAt(0))) {
					return false;
				}
				
				return true;
			}

			case 27: {
				if (params.size() != 1) {
					return false;
				}
				
				if (!isString(params.elementAt(0))) {
					return false;
				}
				
				return true;
			}

			case 28: {
				
				if (params.size() < 1) {
					return false;
				}
				
				if (! isInteger(params.elementAt(0))) {
					return false;
				}
				
				return true;
			}

			case 29: {
				if (params.size() == 0) {
					return false;
				}
				
				if (! isInteger(params.elementAt(0))) {
					return false;
				}
				
				return true;
			}

			case 30 : {
				if (params.size() != 0) {
					return false;
				}
				
				return true;
			}
		

			case 31 :{
				
				if (params.size()!=1) {
					return false;
				}
				else {
					return true;
				}
						
			}		

			case 32 : {
				if (params.size() != 0) {
					return false;
				}
				
				return true;
			}

			case 33 : {
				// Two or three integers. With three, the first is checked and the rest shift by
				// one; with fewer than two, either elementAt throws (caught as false) or the final
				// size test fails.
				int currentParam = 0;
				try {
					// optional leading integer parameter
					if (params.size() == 3) {
						if (!isInteger(params.elementAt(0))) {
							return false;
						}
						currentParam++;
					}
					if (!isInteger(params.elementAt(currentParam))) {
						return false;
					}
					return 1 < params.size() && params.size() < 4;
				} catch (ArrayIndexOutOfBoundsException e) {
					return false;
				}
			}

			case 34 : {
				if (params.size() != 0) {
					return false;
				}
				
				return true;
			}

			case 35 : {
				// No parameter, one boolean, or (string, integer) pairs such as ("name", 1, "age",
				// 2); an odd count above one fails.
				if (params.size() == 0) {
					return true;
				}
				if (params.size() == 1) {
					if (!isBoolean(params.elementAt(0))) {
						return false;
					}
					return true;
				}
				// otherwise pairs of (String, Integer)
				if (params.size() % 2 == 0) {
					for (int k = 0; k < params.size(); k += 2) {
						if (!isString(params.elementAt(k)) || !isInteger(params.elementAt(k + 1))) {
							return false;
						}
					}
					return true;
				}
				return false;
			}
				
			case 36 :
			// Any parameter list is accepted for these two codes.
			case 37 : {
				return true;
			}

			case 40 : {
				// A start and a range, with an optional third integer color, matching the two
				// setColor calls in performFunction.
				if (params.size() == 2) {
					if (isInteger(params.elementAt(0)) && isInteger(params.elementAt(1))) {
						return true;
					}
					return false;
				}
				if (params.size() == 3) {
					if (isInteger(params.elementAt(0)) && isInteger(params.elementAt(1)) && isInteger(params.elementAt(2))) {
						return true;
					}
					return false;
				}
				
				return false;
			}
		}
		return false;
	}

	
	//*********************************************************************************************************************


	public String qualifyName(String name) {
		
		// Turns a name into its scope-qualified form without the outermost scope's directory path.
		// Special names and names already starting with firstScope are returned as they are;
		// others get the active scope prefix from concatScope and lose the first
		// pathToScope0Length characters. With pathToScope0 "screens/" and the scope stack
		// ["screens/main"], "x" becomes "screens/main.x" and then "main.x".
		if (isSpecialVariable(name)!=REGULAR) {
			return name;
		}
		if ((name.startsWith(firstScope)) && (!name.equals(firstScope))) {
			return name;
		}
		
		String result=(String)concatScope(name);
		result=result.substring(pathToScope0Length);
		
		return result;
	}


	//*********************************************************************************************************************
	public Vector parseHtml(String fileName) {
		// Lists a help page and the files it refers to: the resolved page path comes first,
		// followed by what parseTagContent finds in each tag, which may recurse into linked .html
		// pages. A name that cannot be resolved or does not exist gives an empty Vector, and a
		// read error ends the scan but keeps what was already collected.
		Vector result=new Vector();
		String fullName;
		try {
		 fullName=resolveHelpFilePath(fileName);
		} catch(ParserException pe) {
			return result;
		}
		File f=new File(fullName);
		if (!f.exists()) {
			return result;
		}
		result.addElement(fullName);
		BufferedReader bf=null;
		try {
		String line; 
		int tagIndex;
		boolean inTag=false;
		String endTag=">";
		String startTag="<";
		String tagContent="";
		
		
	    bf= new BufferedReader(new InputStreamReader(Filer.getNoCheckInputStream(fullName)));
	    for (line=bf.readLine();line!=null;line=bf.readLine()) {
	    	// Outside a tag, only the first "<" on a line opens one; the text before it is
	    	// skipped.
	    	if ((!inTag) && ((tagIndex=line.indexOf(startTag))!=-1)) {
	    		inTag=true;
	    		line=line.substring(tagIndex+1);
	    	}
	    	// A tag may span lines: without ">" the rest of the line is saved in tagContent and
	    	// the next line continues it; with ">" the tag goes to parseTagContent and the same
	    	// line is searched for the next "<". For the line <img src = "a.gif"> <b>, the tags
	    	// img src = "a.gif" and b are found in turn.
	    	while (inTag) {
	    		tagIndex=line.indexOf(endTag);
	    		if (tagIndex==-1) {
	    			tagContent+=line;
	    			break;
	    		}
	    		else {
	    			tagContent+=line.substring(0,tagIndex);
	    			Vector v=parseTagContent(tagContent);
	    			for (int i=0;i<v.size();i++) {
	    				result.addElement(v.elementAt(i));
	    			}
	    			tagContent="";
	    			line=line.substring(tagIndex+1);
	    			tagIndex=line.indexOf(startTag);
	    			if (tagIndex==-1) {
	    				inTag=false;
	    				break;
	    			} else {
	    				line=line.substring(tagIndex+1);
	    			}
	    				
	    		}
	    		
	    	}
	    	
	    }
		} catch (IOException e) {
			
		} finally {
			// The reader is closed whether or not reading failed, and a failure while closing is
			// ignored.
			try { if (bf!=null) bf.close(); } catch (IOException e) {}
		}
		return result;
	}
	
	//*********************************************************************************************************************
	public CommonGUI getStatusComponent() {
		
		// Returns null when no status component is set; otherwise its value must be a CommonGUI.
		if (statusComponent == null) {
			return null;
		}
		
		return (CommonGUI)statusComponent.value;
	}
	
	//	*********************************************************************************************************************
	protected DataType getComponent(Object componentKey) {
		// Looks up with resolve set, so an index expression is calculated against this table's
		// variables.
		return getComponent(componentKey, true);
	}

	/**
	 * Finds the entry for a name or an array element. A String key loses any trailing .THIS and is
	 * looked up among the components, then in the predefined table for IP. A Vector key holds the
	 * array name and an ExpressionHandler index; the index is calculated, resolving variables only
	 * when resolve is true, and picks an element of the array's Vector value. Expression errors
	 * yield null, as does a name known to neither table.
	 */
	protected DataType getComponent(Object componentKey, boolean resolve) {
		String key=null;
		DataType res=null;
		
		if (componentKey instanceof String) {
			key=(String)componentKey;

//			 strip all trailing ".THIS"
			while (key.endsWith(".THIS")) {
				// Each pass removes five characters, so "main.btn.THIS.THIS" becomes "main.btn".
				key=key.substring(0, key.length()-5); 
			}
			
			res= (DataType)myComponents.get(key);
			
			
			if (res==null) {
					// getPreDefName maps the name to its predefined-table form; null here means
					// the name is unknown to both tables.
					res=PreDefTable.getPreDef(getPreDefName(key), IP);	
			}
			return res;
		}
		Vector v=(Vector)componentKey;



		key=(String)v.firstElement();
//		 strip all trailing ".THIS"
			while (key.endsWith(".THIS")) {
				key=key.substring(0, key.length()-5); 
			}
		


		res= (DataType)myComponents.get(key);
		if (res==null) {
			res=PreDefTable.getPreDef(getPreDefName(key), IP);
		}

		if (res!=null) {
				// Position 1 of the key Vector is the index expression; position 0 was the name.
				ExpressionHandler eh=(ExpressionHandler)v.elementAt(1);
				
				VariablesDictionary varDic;
				if (resolve) {
					varDic = this;
				} else {
					// With resolve false, variables are read through NullVariablesDictionary and
					// Calculate is told not to resolve, so the result can be an ExpressionHandler
					// rather than an Integer; that case is handled below.
					varDic = new NullVariablesDictionary(this);
				}		
				Object o;
				try {

					o = eh.Calculate( varDic, resolve );
				}
				catch(ExpressionException e ) {
					return null;
				}
				catch( VariableNotDefinedException e ) {
					return null ;
				}
				catch( VariableHasNoValueException e ) {
					return null;
				}
				if (o instanceof Integer) {

					int i=((Integer)o).intValue();

					v=(Vector)res.value;
					// Indexes from 0 up to and including the current size are accepted; any other
					// index returns null.
					if (i<0 || i>(v).size()) {

						return null;
					}
					// Referring to the index just past the end grows the array: a new type 51
					// element with a null value and the key "name i" is appended and returned. For
					// a three-element array a, index 3 appends "a 3", while index 4 returns null.
					if (i==(v).size()) {
						DataType d = new DataType(res.key + " " + i, null, 51);
						v.addElement(d);
					}
					res=(DataType)(v).elementAt(i);
					return res;
				}
				// An index that could not be resolved yet is kept with the array: the result is a
				// type 51 entry whose value is the Vector [array value, index expression].
				if (o instanceof ExpressionHandler) {
					v=new Vector(2);
					v.addElement(res.value);
					v.addElement(o);
					res=new DataType(res.key+" unkown index",v, 51);
				}
		}
		return res;
	}
	

	/**
	 * Defines a new entry; redefining an existing key throws.
	 */
	protected void setComponent(Object key, DataType value) throws ParserException {
		setComponent(key, value, false);
	}




	/**
	 * Stores value under a String key, or into an array element when key is a Vector of name and
	 * index expression. Unless overwrite is set, an existing key counts as a redefinition and
	 * throws. For an element, an index equal to the array size appends value itself, an index
	 * inside the array stores value.semiClone(), and any other index throws.
	 */
	protected void setComponent(Object key, DataType value, boolean overwrite) throws ParserException {

		String s;
		if (key instanceof String) {
			s=(String)key;
		} else {
			// For a Vector key, the redefinition test uses the array name at position 0.
			s=(String)(((Vector)key).firstElement());
		}

		if (  overwrite || !myComponents.containsKey(s)) {

			if (key instanceof Vector) {

				try {

					Vector v=(Vector)(((DataType)myComponents.get(s)).value);

					// The index is calculated with variables resolved through this table, and its
					// result must be an Integer.
					int i=((Integer)((ExpressionHandler)((Vector)key).elementAt(1)).Calculate(this)).intValue();
					if (i==v.size()) {
						v.addElement(value);
					} else {
						if (i<0 || i>=v.size()) {
							throw new ParserException("SymbolTable.setComponent: Index " + i + " not accessible in array " + s);
						}

							v.setElementAt(value.semiClone(), i);					
					}
				}
				catch(ExpressionException e) {
					throw new ParserException("SymbolTable.setComponent: could not calculate index for array " + s + "(bad expression)["+e+"]");
				}
				catch( VariableNotDefinedException e ) {
					throw new ParserException("SymbolTable.setComponent: could not calculate index for array " + s + "(variable not defined)["+e+"]");
				}
				catch( VariableHasNoValueException e ) {
					throw new ParserException("SymbolTable.setComponent: could not calculate index for array " + s + "(variable without value)["+e+"]");
				}
			} else {
				// A String key is stored as given, so callers pass scope-qualified names.
				myComponents.put(key, value);
			}
		} else {
			throw new ParserException("Parser.symbolTable.setComponent redefinition of " + key);
		}
	}


	
	/**
	 * Converts an action parameter into the component object it names. A String, or an
	 * ExpressionHandler made of a single token, is looked up by name through getSource; an array
	 * access (second token "[") and any value that is not an expression are returned unchanged. A
	 * name not found as written is retried with pathToScope0 in front, so with pathToScope0
	 * "screens/" the name "main.btn" is tried again as "screens/main.btn".
	 */
	private Object findComponent(final Object comp, final int parameterNumber) throws ParserException {
		String s = null;
		Object o = null;
		try {

			if (comp instanceof String ) {
				s = (String)comp;
			} else {
				if (comp instanceof ExpressionHandler) {
					Vector v = ((ExpressionHandler)comp).toVector();
					if (v.size() == 1) { // offset value not present
						
						s = (String)v.firstElement();
					} else {
						if (((String)v.elementAt(1)).equals("[")) {
							return comp; // array element access is passed through unchanged
						}
						
						// An expression with more than one token whose second token is not "[" is
						// rejected, naming the parameter number.
						throw new ParserException("SymbolTable.findComponent: Only component names or array elements are acceptable as parameter number " + parameterNumber);
					}
					
				} else {
					return comp;
				}
			}
			
			
			o = (this.getSource(s, 0)).value;
			
			
		}
		catch (ArrayIndexOutOfBoundsException aiobe ) {
			throw new ParserException("SymbolTable.findComponent: Only <component name> or <array> [<expression>] are acceptable as parameter number " + parameterNumber);
		}
		catch (ClassCastException cce ) {
			throw new ParserException("SymbolTable.findComponent: Only <component name> or <array> [<expression>] are acceptable as parameter number " + parameterNumber);
		}
		catch (ParserException e) {
			// If the prefixed name is unknown as well, the ParserException from this second lookup
			// reaches the caller.
			o=(this.getSource(pathToScope0 + s, 0)).value;
			
		}
		return o;
	}

    /**
     * Validates one event declaration and records it. entry.value holds, in order, source name,
     * source event, target, action, function and then the action parameters from position 5.
     * Source and target are resolved to components (the literal "null" gives a null value),
     * parameters are calculated without resolving variables, and the switch on the action checks
     * count, kind and target. On success an EventKey and an EventData are appended to the parallel
     * vectors and a CommonGUI source is told to report the event.
     */
    void buildDframeEvent(Entry entry)
	throws ParserException {

        int srcEvent=0;
        int action=0;
        int function=0;
        Vector parameters=new Vector();
        DataType EventParameter=null;
        int i=-1;
        boolean leftSideQualified;

        Object src=((Vector)entry.value).elementAt(0);
        DataType eventSource;
        // The literal "null" yields an entry with a null value, meaning the event has no source
        // component.
        if ((src instanceof String) && (src.equals("null"))) {
            eventSource=new DataType();
            eventSource.value=null;
        }
        else {

            if (activeScope.size()>0) {
                src=concatScope(src);
            }
            // checkItemValidity throws when the name is unknown, or when the entry is neither a
            // CommonGUI nor one of the panel-like types it allows.
            eventSource=getComponent(src);
            checkItemValidity(eventSource, src);
        }

        Object target=((Vector)entry.value).elementAt(2);
        // Without an assignment target, a quoted string in the target position is rejected.
        if (
            (entry.leftSide==null) &&
            (target instanceof String) &&
            (((String)target).startsWith("\""))
        ) {
            throw new ParserException("Parser.SymbolTable.buildDframeEvent: unknow target event",100);
        }
        String where=null;
        DataType eventTarget;
        try {
            NullVariablesDictionary nullVariablesDictionary=
                new NullVariablesDictionary(this);
            if ((target instanceof String) && (((String)target).equals("null"))) {
                eventTarget=new DataType();
                eventTarget.value=null;
            }
            else if (target instanceof String) {
                if (activeScope.size()>0) {
                    target=concatScope(target);
                }
                // Looked up with resolve false, so an index in the target name is not calculated
                // against current variable values.
                eventTarget=getComponent(target, false);
                checkItemValidity(eventTarget,target);
            }
            else {
                // An array target is cloned so the stored entry keeps its original name and index;
                // the copy gets the qualified name and the unresolved index and becomes the value
                // of a type 51 entry.
                Vector v=(Vector)((Vector)target).clone();
                String name=(String)v.firstElement();
                name=qualifyName(name);
                v.setElementAt(name, 0);
                ExpressionHandler eh=(ExpressionHandler)v.elementAt(1);
                Object res=eh.Calculate(nullVariablesDictionary, false);
                v.setElementAt(res, 1);
                eventTarget=new DataType(name, v, 51);
            }
            // Expected type 4 makes getSource accept a number literal or an entry of type 4, and
            // the value is then read as an Integer.
            EventParameter=getSource(((Vector)entry.value).elementAt(1),4);
            srcEvent=((Integer)EventParameter.value).intValue();

            EventParameter=getSource(((Vector)entry.value).elementAt(3),4);
            action=((Integer)EventParameter.value).intValue();
            where="assignment target ";
            // The left side is prepared once per entry: leftSideExpression is created and cached
            // on the first pass, and leftSideQualified is false only then, so the name is
            // qualified once even when a while loop handles the same entry again. Calculating it
            // here turns a malformed expression into a bad-expression error for the assignment
            // target.
            if (entry.leftSide!=null) {
                leftSideQualified=true;
                if (entry.leftSide instanceof String) {
                    if (entry.leftSideExpression==null) {
                        entry.leftSideExpression=new ExpressionHandler((String) entry.leftSide);
                        leftSideQualified=false;
                    }
                    entry.leftSideExpression.Calculate(nullVariablesDictionary, false);
                    if (!leftSideQualified) {
                        entry.leftSide=qualifyName((String)entry.leftSide);
                    }
                }
                else {//left side is Vector
                    Vector v=(Vector)entry.leftSide;
                    if (entry.leftSideExpression==null) {
                        entry.leftSideExpression=new ExpressionHandler((String)v.firstElement());
                        leftSideQualified=false;
                    }
                    entry.leftSideExpression.Calculate(nullVariablesDictionary, false);
                    if (!leftSideQualified) {
                        v.setElementAt(qualifyName((String) v.firstElement()), 0);
                    }
                    ExpressionHandler eh=(ExpressionHandler) v.elementAt(1);
                    eh.Calculate(nullVariablesDictionary, false);
                }
            }
            where="event action parameter number ";
            int whereLen=where.length();
            Vector v=(Vector) entry.value;

            // Parameters start at position 5; where is rebuilt on each pass to name the 1-based
            // parameter in error messages, so position 5 is reported as parameter number 1.
            for (i=5;i<((Vector)entry.value).size();i++) {
                where= where.substring(0,whereLen)+(i-5+1);
                Object o;
                // Expressions are calculated without resolving variables, so a part that cannot be
                // resolved yet stays in the parameter list as an ExpressionHandler.
                if (v.elementAt(i) instanceof ExpressionHandler) {
                    ExpressionHandler eh=(ExpressionHandler) v.elementAt(i);
                    o=eh.Calculate(nullVariablesDictionary, false);
                }
                else {
                    o=v.elementAt(i);
                }
                parameters.addElement(o);
            }
        }
        catch (ExpressionException e) {
	    throw new ParserException(
                "Parser.SymbolTable.buildDframeEvent: "+
                    "bad expression for " + where + "["+
                    e+"]",100
           );
        }
        catch(VariableNotDefinedException e) {
	    throw new ParserException(
                "Parser.SymbolTable.buildDframeEvent: "+
                    "variable not defined in expression for " + where,
                    100
           );
        }
        catch(VariableHasNoValueException e) {
	    throw new ParserException(
                "Parser.SymbolTable.buildDframeEvent: "+
                    "fatal error - variable has no value exception should not happen here (" + where+")",
                    100
           );
        }
        // From here each action code is checked with checkSize and kind tests. In checkSize, rel 0
        // demands exactly the expected count, rel 1 more than it and rel 2 fewer than it, and the
        // last argument tells whether the event has a target; most actions pass needTarget false,
        // so a target makes them fail.
        function=0;
	try {
        String s;
        Object o;
        switch (action) {
            case 0:
                throw new ParserException("Parser.SymbolTable.buildDframeEvent: unknown event action",100);
            case 1:
                // At least one parameter and no target. A Frame parameter is replaced by the name
                // of the component at position 5, a String by its scope-qualified name when such a
                // component exists, and an expression must have expression type 1.
                checkSize(1, 0, parameters.size(), false,eventTarget.value!=null);
                if (parameters.size()>0) {
                    if (parameters.firstElement() instanceof Frame) {
	        		EventParameter=getSource(((Vector)entry.value).elementAt(5), 0);
                        parameters.setElementAt(EventParameter.key, 0);
                    }
                    else if (parameters.firstElement() instanceof String) {
                        s=(String) parameters.elementAt(0);
                        if (hasComponent(concatScope(s))) {
                            parameters.setElementAt(concatScope(s),0);
                        }
                    }
                    else if (parameters.firstElement() instanceof ExpressionHandler) {
                        try {
                            if (((ExpressionHandler)parameters.firstElement()).getExpressionType(this)!=1)
                                throw new ParserException("Parser.SymbolTable.buildDframeEvent: 1st parameter of OPEN_WINDOW is mismatched",8);
                        }
                        catch (Exception e) {
                            throw new	ParserException("Parser.SymbolTable.buildDframeEvent: 1st parameter of OPEN_WINDOW is mismatched",8);
                        }
                    }
                    else
                            throw new	ParserException("Parser.SymbolTable.buildDframeEvent: 1st parameter of OPEN_WINDOW is mismatched",8);
                }
                break;
            case 2:
                // Action 2 calls a component function: position 4 gives the function code, and
                // checkFuncParams must accept the calculated parameters.
                EventParameter=getSource(((Vector)entry.value).elementAt(4),0);
                if (EventParameter.value==null) {
                    throw new ParserException("Parser.SymbolTable.buildDframeEvent: unknown function ",100);
                }
                function=((Integer)EventParameter.value).intValue();
                checkItemValidity(eventTarget, target);
                if (!checkFuncParams(function, parameters)) {
                    throw new ParserException("Parser.SymbolTable.buildDframeEvent: function parameter doesn't match function definition",100);
                }
                //if function parameter refers to component, convert to a component:
                if ((function==3) && (((Integer)parameters.elementAt(0)).intValue()==12)) {
                    o=findComponent(parameters.elementAt(2),2);
                    parameters.setElementAt(o,2);
                } 
                break;
            case 3:
            case 73:
                // No parameters; passing false for both target flags switches the target test off.
                checkSize(0, 0,parameters.size(),false,false);
                break;
            case 4: {
                // Exactly two parameters and no target; the first is a Frame, replaced by the name
                // at position 5, or a String, qualified when a component of that name exists.
                checkSize(2, 2,parameters.size(),false,eventTarget.value!=null);
                if (parameters.size()>0) {
                    if (parameters.firstElement() instanceof Frame) {
	        		EventParameter=getSource(((Vector)entry.value).elementAt(5), 0);
                        parameters.setElementAt(EventParameter.key, 0);
                    }
                    else if (parameters.firstElement() instanceof String) {
                        s=(String) parameters.elementAt(0);
                        if (hasComponent(concatScope(s))) {
                            parameters.setElementAt(concatScope(s),0);
                        }
                    }
                    else
                            throw new	ParserException("Parser.SymbolTable.buildDframeEvent: 1st parameter of action 4 is mismatched",8);
                }
                break;
            }
            case 5:
            case 20:
            case 24:
            case 28:
            case 33:
            case 39:
            case 40:
            case 41:
            case 52:
            case 54:
            case 65:
            case 78:
                // These actions take no parameters and no target.
                checkSize(0, 0,parameters.size(),false,eventTarget.value!=null);
                break;
            case 8:
                // Parameters are allowed only when the event has a target component.
                if ((parameters.size()!=0) && (eventTarget.value==null)) {
                    throw new ParserException("Parser.SymbolTable.buildDframeEvent: set_device with keys must have a component",8);                
                }
                break;
            case 15: {
                // At least one parameter, a target is required, and the first parameter must be a
                // string.
                checkSize(1,0,parameters.size(),true,eventTarget.value!=null);
                if (!(isString(parameters.elementAt(0)))) {
		            throw new ParserException("Parser.SymbolTable.buildDframeEvent: ACTIVATE: First param (prog name) must be string",8);
	            }
                break;
            }
            case 16:
                if (eventTarget.value==null) {
                    throw new ParserException("Parser.SymbolTable.buildDframeEvent: GET_BULK_DEVICE needs a target component",8);
                }
                // Parameters come in (name, integer) pairs with an optional trailing integer line
                // count. For ("a", 1, "b", 2, 10) the loop checks positions 1 and 3, then finds
                // one leftover at position 4 and checks that it is an integer.
                int t=parameters.size();
                for (i=0;i<t; i+=2) {
                    if (t-i<=1) {
                        if ((t-i)==1) {
                            if (!(isInteger(parameters.elementAt(t-1))))
                            throw new	ParserException("Parser.SymbolTable.buildDframeEvent: last parameter of GET_BULK_DEVICE (number of lines) must be of TYPE integer",8);
                        }
                        break;
                    }
                    if (!(isInteger(parameters.elementAt(i+1))))
                        throw new	ParserException("Parser.SymbolTable.buildDframeEvent: second parameter in a pair of of GET_BULK_DEVICE must be of TYPE integer",8);
                }
                break;
            case 18:
                // Fewer than two parameters, and no target.
                checkSize(0, 2,parameters.size(),false,eventTarget.value!=null );
                break;
            case 19:
            case 22:
            case 30:
            case 38:
            case 51:
            case 57:
            case 60:
            case 61:
		// Exactly one parameter, and no target.
		checkSize(0, 1,parameters.size(),false,eventTarget.value!=null);
		break;
	    case 21:
		// At least one parameter, and no target.
		checkSize(1,0,parameters.size(),false,eventTarget.value!=null);
		break;
	    case 23:
	    case 42: {
                // Exactly one integer parameter, and no target.
                checkSize(0,1,parameters.size(),false,eventTarget.value!=null);
                if (!(isInteger(parameters.elementAt(0)))) {
                    throw new ParserException("Parser.SymbolTable.buildDframeEvent: parameter must be of TYPE integer",8);
                }
                break;
	    }
            case 25:
                // Two checkSize calls in a row apply both limits to the same parameter count: more
                // than 1 and fewer than 5.
                checkSize(1, 1,parameters.size(),false,eventTarget.value!=null);
                checkSize(2, 5,parameters.size(),false,eventTarget.value!=null);
                break;
            case 26:
                // Either a target and no parameter, or one parameter and no target; a given help
                // name is replaced by its resolved path.
                if ((eventTarget.value==null) && (parameters.size()!=1))
                    throw new ParserException("Parser.SymbolTable.buildDframeEvent: show_help need one paremeter",8);
                if ((eventTarget.value!=null) && (parameters.size()!=0))
                    throw new ParserException("Parser.SymbolTable.buildDframeEvent: show_help no parameters allowed",7);
                if (parameters.size()>0) {
                    String hlp=resolveHelpFilePath(parameters.firstElement());
                    if (hlp!=null) parameters.setElementAt(hlp,0);
                }
                break;
            case 27:
                // Exactly one string parameter, and no target.
                checkSize(0, 1,parameters.size(),false,eventTarget.value!=null);
                if (!(isString(parameters.elementAt(0)))) {
                    throw new ParserException("Parser.SymbolTable.buildDframeEvent: Parameter must be of type string",8);
                }
                break;
            case 29:
                // At least two parameters with an integer second; the first is resolved with
                // findComponent and must end up null, an unresolved expression or a CommonGUI.
                checkSize(1,1,parameters.size(),false,eventTarget.value!=null);
                if (!(isInteger(parameters.elementAt(1)))) {
                    throw new	ParserException("Parser.SymbolTable.buildDframeEvent: Parameter 2 must be of type Integer",8);
                }
                o=findComponent(parameters.firstElement(),0);
                if ((o!=null) && ((o instanceof ExpressionHandler==false) && (o instanceof CommonGUI==false))) {
                    throw new ParserException("SymbolTable.buildDframeEvent: Only null or component names are acceptable as first parameter number");
                }
                parameters.setElementAt(o,0);
                break;
            case 31:
                // Exactly two parameters with an integer first, and no target.
                checkSize(0, 2,parameters.size(),false,eventTarget.value!=null);
                if (!(isInteger(parameters.elementAt(0)))) {
                    throw new	ParserException("Parser.SymbolTable.buildDframeEvent: index (first param) must be an integer type",8);
                }
                break;
            case 32: {
                    // Together the two checks allow one or two parameters, and both require a
                    // target.
                    checkSize(1, 0,parameters.size(),true,eventTarget.value!=null);
                    checkSize(2, 3,parameters.size(),true,eventTarget.value!=null);
                    //a single parameter is expanded to (false, parameter)
                    Object uniqueVal=parameters.elementAt(0);
                    if (parameters.size()==1) {
                        parameters.removeElementAt(0);
                        parameters.addElement(new Boolean(false));
                        parameters.addElement(uniqueVal);
                    }
                }
                break;
            case 34:
		// No parameters, and a target is required.
		checkSize(0, 0, parameters.size(), true, eventTarget.value!=null);
		break;
            case 36: {
                    // Exactly three parameters and no target: a component name, given as a string
                    // or as an expression whose text is used, followed by two integers.
                    checkSize(0, 3,parameters.size(),false,eventTarget.value!=null);
                    
                    o=parameters.elementAt(0);
                    String objectToInsert=null;
                    if (o instanceof String) {
                        objectToInsert=(String)o;
                    }
                    else if (o instanceof ExpressionHandler) {
                        objectToInsert=parameters.elementAt(0).toString();
                    }
                    if (objectToInsert == null) {
                        throw new ParserException("Parser.SymbolTable.buildDframeEvent: Parameters 1 must be a component name",8);
                    }
                    // A special variable (#digits) is kept as its text; any other name is
                    // replaced by the value of its source.
                    if (isSpecialVariable(objectToInsert)==SPECIAL_VARIABLE)
                        o=objectToInsert;
                    else
                        o=getSource(objectToInsert,0).value;
                    parameters.setElementAt(o,0);
                    if (!(isInteger(parameters.elementAt(1))) || !(isInteger(parameters.elementAt(2)))) {
                        throw new ParserException("Parser.SymbolTable.buildDframeEvent: Parameters 2 and 3 must be of type Integer",8);                
                    }
                }
                break;
            case 37:
		// Exactly one boolean parameter, and no target.
		checkSize(0,1,parameters.size(),false,eventTarget.value!=null);
		if (!(isBoolean(parameters.elementAt(0)))) {
                    throw new ParserException("Parser.SymbolTable.buildDframeEvent: Parameter must be of type boolean",8);
                }
                break;
            case 43:
                // At least three parameters: a string, an integer and then components; an
                // expression among the components is resolved with findComponent and replaced by
                // its result.
                checkSize(1,2,parameters.size(),false,eventTarget.value!=null);
                if (!(isInteger(parameters.elementAt(1)))) {
        	        throw new ParserException("Parser.SymbolTable.buildDframeEvent: Parameter 2 of DISTRIBUTE_VALUES must be of type integer",8);
                }
                if (!(isString(parameters.elementAt(0)))) {
        	        throw new ParserException("Parser.SymbolTable.buildDframeEvent: Parameter 1 of DISTRIBUTE_VALUES must be of type string (##x or #x)",8);
                }
                for (i=2;i<parameters.size(); i++) {
                    if ((parameters.elementAt(i) instanceof ExpressionHandler)) {
                        o=findComponent(parameters.elementAt(i),i);
                        if ((o instanceof ExpressionHandler==false) && (o instanceof CommonGUI==false)) {
        	    	        throw new ParserException("Parser.SymbolTable.buildDframeEvent: Parameter 3 and above of DISTRIBUTE_VALUES must be a valid component",8);
                        }
                        parameters.setElementAt(o, i);
                    }
                    else {
                        if (!(parameters.elementAt(i) instanceof CommonGUI)) {
        	    	    throw new ParserException("Parser.SymbolTable.buildDframeEvent: Parameter 3 and above of DISTRIBUTE_VALUES must be a valid component",8);
                        }
                    }
                }
                break;
            case 44:
                // Two or three parameters with the first two integers; a third given as an
                // expression is looked up under pathToScope0 and must resolve to a Frame.
                checkSize(1,1,parameters.size(),false,eventTarget.value!=null);
                checkSize(2,4,parameters.size(),false,eventTarget.value!=null);
                if (!(isInteger(parameters.elementAt(0))) || !(isInteger(parameters.elementAt(1)))) {
                    throw new ParserException("Parser.SymbolTable.buildDframeEvent: At least one of the parameters  is not of an integer type",8);
                }
                if (parameters.size()==3) {
                    Object o1=parameters.elementAt(2);
                    if (o1 instanceof ExpressionHandler) {
                        o1=getSource(pathToScope0+o1.toString(),0).value;
                        parameters.setElementAt(o1,2);
                    }
                    if (!(parameters.elementAt(2) instanceof Frame)) {
                        throw new ParserException("Parser.SymbolTable.buildDframeEvent: The third parameter should be an instance Frame",8);
                    }
                }
                break;
            case 45:
                // Exactly five parameters, three strings then two integers, and a target is
                // required.
                checkSize(0, 5,parameters.size(),true,eventTarget.value!=null);
                if (!(isString(parameters.elementAt(0))) || !(isString(parameters.elementAt(1))) || !(isString(parameters.elementAt(2))) || !(isInteger(parameters.elementAt(3))) || !(isInteger(parameters.elementAt(4))) ) {
                    throw new	ParserException("Parser.SymbolTable.buildDframeEvent: CONVERT: The first three params must be string and the last must be an integer",8);                
        	}
                break;
	    case 46:
	    case 49:
                // Exactly one string parameter, and a target is required.
                checkSize(0, 1,parameters.size(), true,eventTarget.value!=null);
	        if (!(isString(parameters.elementAt(0)))) {
	            throw new ParserException("Parser.SymbolTable.buildDframeEvent: Filename / Directory (first param) must be an String type",8);
        	}
                break;
	    case 47:
                {
                    // The target is optional here: needTarget is set to match hasTarget, so the
                    // target test in checkSize cannot fail. One or two parameters are allowed, the
                    // first a string.
                    boolean hasTarget=false;
                    boolean needTarget=false;
                    if (eventTarget.value==null) {
                        hasTarget=false;needTarget=false;
                    }
                    else {
                       hasTarget=true;needTarget=true;
                    }
	    	    checkSize(1, 0,parameters.size(), needTarget,hasTarget);
	            {
                        checkSize(2, 3,parameters.size(), needTarget,hasTarget);
		        if (!(isString(parameters.elementAt(0)))) {
		            throw new ParserException("Parser.SymbolTable.buildDframeEvent: Filename / Directory (first param) must be an String type",8);
	        	}
                    }
                }
                break;
            case 48:
                // Two or three parameters; a missing third is filled with Integer 0, so (a, b) is
                // stored as (a, b, 0).
                checkSize(1, 1,parameters.size(),false,eventTarget.value!=null);
                checkSize(2, 4,parameters.size(),false,eventTarget.value!=null);
                if (parameters.size()==2) {
                    parameters.addElement(new Integer(0));
                }
                break;
            case 50:
                // Two or three parameters; the first is resolved with findComponent and must be a
                // Container.
                checkSize(1, 1,parameters.size(),false,eventTarget.value!=null);
                checkSize(2, 4,parameters.size(),false,eventTarget.value!=null);
                parameters.setElementAt(findComponent(parameters.elementAt(0),0),0);
                if (!(parameters.elementAt(0) instanceof Container)) {
                    throw new ParserException("Parser.SymbolTable.buildDframeEvent: first parameter to SHOW_PANEL must be a container",8);
                }
                break;
            case 53:
            case 76:
                {
                    // No parameters, and a target is required.
                    checkSize(0, 0,parameters.size(),true,eventTarget.value!=null);
                }
                break;
            case 55:
                // Exactly ten parameters of fixed kinds in order, and a target is required.
                checkSize(0, 10, parameters.size(), true,eventTarget.value!=null);
                if (!((isInteger(parameters.elementAt(0))) && 
                        (isInteger(parameters.elementAt(1))) && 
                        (isString(parameters.elementAt(2))) && 
                        (isString(parameters.elementAt(3))) && 
                        (isString(parameters.elementAt(4))) && 
                        (isString(parameters.elementAt(5))) && 
                        (isString(parameters.elementAt(6))) &&  
                        (isInteger(parameters.elementAt(7))) &&  
                        (isInteger(parameters.elementAt(8))) &&  
                        (isInteger(parameters.elementAt(9)))
                  )
                ) {
                    throw new ParserException("Parser.SymbolTable.buildDframeEvent: one of the parameters of HISTORY_REQUEST is mismatched",8);
                }
                break;
            case 56:
                // Exactly five parameters, and a target is required.
                checkSize(0,5,parameters.size(),true,eventTarget.value!=null);
                break;
            case 58:
            case 59:
                // Exactly one integer parameter, and no target.
                checkSize(0, 1,parameters.size(),false,eventTarget.value!=null);
                if (!(isInteger(parameters.elementAt(0)))) {
                    throw new ParserException("Parser.SymbolTable.buildDframeEvent: first parameter must be an Integer type",8);
                }
                break;
            case 62:
                // Exactly two string parameters, and no target.
                checkSize(0, 2,parameters.size(),false,eventTarget.value!=null);
                if (!(isString(parameters.elementAt(0)))) {
                    throw new ParserException("Parser.SymbolTable.buildDframeEvent: Parameter 1 of PARSE_STRING must be of type string (##x or #x)",8);
                }
                if (!(isString(parameters.elementAt(1)))) {
                    throw new ParserException("Parser.SymbolTable.buildDframeEvent: Parameter 2 of PARSE_STRING must be a one char string",8);
                }
                break;
            case 63:
                // Exactly two parameters, an integer then a string, and no target.
                checkSize(0, 2,parameters.size(),false,eventTarget.value!=null);
                if (!(isInteger(parameters.elementAt(0)))) {
                    throw new ParserException("Parser.SymbolTable.buildDframeEvent: Parameter 1 of CONCAT_STRINGS must be of type integer",8);                
                }
                if (!(isString(parameters.elementAt(1)))) {
                    throw new ParserException("Parser.SymbolTable.buildDframeEvent: Parameter 2 of CONCAT_STRINGS must be a one char string",8);
                }
                break;
            case 64: {
                // At least one parameter, and a target is required.
                checkSize(1, 0,parameters.size(),true,eventTarget.value!=null);
                break;
            }
            case 66:
                // No checks for this action.
                break;
            case 67:
                // Exactly two parameters, the first already a picture, button or border panel
                // object.
                checkSize(0, 2,parameters.size(),false,eventTarget.value!=null);
                if (!((parameters.elementAt(0) instanceof RPicture) || 
                        (parameters.elementAt(0) instanceof RButton) || 
                        (parameters.elementAt(0) instanceof BorderPanel)
                )) 
                    throw new ParserException("Parser.SymbolTable.buildDframeEvent: first parameter to REMOVE_STRING must be BorderPanel, Button or Picture",8);
                break;
            case 69: {
                    // One or two parameters, the first a string, and no target.
                    checkSize(1, 0,parameters.size(),false,eventTarget.value!=null);
                    checkSize(2, 3,parameters.size(),false,eventTarget.value!=null);
                    if (!(isString(parameters.elementAt(0)))) {
                        throw new ParserException("Parser.SymbolTable.buildDframeEvent: PRINT_COMP --> first parameters (title) need to be of string type",8);
                                }           
                    }
                    break;
            case 71:
                // Exactly two integer parameters, and no target.
                checkSize(0, 2,parameters.size(),false,eventTarget.value!=null);
                if (!(isInteger(parameters.elementAt(0)))) {                
                    throw new ParserException("Parser.SymbolTable.buildDframeEvent: Parameter 1 of ELEMENT_AT must be of type integer",8);                
                }
                if (!(isInteger(parameters.elementAt(1)))) {
                    throw new ParserException("Parser.SymbolTable.buildDframeEvent: Parameter 2 of ELEMENT_AT must be of type integer",8);
                }
                break;
            case 72: {
                    // At least two parameters; the first is a string and the second, after
                    // findComponent, must be null, an expression or an RComponentsList.
                    checkSize(1, 1,parameters.size(),false,eventTarget.value!=null);
                    if (!(isString(parameters.elementAt(0)))) {
                        throw new ParserException("Parser.SymbolTable.buildDframeEvent: Parameter 1 must be of type String",8);
                    }
                    o=findComponent(parameters.elementAt(1), 1);
                    if ((o!=null) && (o instanceof ExpressionHandler==false) && (o instanceof RComponentsList==false)) {
                        throw new ParserException("Parser.SymbolTable.buildDframeEvent: Parameter 2 must be a components list",8);
                    }
                    parameters.setElementAt(o,1);
                }
                break;
            case 74:
                // Exactly two parameters with a string first; passing false twice skips the target
                // test.
                checkSize(0,2,parameters.size(),false,false);
                if (!(isString(parameters.elementAt(0)))) {
                    throw new ParserException("Parser.SymbolTable.buildDframeEvent: Parameter 1 of PUBLISH must be of type string",8);
                }
                break;
            case 75:
                // One or two parameters with a string first; a second given as an expression is
                // stored as its text. The target test is skipped.
                checkSize(1,0,parameters.size(),false,false);
                checkSize(2,3,parameters.size(),false,false);
                if (!(isString(parameters.elementAt(0)))) {
        	        throw new ParserException("Parser.SymbolTable.buildDframeEvent: Parameter 1 of INQUIRE must be of type string",8);
                }
                if (parameters.size()>1) {
                    o=parameters.elementAt(1);
                    if (o instanceof ExpressionHandler) {
                        o=o.toString();
                    }
                    parameters.setElementAt(o, 1);
                }
                break;
      	    case 77: {
        	    // Exactly one string parameter; the target test is skipped.
        	    checkSize(0, 1,parameters.size(),false,false);
		    if (!(isString(parameters.elementAt(0)))) {
        			throw new ParserException("Parser.SymbolTable.buildDframeEvent: Parameter 1 of SET_TITLE must be of type string",8);
        	    }
        	break;
      	    }
            default:
                // Codes not listed above are rejected, naming the action through
                // EventAction.keywords.
                throw new	ParserException("Parser.SymbolTable.buildDframeEvent: event action not legal "+EventAction.keywords[action],100);
                
        }
        }catch (ParserException e){
	    // A validation error is rethrown with a description of the event appended, built from an
	    // EventData that is not stored.
	    EventData data = new EventData(action, eventTarget.value, function, parameters, entry.leftSide);
            throw new ParserException(e.getMessage()+" at "+ data);            

        }

        // Recorded only after all checks passed, so eventsKeys and eventsData grow together.
        EventKey key = new EventKey(eventSource.value, srcEvent);
        EventData data = new EventData(action, eventTarget.value, function, parameters, entry.leftSide);
        eventsKeys.addElement(key);
        eventsData.addElement(data);
        // A CommonGUI source is told to report the event type; a null or non-GUI source only gets
        // the stored handler.
        if (key.source!=null)
            if (key.source instanceof CommonGUI)
                ((CommonGUI)key.source).addEvent(key.OSEvent, null);
    }
	
	
	public Object getVariable(String name)
		throws VariableNotDefinedException, VariableHasNoValueException
	{
		// Looks the name up relative to the active scope.
		return getVariable(name, false);
	}
	
	
	/**
	 * Supplies variable values to ExpressionHandler as the VariablesDictionary. A qualified name
	 * gets pathToScope0 in front and any other the active scope prefix; the name is looked up as a
	 * component, and if that fails it is tried as a component field through getObject. A null
	 * value raises VariableHasNoValueException, and a value outside the listed kinds raises
	 * VariableNotDefinedException.
	 */
	public Object getVariable(String name, boolean qualified)
		throws VariableNotDefinedException, VariableHasNoValueException
	{
		Object o;
		// Only REGULAR names are looked up; any other kind is reported as a variable without
		// value.
		if ( isSpecialVariable(name) != REGULAR )
			throw new VariableHasNoValueException("");
		String qualifiedName = qualified? (pathToScope0+name):(String)concatScope(name);
		DataType dt = getComponent(qualifiedName);
		if ( dt != null )
			o =  dt.value;
		else
			try {
				o = getObject(qualifiedName);
			} catch (ParserException e) {
				throw new VariableNotDefinedException(e.getMessage());
			}
		if ( o == null )
			throw new VariableHasNoValueException("Parser.SymbolTable.getVariable: "+qualifiedName+" has no value");
		if ( ! (o instanceof String) && ! ( o instanceof Integer) && 
				! (o instanceof BitSet) && ! (o instanceof Boolean) &&
				! (o instanceof Vector) && ! (o instanceof CommonGUI) &&
				! ( o instanceof Container) && ! (o instanceof RSet) )
		{
			throw new VariableNotDefinedException("Parser.SymbolTable.getVariable: "+qualifiedName+" of bad type");
		}	
				
		return o;
	}
	
	/**
	 * Reads one element of an array value for expressions; elements stored as DataType are
	 * unwrapped to their value. A negative index is reported as not defined and an index at or
	 * past the end as having no value, so for an array of 2, index 2 has no value.
	 */
	public Object getVariable(Object obj, int index) 
		throws VariableNotDefinedException, VariableHasNoValueException
	{
		
		if ( ! (obj instanceof Vector) )
			throw new VariableNotDefinedException("SymbolTable.getVariable(Object, int): Object is not an array");
		Vector v = (Vector)obj;
		if ( index < 0 )
			throw new VariableNotDefinedException("SymbolTable.getVariable(Object, int): negative indices are not accepted");
		if ( index >= v.size() )
			throw new VariableHasNoValueException("SymbolTable.getVariable(Object, int): Array has less than "+index+" elements");
		if ( v.elementAt(index) instanceof DataType )
			return ((DataType)v.elementAt(index)).value;
		else
			return v.elementAt(index);

	}
	
	public Vector getContainersToBuild() {
		return containersToBuild;
	}
	
	/**
	 * Array length for expressions; a value that is not a Vector is rejected.
	 */
	public int getSize(Object obj)
		throws VariableNotDefinedException
	{
		if ( ! (obj instanceof Vector) )
			throw new VariableNotDefinedException("SymbolTable.getSize: Object is not an array");
		return ((Vector)obj).size();
	}
	
	/**
	 * Calculates the first expression of the entry with variables resolved and stores the Integer
	 * as common parameter 7 of the component; calculation errors become ParserExceptions naming
	 * the size expression.
	 */
	void setSize(Entry entry)
		throws ParserException
	{
		Integer	size;
		DataType item = getComponent( entry.key );
		checkItemValidity(item, entry.key);
		
		ExpressionHandler eh = (ExpressionHandler)((Vector)entry.value).elementAt(0);
		try {
			size = (Integer)eh.Calculate(this);
		}
		catch ( ExpressionException e )
		{
			throw new ParserException("Parser.SymbolTable.setSize: bad expression for size ["+e+"]");
		}
		catch ( VariableNotDefinedException e)
		{
			throw new ParserException("Parser.SymbolTable.setSize: undefined variable in expression for size ["+e+"]");
		}
		catch ( VariableHasNoValueException e )
		{
			throw new ParserException("Parser.SymbolTable.setSize: variable without name in expression for size ["+e+"]");
		}
		((CommonGUI)item.value).addCommonParameters(7,size);
	}
	
	/**
	 * Checks that the location given when a component was added fits its container's layout.
	 * layout holds the code set by the add action: 1 flow, 2 border, 3 grid, 4 grid bag, 5 card, 6
	 * xy, 7 vertical flow, 8 none. Card and border layouts need one string, flow, border or grid
	 * accept one integer, vertical flow accepts any location, and xy needs two or four integers.
	 * An empty location passes except for border and card layouts; everything else throws code 7.
	 */
	void checkLocationValidity(DataType item)
		throws ParserException
	{
		Object lastElement = null;
		ParserException pe;

		if ( item.location.size() > 0 )
			lastElement = item.location.lastElement();
		
		if ( item.layout == 5 )
		{
			if ( ! (lastElement instanceof String) || item.location.size() != 1)
			{
				pe = new ParserException("Parser.SymbolTable.checkLocationValidity: "+item.key+" missing panel name");
				pe.error = 7;
				throw pe;
			}
			return;
		}
		
		if ( lastElement == null && item.layout != 2)
			return;
		if ( lastElement == null )
		{
			pe = new ParserException("Parser.SymbolTable.checkLocationValidity: "+item.key+": ADD method, missing layout parameters");				
			pe.error = 7;
			throw pe;
		}
		
		if ( lastElement instanceof String && 
				item.location.size() == 1 &&
				item.layout == 2)
			return;
		// Because && binds before ||, a vertical flow layout (7) passes whatever its location
		// holds.
		if ( lastElement instanceof Integer &&
				item.location.size() == 1 &&
				(( item.layout == 2) || 
						( item.layout == 1) ||
						( item.layout == 3)) ||
			( item.layout == 7 ))
			return;
		if ( item.layout == 6 &&
						( item.location.size() == 2 || item.location.size() == 4))
		{
			for ( int i = 0; i < item.location.size(); i++ )
				if ( ! ( item.location.elementAt(i) instanceof Integer) )
					throw new ParserException("Parser.SymbolTable.checkLocationValidity "+item.key+" parameters for XY Layout must be an integer",
							7);
			
					
			return;
		}
		pe = new ParserException("Parser.SymbolTable.checkLocationValidity: "+item.key+" Illegal Layout parameters");				
		pe.error = 7;
		throw pe;

	}


	/**
	 * Applies a layout action: positions 1 and on are calculated as the layout parameters first,
	 * then position 0 gives the layout code. An RComponentListItem gets the layout on its inner
	 * component, the screen entry passes it to __mainPanel, and a Container gets it directly; the
	 * code is also stored in the entry's layout field. Entries of other kinds are left unchanged
	 * without an error.
	 */
	private void setLayout(Entry entry)
		throws ParserException
	{
		DataType item = getComponent( entry.key );
		Vector Parameters = new Vector(); 
		ExpressionHandler eh;
		Integer layoutType;
		
		
		if ( item == null )
			throw new ParserException("Parser.SymbolTable.setLayout: "+entry.key+" not in SymbolTable",
					7);
		
		//  calculate parameters except for layout
		for ( int i = 1; i <  ((Vector)entry.value).size(); i++ )
		{
			eh = (ExpressionHandler)((Vector)entry.value).elementAt(i);
			try {
				Parameters.addElement(eh.Calculate(this));
			}
			catch ( ExpressionException e )
			{
				throw new ParserException("Parser.SymbolTable.setLayout: bad expression for parameter number "+i+"["+e+"]",
						7);
			}
			catch ( VariableNotDefinedException e)
			{
				throw new ParserException("Parser.SymbolTable.setLayout: undefined variable in expression for parameter number "+
						i+"["+e+"]");
			}
			catch ( VariableHasNoValueException e ) {
				throw new ParserException("Parser.SymbolTable.setLayout: variable in expression for parameter number "+i+
						"has no value["+e+"]");
			}
		}
		
		eh = (ExpressionHandler)((Vector)entry.value).elementAt(0);
		try {
			layoutType = (Integer)eh.Calculate(this);
		}
		catch ( ExpressionException e )
		{
			throw new ParserException("Parser.SymbolTable.setLayout: bad expression for layout type ["+e+"]",
					7);
		}
		catch ( VariableNotDefinedException e)
		{
			throw new ParserException("Parser.SymbolTable.setLayout: undefined variable in expression for layout type  ["+
					e+"]");
		}
		catch ( VariableHasNoValueException e ) 
		{
			throw new ParserException("Parser.SymbolTable.setLayout: variable without value in expression for layout type  ["+
					e+"]");
		}
		
		if ( item.value instanceof RComponentListItem )
		{
			item.layout = layoutType.intValue();
			checkAndSetLayout( item.layout, ((Container)((RComponentListItem)item.value).getComponent()), 
							Parameters);
			return;
		}
		if ( item == dframe )
			item = __mainPanel;
		if ( item.value instanceof Container )
		{
			item.layout = layoutType.intValue();
			checkAndSetLayout( item.layout, ((Container)item.value), Parameters);
			return;
		}
	}
	
		
	/*
	 * This method translates a PREDEF keyword into a PREDEF field value use in a 
	 * call to a PREDEF action
	 */
	private int getObjParamForKeyword(int akeyword)
		throws ParserException
	{
		// For example keyword 5 maps to common parameter 6; codes missing from the table throw
		// with code 7.
		switch ( akeyword )
		{
		case 3:
			return 1;
		case 4: 
			return 2;
		case 5:
			return 6;
		case 6:
			return 3;
		case 7:	 
			return 4;
		case 9:
			return 8;
		case 10: 
			return 9;
		case 11:
			return 10;
		case 19:
			return 11;
		case 20:
			return 12;
		case 21:
			return 13;
		case 24:
			return 14;
		case 25:
			return 15;
		case 27:
			return 16;
		default: throw new ParserException("Parser.SymbolTable.getActionTypeForKeyword: Illegal field value ("+akeyword+")",
											7);

		}
	}
	
	
	/*
	 * This method is used to set or clear a status flag of a component;
	 * for a part of a complex component the flag is set on its father
	 * at the index of the part.
	 * @param item - the component to be changed
	 * @param status - the flag to set / unset
	 * @param value - should the flag be set on or off
	 * Throws a ParserException if the part is not a son of its father
	 */
	void assignStatusField(DataType item, int status, boolean value)
		throws ParserException
	{
		// index stays -1 for a component that is not a part, and setStatus receives it as is; for
		// a part it is the part's position in its father's parameters, the last match if the part
		// appears twice.
		int index = -1;
		CommonGUI target;
		
		if ( item.isComplexPart() )
		{
			DataType papa = item.father;
			for ( int i = 0; i < papa.parameters.size(); i++ )
				if ( papa.parameters.elementAt(i) == item )
					index = i;
			if ( index == -1 )
				throw new ParserException("Parser.SymbolTable.assignStatusField "+ item.key+" not son of "+papa.key,100);
			target = (CommonGUI)papa.value;
		}
		else
			target = (CommonGUI)item.value;
		
		// The boolean is passed on as 1 for set and 0 for clear.
		target.setStatus(status, index, value? 1:0);
		return;
		
	}


	/**
	 * True for an Integer, or an ExpressionHandler whose expression type is 5 or 4; an expression
	 * whose type cannot be found counts as not integer.
	 */
	private boolean isInteger(Object o)
	{
		if ( o instanceof Integer )
			return true;
		if ( o instanceof ExpressionHandler )
		{
			try {
				int type = ((ExpressionHandler)o).getExpressionType(this);
				return (type == 5 || type == 4);
			}
			catch ( ExpressionException e ) {}
			catch ( VariableNotDefinedException e ) {}
		}
		return false;	
	}
	
	/**
	 * Returns the scope prefix followed by one space, since concatScope prefixes the name " " with
	 * every active scope: with scopes a and b the result is "a.b. ", and with none it is " ".
	 */
	private String getScopeString()
	{

		return (String)concatScope(" ");
		
	}

	
	/**
	 * Turns a help file name, or an expression giving one, into a path. A name containing "://" is
	 * returned unchanged. Otherwise the search path comes from the predefined helpSearchPath
	 * array, each entry prefixed with "Help/", or is just "Help/Common" when that entry is
	 * missing, and Filer.findFilePath picks the file from it. A name that cannot be calculated or
	 * found throws.
	 */
	private String resolveHelpFilePath(Object fileName) 
				throws ParserException
	{
		String helpFile;
		if ( fileName instanceof String )
			helpFile = (String)fileName;
		else
			try {
				helpFile = (String)((ExpressionHandler)fileName).Calculate(this);
			}
			catch ( Exception e )
			{
				throw new ParserException("Could not calculate help file name["+e+"]");
			}
		if ( helpFile.indexOf("://") != -1 )
			return helpFile;
		if ( helpFilePath == null )
		{// extract help file path from predef.
			// Read once and cached in helpFilePath, so later changes to helpSearchPath do not
			// reach this table.
			DataType dt = PreDefTable.getPreDef(PreDefTable.getPreDefName("predef.helpSearchPath"),
					IP);
			if ( dt != null )
			{
				Vector	dtvalue = ((Vector)dt.value);

				helpFilePath = new String[dtvalue.size()];

				for ( int i = 0; i < helpFilePath.length; i++ )
				{
					helpFilePath[i] = "Help/" + (String)((DataType)dtvalue.elementAt(i)).value;
				}
			}
			else
			{
				helpFilePath = new String[1];
				helpFilePath[0] = "Help/Common";
			}
		}
			
		try {
			helpFile = Filer.findFilePath(helpFilePath, helpFile);
		} catch ( FilerException fe )
		{
			throw new ParserException("Could not resolve path for help file "+helpFile+"["+fe+"]");
		}
		return helpFile;
	}


	/**
	 * Runs a while block: the condition is calculated, and while it holds every Entry in
	 * entry.value goes through handleAction in order before the condition is calculated again. The
	 * result is compared through its text, so only a value printing as "true" in any letter case
	 * keeps the loop going. Errors are rethrown with code 100 and the line of the entry that was
	 * running, which is the while entry itself when the first condition fails.
	 */
	private void handleWhile(Entry entry) throws ParserException
	{
		int actionsLen, counter = 0;
		Entry curEntry = entry;
		
		try
		{
			ExpressionHandler eh = entry.expression;
			boolean res = Boolean.valueOf(eh.Calculate(this).toString()).booleanValue();

			Vector v = (Vector)entry.value;

			actionsLen = v.size();
						
			while ( res )
			{
				for (counter = 0; counter < actionsLen; counter++)
					handleAction( (curEntry = (Entry)(v.elementAt(counter)) ));
				res = Boolean.valueOf(eh.Calculate(this).toString()).booleanValue();
			}
		}
		catch (ExpressionException e) {
			throw new ParserException("Parser.SymbolTable.handleWhile "+e.getClass().toString()+":"+e.getMessage()+" bad while statment in line "+curEntry.lineNumber, 100);
		}
		catch (VariableNotDefinedException e) {
			throw new ParserException("Parser.SymbolTable.handleWhile "+e.getClass().toString()+":"+e.getMessage()+" bad while statment in line "+curEntry.lineNumber, 100);
		}
		catch (ParserException e)
		{
			// A wrapped ParserException is described by the class of its inner exception when one
			// is set.
			Class excp = (e.innerException != null)? e.innerException.getClass():e.getClass();
			throw new ParserException("Parser.SymbolTable.handleWhile "+excp.toString()+":"+e.getMessage()+" bad while statment in line "+curEntry.lineNumber, 100);
		}
		catch (Exception e)
		{
			throw new ParserException("Parser.SymbolTable.handleWhile "+e.getClass().toString()+":"+e.toString()+" bad while statment in line "+curEntry.lineNumber, 100);
		}
	}


	/*
	 * Resets the table and processes the entries;
	 * throws a ParserException if errors were found.
	 */
	public void processEntries(Vector externalValues)
		throws ParserException
	{		
		// reset empties components, events, scopes and local data but keeps the queued entries,
		// which myProcessEntries then replays from the start.
		this.reset();
		errorFound = !myProcessEntries(externalValues);
		if ( errorFound )
			throw new ParserException("Errors in SymbolTable");
			
	}


	/*
	 * Run after all the entries were processed.
	 * Checks all the components for errors and returns true
	 * if any error was found.
	 */
	public boolean finallizeEntries()
	{
		// Every component is inspected, even after an error, so that all problems get logged;
		// besides the checks, the scan sets mandatory defaults on value calculators through
		// setMandatoryDefault.
		boolean foundError = false;
		CommonGUI commonComp;
		DataType item;
		
		// Every component is checked so that all errors are dumped, but a ParserException stops
		// the scan as an error.
		for ( Enumeration e = elements("COMPONENTS"); e.hasMoreElements(); )
		{
			try {
				item =  (DataType)e.nextElement();
				if ( item.value == null )
				{
					// A null value is an error only for component types; simple variable types may
					// stay unassigned.
					if ( ! ObjectType.isSimpleType(item.type) )
					{
						dump(finalizeErrorPrefix(item)+"Entry with null value found"+item.key);
						foundError = true;
					}
				}
				else
				{
					if ( item.value instanceof CommonGUI )
					{
						commonComp = (CommonGUI)item.value;
						// A component with an object id must also have a name, and a non-zero MIB
						// type in common parameter 10 unless it is a ComplexGUI.
						if ( item.objectID != null )
						{
							if ( commonComp.getName(-1) == null )
							{
								dump(finalizeErrorPrefix(item)+"Entry with object id but no name "+item);
								foundError = true;
							}
							Integer	mibtype = (Integer)((CommonGUI)item.value).getCommonParameters(10, -1);
							if ( mibtype.intValue() == 0 && ! (item.value instanceof ComplexGUI) )
							{
								dump(finalizeErrorPrefix(item)+"Entry with object id but no MIB_TYPE "+item);
								foundError = true;
							}
						}
						
						String error;
						// isValidValueCalculator returns a description of the problem, or null
						// when the calculator is valid.
						if ( ( error = ((CommonGUI)item.value).getValueCalculator().isValidValueCalculator()) != null )
						{
							dump(finalizeErrorPrefix(item)+"Bad value calculator for "+item.key+": "+error);

							foundError = true;
						}
					}
					if ( item.value instanceof RScrollbar )
						if ( ! ((RScrollbar)item.value).isInitlized() )
						{
							dump(finalizeErrorPrefix(item)+"Scrollbar not initialized "+item.key);
							foundError = true;
						}

					if ( item.value instanceof Dframe )
					{
						// A screen without a title is an error; the empty string counts as
						// missing.
						String s = ((Dframe)item.value).getTitle();
						if ( s.length() == 0 )
						{
							dump(finalizeErrorPrefix(item)+"dframe "+ item.key+" doesn't have a title");
							foundError = true;
						}
					}
					if ( item.value instanceof RTable )
					{
						RTable tab = (RTable)item.value;

						// Each row index of a table gets the mandatory default on the object that
						// getValue(107, i) returns for it.
						int itemNum = tab.getNumberOfItems();
						for ( int i = 0; i < itemNum; i++ )
						{
							setMandatoryDefault(tab.getValue( 107, i ));
						}
					}
					if ( item.value instanceof RTreeViewColumn )
					{
						RTreeViewColumn treeViewCol = (RTreeViewColumn)item.value;
						// A tree-view column needs as many closed images as open ones.
						if ( treeViewCol.getNumOfClosedImages() != treeViewCol.getNumOfOpenImages() )
						{
							foundError = true;
							dump("Parser.SymbolTable.finallizeEntries: number of open/closed images for treeViewColumn ");
						}
					}
					if ( item.value instanceof CommonGUI )
						setMandatoryDefault(item.value);
				}
				// Leaving scopes open is reported once, with the last component.
				if ( activeScope.size() > 0 && ! e.hasMoreElements() )
				{
					dump(finalizeErrorPrefix(item)+"Not out of all scopes"+item);
					foundError = true;
				}
			}
			catch ( ParserException pe)
			{
				// dump throws only when the error cap is passed; the scan then stops and reports
				// that errors were found.
				return true;
			}
		}
		return foundError;

	}
	


	/*
	 * This method returns the enumeration of the
	 * Structures of the SymbolTable
	 */
	public Enumeration elements(String name){
		// Returns an Enumeration over the structure named by name: event keys, event data,
		// components, active scopes or local data, chosen by the name's position in
		// SymbolTableStruc.Struc. An unknown name gives null.
		int dataStruct = getDataStruct(name);
		
		switch (dataStruct) {
		
		case 1: return eventsKeys.elements();
		case 2: return eventsData.elements();
		case 3: return myComponents.elements(); 
		case 4: return activeScope.elements();
		case 5: return LocalData.elements();
		default: return null;
		}
	}
	

	/**
	 * Accepts array data for a function parameter: a Vector, or a String starting with "#", the
	 * prefix isSpecialVariable gives to special names.
	 */
	private boolean isVector(Object o)
	{
		if ( o instanceof Vector )
			return true;
		if ( o instanceof String )
			if ( ((String)o).startsWith("#") )
				return true;
			else
				return false;
		return false;
	}

	
	/**
	 * Attaches a value calculator to the component in item. The parameters are calculated first,
	 * then the class named Utility.ValueCalculator. plus the first parameter is loaded and
	 * instantiated, so "Foo" loads Utility.ValueCalculator.Foo. The instance replaces the current
	 * calculator, or is added when add is true, and then takes the optional size, mask and fixed
	 * size from positions 1 to 3.
	 */
	public void setValueCalculator(
			DataType item, Vector params, boolean add)
			throws ParserException {
		String className = "";
		checkItemValidity(item, "");
		Vector parameters = new Vector();
		int parameterNumber = -1;
		String[] parameterNames = new String[]{
				" Value calculator ",
				" size ",
				" mask ",
				" fixed size "  };

		try {
			
			for (parameterNumber = 0; parameterNumber < params.size(); parameterNumber++) {
				Object p = params.elementAt(parameterNumber);
				parameters.addElement(p instanceof ExpressionHandler ? ((ExpressionHandler)p).Calculate(this) : p);
			}
			
			{	
				className = "Utility.ValueCalculator." +
				((String)parameters.elementAt(0));
				
				Class c = Class.forName(className);
				ValueCalculator vc = (ValueCalculator)c.newInstance();
				if ( ! add)
					((CommonGUI)item.value).setValueCalculator(vc);
				else
					((CommonGUI)item.value).addValueCalculator(vc);
				// parameterNumber now tracks which optional setting is being applied, so an
				// SWErrorException can name it through parameterNames.
				parameterNumber = 1;
				if (parameters.size() > 1)
					vc.setSize((Integer) parameters.elementAt(1));
				
				parameterNumber++;
				if (parameters.size() > 2)
					vc.setMask(parameters.elementAt(2));
				
				parameterNumber++;
				if (parameters.size() > 3)
					vc.setFixSize((Integer) parameters.elementAt(3));				
			}
			
		}
		catch (ClassCastException e) {
			throw new ParserException(
				"Parser.SymbolTable.setValueCalculator bad class name for value calculator "+
				className, 8);
		}
		catch (ClassNotFoundException e) {
			throw new ParserException(
				"Parser.SymbolTable.setValueCalculator bad class name for setValueCalculator "+
				className, 7);
		}
		catch (InstantiationException e) {
			throw new ParserException(
				"Parser.SymbolTable.setValueCalculator can not create an instance of ValueCalculator "+
				className, 7);
		}
		catch (IllegalAccessException e) {
			throw new ParserException(
				"Parser.SymbolTable.setValueCalculator: can not create an instance of ValueCalculator "+
				className, 7);
		}
		catch (SWErrorException e) {
			throw new ParserException(
				"Parser.SymbolTable.setValueCalculator: bad " +
				parameterNames[parameterNumber]+
				" for ValueCalculator ", 7);
		}
		catch ( ExpressionException e )
		{
			throw new ParserException("Parser.SymbolTable.setValueCalculator: badly formed expression for"+
										parameterNames[parameterNumber]+"["+e+"]",
					7);

		}
		catch (Exception e) {
			// Any other failure is reported with its own message and code 7.
			throw new ParserException(
				"Parser.SymbolTable.setValueCalculator: " +
				e.getMessage(), 7);
		}
	}

	/**
	 * Builds the "file line:" prefix for finalization errors from the entry that declared the
	 * component, so the item must carry an originatingEntry.
	 */
	private String finalizeErrorPrefix(DataType item)
	{
		Entry e = item.originatingEntry;
		
		return "Parser.SymbolTable.finallizeEntries "+e.scriptFile+" "+e.lineNumber+":";
	}


	/**
	 * Returns false for a SimpleGUI and true for any other value.
	 */
	private boolean itemDontNeedObjectId(Object item)
	{
		if ( item instanceof SimpleGUI )
			return false;
		return true;
	}

    /**
    * Processes the queued entries, handing each one to handleAction.
    * Parameter entries of the outermost scope take their values, in order,
    * from the given external values.
    * Returns true if no errors were found in the processing, false if there were.
    */

    private boolean myProcessEntries(Vector externalValues) {
        EntryHolder current = null;
        int externalCounter = 0;
        Entry e2 = null, e = null;
        boolean foundError = false;
        int i;

        // quote the non-numeric external values
        if (externalValues != null)
            for (i = 0; i < externalValues.size(); i++)
                if (externalValues.elementAt(i) instanceof String) {
                    String s = (String)externalValues.elementAt(i);
                    // A value that is empty or starts with a digit keeps its form, so "12" stays a
                    // number for getSource while "abc" becomes "\"abc\"" and is read back as the
                    // string abc.
                    if ( (!s.equals("")) && (!Character.isDigit(s.charAt(0))) ) {
                        s = "\"" + s + "\"";
                        externalValues.setElementAt(s, i);
                    }
                }

        // Entries are handled in the order they were queued. A parameter entry (2004) of the
        // outermost scope becomes an assignment (2001) of the next external value on a copy, so
        // the queued entry stays intact for the next run; when the values run out, the missing
        // argument is logged and the entry skipped.
        for (i = 0; i < unHandledEntrys.size(); i++) {
            current = (EntryHolder) unHandledEntrys.elementAt(i);
            e = current.getEntry();
            if ((e.actionType == 2004) && (numberOfScopes == 1)) {
                if ((externalValues != null) && (externalValues.size() > externalCounter)) {
                    e2 = e.semiClone();
                    e2.actionType = 2001;
                    e2.value = externalValues.elementAt(externalCounter);
                    externalCounter++;
                }
                else {
                    try {
                        foundError = true;
                        dump(e.scriptFile + ":" + e.lineNumber + " "
                             + "Parser.SymbolTable.myProcessEntries: missing external arguments");
                    }
                    catch (ParserException x1) {
                        // The error cap was passed inside dump, so processing stops and reports
                        // failure.
                        return !foundError;
                    }
                    continue;
                }
            }
            else
                e2 = e;

            try {
                // Errors from one entry are logged and processing goes on with the next, so
                // several script errors are reported in one run.
                handleAction(e2);
            }

            catch (ParserException x) {
                try {
                    foundError = true;
                    // The prefix uses the line number carried by the exception, not the one stored
                    // in the entry, and the file of the entry that line belongs to.
                    String errorPrefix=x.entry.scriptFile + ":" + x.lineNumber + ") ";
                    Throwable innerException=x.innerException;
                    // The message comes from the wrapped cause; index and class-cast errors get a
                    // fixed description with the entry, and an InternalError adds a hint about the
                    // display.
                    if (innerException instanceof VariableNotDefinedException)
                        dump(errorPrefix + innerException.getMessage());
                    else if (innerException instanceof ExpressionException)
                        dump(errorPrefix + (innerException).getMessage());
                    else if (innerException instanceof ParserException)
                        dump(errorPrefix + (innerException).getMessage());
                    else if (innerException instanceof ArrayIndexOutOfBoundsException)
                        dump(errorPrefix +
                             "Parser.SymbolTable.myProcessEntries mismatch in number of parameters" +
                             " entry=" + x.entry + "[" + (innerException) + "]");
                    else if (innerException instanceof ClassCastException)
                    {   dump(errorPrefix +
                             "Parser.SymbolTable.myProcessEntries class cast exception " +
                             externalCounter + " entry=" + x.entry );

                        dump("ERROR :" + (innerException));
                    }
                    else if (innerException instanceof InternalError)
                    {
                        dump(errorPrefix + (innerException).getMessage());
                        dump("ERROR :" + (innerException));
                        dump("If the server is a unix machine the problem is with xhost+");
                    }
                    else {
                        dump(errorPrefix +
                             " entry=" + x.entry + " " + (innerException).getMessage());
                        dump("ERROR :" + (innerException));
                    }
                }
                catch (ParserException xx) {
                    return !foundError;
                }
            }
        }

        // finallizeEntries runs in both cases so its errors are logged too, but its result decides
        // the outcome only when nothing failed earlier.
        if (!foundError)
            foundError = finallizeEntries();
        else
            finallizeEntries();

        return !foundError;
    }

    /**
     * Position of name in SymbolTableStruc.Struc, or 0 when it is not there.
     */
    private static int getDataStruct(String name) {
        int found = 0;
        for (int j = 0; j < SymbolTableStruc.Struc.length; j++)
            if (name.equals(SymbolTableStruc.Struc[j])) {
                found = j;
                break;
            }
        return found;
    }

    /**
     * Runs a component function for its effect. The parameter list is cloned first because several
     * cases remove their leading elements. obj is cast to CommonGUI for most cases, while function
     * 28 uses it as SpecialParameters. Codes without a case throw, naming the function through
     * Function.keywords when the code is in range.
     */
    private void performFunction(Object obj, int function, Vector parametersList) throws ParserException {
        Vector parameters = (Vector)parametersList.clone();

        CommonGUI target = null;
        try {
            // If obj is not a CommonGUI, target stays null. Any case that then calls target
            // throws NullPointerException, which the handler at the end turns into a
            // ParserException.
            target = (CommonGUI)obj;
        }
        catch (ClassCastException x) {
        }

        String functionName = (function >= 0 && function < Function.keywords.length)
                              ? Function.keywords[function]
                              : (function + "");

        try {
            int type;
            Object answer;
            switch (function) {
            case 1:
                type = ((Integer)parameters.elementAt(0)).intValue();
                target.addEvent(type, null);
                break;

            case 2:
                type = ((Integer)parameters.elementAt(0)).intValue();
                Object o = parameters.elementAt(1);
                target.addCommonParameters(type, o);
                break;

            case 3:
                type = ((Integer)parameters.elementAt(0)).intValue();
                int index = ((Integer)parameters.elementAt(1)).intValue();
                target.setCommonParameters(type, index, parameters.elementAt(2));
                break;

            case 5: {
                type = ((Integer)parameters.elementAt(0)).intValue();
                index = ((Integer)parameters.elementAt(1)).intValue();
                boolean status = ((Boolean)parameters.elementAt(2)).booleanValue();
                target.setStatus(type, index, status?1:0);
                break;
            }

            case 7:
                type = ((Integer)parameters.elementAt(0)).intValue();
                parameters.removeElementAt(0);
                // After the type is removed, one remaining value is passed as itself and several
                // as the Vector: (3, "a") adds "a", and (3, "a", "b") adds ["a", "b"].
                o = (parameters.size() > 1) ? parameters : parameters.elementAt(0);
                target.addValue(type, o);
                break;

            case 8:
                // Both leading integers are removed before the form is chosen from what remains.
                type = ((Integer)parameters.elementAt(0)).intValue();
                index = ((Integer)parameters.elementAt(1)).intValue();
                parameters.removeElementAt(0);
                parameters.removeElementAt(0);
                // Two leftover values select the line form: [type, line, index, value].
                if (parameters.size()==2) {
                    int lineNo=index;
                    index = ((Integer)parameters.elementAt(0)).intValue();
                    parameters.removeElementAt(0);
                    o = (parameters.size() > 1) ? parameters : parameters.elementAt(0);
                    target.setValue(type, lineNo, index, o);
                }
                else {
                    o = (parameters.size() > 1) ? parameters : parameters.elementAt(0);
                    target.setValue(type, index, o);
                }
                break;

            case 9:
                type = ((Integer)parameters.elementAt(0)).intValue();
                index = ((Integer)parameters.elementAt(1)).intValue();
                parameters.removeElementAt(0);
                parameters.removeElementAt(0);
                o = (parameters.size() > 1) ? parameters : parameters.elementAt(0);
                target.insertValue(type, index, o);
                break;

            case 10:
                type = ((Integer)parameters.elementAt(0)).intValue();
                index = ((Integer)parameters.elementAt(1)).intValue();
                target.removeValue(type, index);
                break;

            case 14: {
                String tmp = (String)parameters.elementAt(0);
                index = ((Integer)parameters.elementAt(1)).intValue();
                target.setName(tmp, index);
                break;
            }

            case 16:
                answer = parameters.elementAt(0);
                // The index is optional and -1 is used when only the filter is given; a null
                // filter is passed on as null rather than as text.
                index = parameters.size() > 1 ? ((Integer)parameters.elementAt(1)).intValue() : -1;
                if (answer == null)
                    target.setFilter(null, index);
                else
                    target.setFilter(answer.toString(), index);
                break;

            case 19:
                target.addValueEntry((String)parameters.elementAt(0), parameters.elementAt(1));
                break;

            case 20:
                int keyIndex = ((Integer)parameters.elementAt(0)).intValue();
                int ColumnIndex = ((Integer)parameters.elementAt(1)).intValue();

                // A String third parameter selects the form with a key value and a key type at
                // position 3; anything else is passed as key data.
                if (parameters.elementAt(2) instanceof String) {
                    String keyValue = (String)parameters.elementAt(2);
                    Integer keyType = (Integer)parameters.elementAt(3);
                    target.setComponentKeys(keyIndex, ColumnIndex, keyValue,
                                            keyType.intValue());
                }
                else {
                    Object keyData = parameters.elementAt(2);
                    target.setComponentKeys(keyIndex, ColumnIndex, keyData);
                }
                break;

            case 22:
                keyIndex    = ((Integer)parameters.elementAt(0)).intValue();
                ColumnIndex = ((Integer)parameters.elementAt(1)).intValue();

                target.removeComponentKeys(keyIndex, ColumnIndex);

                break;

            case 23:
                // Failures of resetValueEntrys are ignored.
                try {
                    target.resetValueEntrys();
                }
                catch (Exception x) {}
                break;

            case 24:
                target.undoLastChange(((Integer) parameters.elementAt(0)).intValue());
                break;

            case 25: {
                // Wraps the target in a temporary entry so setValueCalculator does the
                // calculation, class loading and settings; the new calculator replaces the current
                // one.
                setValueCalculator(new DataType("", target, 0), parameters, false);
                break;
            }

            case 26:
                answer = parameters.elementAt(0);
                target.setIP(answer.toString());
                break;

            case 27:
                answer = parameters.elementAt(0);
                target.setCommunity(answer.toString());
                break;

            case 28:

                Vector v = (Vector)parameters.clone();
                type = ((Integer)v.elementAt(0)).intValue();
                v.removeElementAt(0);

                // Function 28 works on obj itself, so targets that only implement
                // SpecialParameters are accepted; once the type is removed, an empty list is
                // passed as null.
                SpecialParameters sp = (SpecialParameters)obj;
                try {
                    sp.setParameters(type, v.size() == 0 ? null : v);
                }
                catch (Exception e) {
                    String parameterName = (type>=0 && type<EnumParameters.keywords.length)
                                            ? EnumParameters.keywords[type] : "unknown";
                    throw new ParserException("Parser.SymbolTable.performFunction could not set parameter " +
                                              parameterName + " [" + e + "]");
                }
                break;

            case 30:
                target.resetEmptyEntries();
                break;

            case 31:
                target.addEmptyEntry((String)parameters.elementAt(0));
                break;

            case 35:
                // Any exception from sort is reported as a missing implementation.
                try {
                    target.sort(parameters);
                }
                catch (Exception x) {
                    throw new ParserException("Parser.SymbolTable.performFunction " +
                                              "there is no sort function implementation  [" + x + "]");
                }
                break;

            case 36:
                try {
                    target.getMinLine(parameters);
                }
                catch (Exception x) {
                    throw new ParserException("Parser.SymbolTable.performFunction " +
                                              "there is no getMinLine function implementation  [" + x + "]");
                }
                break;

            case 37:
                try {
                    target.getMaxLine(parameters);
                }
                catch (Exception x) {
                    throw new ParserException("Parser.SymbolTable.performFunction " +
                                              "there is no getMaxLine function implementation  [" + x + "]");
                }
                break;

            case 40:
                int numOfParam = parameters.size();
                int start = ((Integer)parameters.elementAt(0)).intValue();
                int range = ((Integer)parameters.elementAt(1)).intValue();

                int color = 0;

                // Two parameters call setColor(start, range) and three add the color; other counts
                // make no call.
                if (numOfParam==2)
                    target.setColor(start, range);
                if (numOfParam==3) {
                    color = ((Integer)parameters.elementAt(2)).intValue();
                    target.setColor(start, range, color);
                }
                break;

            default:
                throw new ParserException("Parser.SymbolTable.performFunction: function " +
                                          functionName + " not supported");
            }
        }

        catch (NullPointerException x) {
            // A null target means obj was not a CommonGUI and is reported that way; function 28
            // does not use target, so its NullPointerExceptions, like any with a non-null target,
            // are rethrown.
            if (target == null && (function != 28))
                throw new ParserException("Parser.SymbolTable.performFunction: Only a screen component" +
                                          " has method " + functionName);
            else
                throw x;
        }
    }

    /**
     * Runs an if block: entry.value holds the then-branch at position 0 and the else-branch at 1,
     * either of which may be null. The condition's text is parsed with new Boolean, so only "true"
     * in any letter case selects the then-branch. A branch holds Entries or Vectors of Entries,
     * run in order through handleAction.
     */
    void handleCondition(Entry entry) throws ParserException {
        try {
            ExpressionHandler eh = entry.expression;
            boolean res = new Boolean(eh.Calculate(this).toString()).booleanValue();
            Vector todo = (Vector)((Vector)entry.value).elementAt(res ? 0 : 1);
            if (todo == null)
                return;

            for (int i = 0; i < todo.size(); i++) {
                Object action = todo.elementAt(i);
                if (action instanceof Entry)
                    handleAction((Entry)action);
                else if (action instanceof Vector)
                    for (int j = 0; j < ((Vector)action).size(); j++)
                        handleAction((Entry)((Vector)action).elementAt(j));
                else
                    throw new ParserException("Parser.SymbolTable.handleCondition bad if structure", 100);
            }
        }

        catch (ExpressionException e) {
            throw new ParserException("Parser.Symboltable.handleCondition bad if condition " + e, 100);
        }
        catch (VariableNotDefinedException e) {
            throw new ParserException("Parser.Symboltable.handleCondition Variable not defined in if condition " + e.getMessage(), 100);
        }
        catch (VariableHasNoValueException e) {
            throw new ParserException("Parser.Symboltable.handleCondition Variable without value in if condition " + e.getMessage(), 100);
        }
    }

    /**
     * true if a component is defined
     */
    protected boolean hasComponent(Object key) {
        // Predefined names for IP also count as defined.
        boolean res = myComponents.containsKey(key);
        if (!res)
            res = hasPredef(key, IP);
        return res;
    }

    /**
    * Adds an entry to the list of entries to be analized
    * later.
    */
    public void addEntry(Entry entry, int lineNumber) {
        // Queues the entry with its line number; nothing is processed until processEntries.
        unHandledEntrys.addElement(new EntryHolder(entry, lineNumber));
        counter++;
    }

    /**
     * Stores error in the predefined ERROR variable, which readValue sets to 0 before each request
     * and to the device's error status when one comes back.
     */
    private void setError(int error) {
        DataType item = getComponent("predef.ERROR");
        item.value = new Integer(error);
    }

    /**
     * Classifies a name. "#" or "##" followed by digits, such as "#3" or "##12", is
     * SPECIAL_VARIABLE; any other name starting with "#", including "#", "##" and "#x", is
     * STARTS_WITH_DIEZ; ARRAY_INDEX, LOCAL_DATA and COMPONENTS are ARRAY_INDEX_VARIABLE; all other
     * names are REGULAR.
     */
    private int isSpecialVariable(String name) {
        if (name.startsWith("#")) {
            int from = name.startsWith("##") ? 1 : 0;
            if (from + 1 < name.length())
                try {
                    Integer.parseInt(name.substring(from + 1));
                    return SPECIAL_VARIABLE;
                }
                catch (NumberFormatException x) {}

            return STARTS_WITH_DIEZ;
        }

        if (name.equals("ARRAY_INDEX"))
            return ARRAY_INDEX_VARIABLE;

        if (name.equals("LOCAL_DATA"))
            return ARRAY_INDEX_VARIABLE;

        if (name.equals("COMPONENTS"))
            return ARRAY_INDEX_VARIABLE;

        return REGULAR;
    }

    /**
     * Prefixes a name with the active scopes, joined by dots. Empty names, literals (starting with
     * a quote or digit, or true or false) and names already starting with the first scope plus a
     * dot are left as they are. With scopes ["s/main", "panel"], "x" becomes "s/main.panel.x". A
     * String argument yields a new String, while for a Vector the name at position 0 is replaced
     * in place and the same Vector returned; null yields the empty string.
     */
    Object concatScope(Object n) {
        if (n == null)
            return "";

        String name = null;
        if (n instanceof String)
            name = (String)n;
        else
            name = (String)((Vector)n).firstElement();

        if (name.length() == 0)
            name = "";

        else if (name.charAt(0) != '"' && !Character.isDigit(name.charAt(0)) && !name.equalsIgnoreCase("true") && !name.equalsIgnoreCase("false"))
            if (activeScope.size() != 0) {
                // Only the first scope is tested, so a partly qualified name gets the full prefix:
                // with the scopes above, "panel.x" becomes "s/main.panel.panel.x".
                if (!name.startsWith(activeScope.elementAt(0) + ".")) {
                    String variable = "";
                    for (int j = 0; j < activeScope.size(); j++) {
                        try {
                            variable += (String)activeScope.elementAt(j) + ".";
                        }
                        catch (ClassCastException x1) {
                            // A Vector element is an array scope of name and index: its name is
                            // qualified with the scopes before it, the element is looked up, and
                            // the last segment of the element's key is used as the scope name. The
                            // last scope is taken off the stack during the lookup and put back
                            // afterwards.
                            Vector v = (Vector)((Vector)activeScope.elementAt(j)).clone();
                            v.setElementAt(variable + (String)v.elementAt(0), 0);

                            int sz = activeScope.size() - 1;
                            Object o = activeScope.elementAt(sz);
                            activeScope.removeElementAt(sz);
                            DataType d = getComponent(v);
                            activeScope.addElement(o);

                            variable += d.key.substring(d.key.lastIndexOf('.') + 1) + ".";
                        }
                    }
                    variable += name;
                    name = variable;
                }
            }

        if (n instanceof String)
            return name;
        else {
            ((Vector)n).setElementAt(name, 0);
            return n;
        }
    }

    /**
     * Reads one field of a component, by field code, for getObject; a missing entry raises
     * VariableNotDefinedException. Most fields read the GUI object, and a part of a complex
     * component reads through its father at the part's position in the father's parameters. Field
     * codes without a case need a SimpleGUI and read the common parameter that
     * getObjParamForKeyword maps them to.
     */
    protected Object getComponentField(Object cname, int field, Vector params) throws ParserException, VariableNotDefinedException {
        DataType c = getComponent(cname);

        if (c == null) {
                throw new VariableNotDefinedException("Parser.SymbolTable.getComponentField " +
                                       cname + " is not defined");
            }
        int indexInComplex=-1;
        switch (field) {
            case 1:
        	// A Frame answers with its title and a type 22 entry with its stored title; other
        	// components read value 105.
        	if (c.value instanceof Frame)
        	    return ((Frame)c.value).getTitle();
                if (c.type == 22)
                    return c.title;
                checkItemValidity(c, cname);

                if (c.isComplexPart()) {
                    indexInComplex=c.father.parameters.indexOf(c);
                    return ((ComplexGUI)c.father.value).getValue(105, indexInComplex);
                }
                else
                    return ((CommonGUI)c.value).getValue(105, 0);

            case 2:
                // The bit mask is kept on the entry itself, not on the component.
                if (c.value instanceof Container || c.value instanceof CommonGUI || c.value instanceof CheckboxGroup)
                    return c.bitMask;
                throw new ParserException("Parser.SymbolTable.getComponentField : Can't refer to " + cname + " BIT_MASK !", 7);

            case 3:
                // A GUI component holds its object id as a common parameter; other entries keep it
                // in objectID.
                if (c.value instanceof CommonGUI)
                    return ((CommonGUI)c.value).getCommonParameters(getObjParamForKeyword(field), -1);
                return c.objectID;

            case 8:
                checkItemValidity(c, cname);
                return ((CommonGUI)c.value).getName(-1);

            case 9:
                if (c.value instanceof CommonGUI)
                    return ((CommonGUI)c.value).getCommonParameters(getObjParamForKeyword(field), -1);
                throw new ParserException("Parser.SymbolTable.getComponentField " + cname + "can't have REFRESH_TIME because it is not a component", 11);

            case 12:
                // params[0] is the element index, read through getSource as an integer; an index
                // outside the component's data is reported as a missing element.
                if (params == null)
                    throw new ParserException("Parser.SymbolTable.getComponentField " + cname + " missing index for ELEMENT_AT field", 12);
                DataType src = getSource( params.elementAt(0), 4);
                try {
                    if (c.isComplexPart()) {
                        indexInComplex=c.father.parameters.indexOf(c);
                        return ((ComplexGUI)c.father.value).getValue(105,
                                                   indexInComplex, ((Integer) src.value).intValue());
                    }
                    else
                        return ((SimpleGUI)c.value).getValue(105,
                                          ((Integer) src.value).intValue());
                }
                catch (ArrayIndexOutOfBoundsException x) {
                    throw new ParserException("Parser.SymbolTable.getComponentField " + cname +
                                              ".ELEMENT_AT(" + src.value +
                                              ") does not exists", 11);
                }

            case 13:
                try {
		    // For a BitSet the field gives the position of the last set bit, through
		    // Convert.lastBitON.
		    if (c.value instanceof BitSet)
			return new Integer(Convert.lastBitON((BitSet)c.value));				    

                    if (!(c.value instanceof SimpleGUI))
                        throw new ParserException("Parser.SymbolTable.getComponentField " + cname + " need to be a SimpleGUI to use ELEMENTS_NUM field", 7);

                    if (c.isComplexPart()) {
                        indexInComplex=c.father.parameters.indexOf(c);
                        return ((ComplexGUI)c.father.value).getValue(113, indexInComplex);
                    }
                    else
                        return ((SimpleGUI)c.value).getValue(113, 0);
                }
                catch (ArrayIndexOutOfBoundsException x) {
                    throw new ParserException("Parser.SymbolTable.getComponentField " + cname +
                                              ".ELEMENTS_NUM(" + indexInComplex +
                                              ") does not exists", 11);
                }

            case 17:
                // A Dframe answers directly. A complex part uses its father's help URL.
                if (c.value instanceof Dframe)
                    return ((Dframe)c.value).getHelpURL();
                checkItemValidity(c, cname);

                if (c.isComplexPart())
                    return ((CommonGUI)c.father.value).getHelpURL();
                else
                    return ((CommonGUI)c.value).getHelpURL();
            case 18:
                checkItemValidity(c, cname);
                return ((CommonGUI)c.value).getClonedValueCalculator();

            case 19:
                checkItemValidity(c, cname);
                return ((CommonGUI)c.value).getCommonParameters(getObjParamForKeyword(field), -1);

            case 21:
                checkItemValidity(c, cname);
                return ((CommonGUI)c.value).getCommonParameters(getObjParamForKeyword(field), -1);

            case 23:
                checkItemValidity(c, cname);
                return ((CommonGUI)c.value).getFilter(-1);

            case 26:

                if (!(c.value instanceof RMenuItem))
                    throw new ParserException("Parser.SymbolTable.getComponentField " + cname + " is not a MenuItem", 7);
                // Only menu items have this field, read as value 127.
                return ((CommonGUI)c.value).getValue(127, 0);

            case 28:
                checkItemValidity(c, cname);
                // Returns the component object itself after checking that it is valid.
                return c.value;
            default:
                if (!(c.value instanceof SimpleGUI))
                    throw new VariableNotDefinedException("Parser.SymbolTable.getComponentField " +
                                           cname + " is not SimpleGui");
                return ((SimpleGUI) c.value).getCommonParameters(getObjParamForKeyword(field), 0);
        }
    }

    /**
     * Reads a variable or a component field by name, with no extra parameters.
     */
    private Object getObject(String objName) throws ParserException, VariableNotDefinedException, VariableHasNoValueException {
        return getObject(objName, null);
    }

    /**
     * Without a dot, the name is qualified with the active scopes and its entry's value returned;
     * a missing entry or null value throws. With a dot, the text after the last dot must be a
     * field keyword in Keywords.compStructure and the text before it names the component, so
     * "main.btn.BIT_MASK" reads the BIT_MASK field of "main.btn".
     */
    private Object getObject(String objName, Vector params) throws ParserException, VariableHasNoValueException, VariableNotDefinedException {
        int index = objName.lastIndexOf('.');
        if (index == -1) {
            DataType d = getComponent(concatScope(objName));

            if (d != null) {
                if (d.value == null)
                    throw new VariableHasNoValueException("Parser.SymbolTable.getObject : " + objName + " has no value.");
                return d.value;
            }

            throw new VariableNotDefinedException("Parser.SymbolTable.getObject : " + objName + " is not defined.");
        }

        int type = Find.searchKeyword(Keywords.compStructure, objName.substring(index + 1));
        if (type == -1)
            throw new VariableNotDefinedException("Parser.SymbolTable.getObject : " + objName +
                                   " is not defined or " +
                                   objName.substring(index + 1) + " is not a valid field name.");

        return getComponentField(concatScope(objName.substring(0, index)), type, params);
    }

  /**
   * Executes one queued entry by its action code. The key is first qualified with the active
   * scopes, a trailing .THIS is removed on a copy of the entry, and the item is looked up before
   * the switch carries out the action. Any exception, including a ParserException from a nested
   * entry, is wrapped by createActionHandlingException so the caller learns the failing entry and
   * line.
   */
  void handleAction(Entry entry) throws ParserException
  {
     boolean add = false ;
     Vector v = null ;
     boolean isThis = false ;
     String value = null ;

     try
     {
        // handle the DEBUG key

        if(entry.actionType == 2001 && entry.key.equals("DEBUG"))
        {
           if(entry.value instanceof String)
           {
              if(entry.value.equals("1"))
                 ServerInterlink.debug = true ;
              else
                 ServerInterlink.debug = false ;
           }
           else if(entry.value instanceof Integer)
           {
              if(((Integer)entry.value).intValue() == 1)
                 ServerInterlink.debug = true ;
              else ServerInterlink.debug = false ;
           }
           else
              throw new ParserException("Parser.SymbolTable.handleAction: DEBUG flag with wrong value",
                                        100);

           return ;
        }
        // Scope starts and function declarations keep their key as written, so the name pushed on
        // activeScope and the outermost path come from the key as written.
        if(activeScope.size() > 0 && entry.actionType != 2005 // scope start
           && entry.actionType != 1041) // function declaration
           entry.key = concatScope(entry.key) ;

        String tmp = entry.key instanceof String ? (String)entry.key :
                              (String)(((Vector)entry.key).firstElement()) ;

        isThis = tmp.endsWith(".THIS") ;
        if(isThis) // THIS is assumed to be in the end of the key
        {
           while(tmp.endsWith(".THIS"))
              tmp = tmp.substring(0 , tmp.length() - 5) ;

           // The entry is copied before its key changes, so the queued original keeps .THIS for
           // later runs.
           entry = entry.semiClone() ; // avoid changing the original keys

           if(entry.key instanceof String)
              entry.key = tmp ;
           else
              ((Vector)entry.key).setElementAt(tmp , 0) ;
        }

        // try to find it in the symbol table

        DataType item = getComponent(entry.key) ;
        DataType src = null ;

        switch(entry.actionType)
        {
           case 2001: // assignment
              try
              {
                 assign(entry) ;
              }
              catch(ClassCastException cce)
              {
                 throw new ParserException("Parser.SymbolTable.Assign: " +
                                           entry.key + " error in assignment type mismatch", 8) ;
              }
              break ;

           case 2002: // function launch
              // parameters[0] is the function code; the rest are expressions calculated now, with
              // variables resolved, and then checked with checkFuncParams.
              int function = ((Integer)entry.parameters.elementAt(0)).intValue() ;

              Vector paramList = new Vector() ;
              for(int i = 1 ; i < entry.parameters.size() ; i++)
                 paramList.addElement(((ExpressionHandler)entry.parameters.elementAt(i)).Calculate(this)) ;

              if(!checkFuncParams(function , paramList))
                 throw new ParserException("Parser.SymbolTable.handleAction: " +
                                 "function parameter doesn't match function definition", 100) ;

              Object o = entry.key ;
              // The key is tried as it is first, then with the scope prefix.
              DataType dt = getComponent(o) ;
              if(dt == null)
              {
                 o = concatScope(entry.key) ;
                 dt = getComponent(o) ;
              }

              if(dt == null || dt.value == null)
                 throw new ParserException("Parser.SymbolTable.handleAction: component " + o +
                                                      " undefined" , 100) ;

              performFunction(dt.value , function , paramList) ;

              break ;

           case 2004: // merge an internal parameter into the symbol table
              if (item == null)
                 throw new ParserException("Parser.SymbolTable.handleAction: " +
                                 entry.key + " not in SymbolTable", 7);


              // Only nested scopes take parameters here; those of the outermost scope were turned
              // into assignments by myProcessEntries. The top of LocalData is the argument for
              // this parameter, and finding the "@@" marker there instead means the caller passed
              // too few.
              if(numberOfScopes != 1) // main does not get parameters
              {
                 int j = LocalData.size() ;

                 // The marker is compared by reference, which works because both sides are the
                 // same interned string literal.
                 if(LocalData.elementAt(j-1) == "@@") // wrong number of parameters
                    throw new ParserException("Parser.SymbolTable.handleAction: wrong number of external parameters" , 100) ;

                 // The argument is assigned through a new Entry keyed by the parameter's name.
                 assign(new Entry(item.key , LocalData.elementAt(LocalData.size() - 1) , 0 , entry.scriptFile , entry.lineNumber));
                 LocalData.removeElementAt(LocalData.size() - 1) ;
              }
              break ;

           case 1041: // function declaration
              // A function declaration counts a scope and then shares the scope-start code below,
              // but pushes no marker and no scope name.
              numberOfScopes++ ;

           case  2005: // scope start

              iniName = (String)entry.parameters.firstElement() ;

              if(entry.actionType == 2005)
              {
                 numberOfScopes++ ;

                   if(activeScope.size() != 0) // mark the start of this scope's parameters
                     LocalData.addElement("@@") ;
              }

              // Arguments are pushed last to first, so the first parameter entry pops the first
              // argument: arguments [a, b] leave [..., "@@", b, a], and a is assigned first.
              if(entry.value != null)
                for(int i = ((Vector)entry.value).size() - 1 ; i >=0 ; i--)
                    LocalData.addElement
                              (concatScope((String)((Vector)entry.value).elementAt(i))) ;

                 if(entry.actionType == 2005)
                    activeScope.addElement(entry.key) ;

               // handle path to scope0
                 if(entry.actionType == 2005 && activeScope.size() == 1)
                 {
                    int index = Math.max(((String)entry.key).lastIndexOf('\\'),
                                        ((String)entry.key).lastIndexOf('/')) + 1 ;

                    pathToScope0 = ((String)entry.key).substring(0 , index) ;
                    pathToScope0Length = pathToScope0.length() ;
                    firstScope = ((String)entry.key).substring(index) + '.' ;
                 }

             break ;

           case 2006: // scope end
               numberOfScopes-- ;
               iniName = (String)entry.parameters.firstElement() ;

                   // After the scope is popped, a nested scope must have used all its arguments,
                   // leaving its "@@" marker on top, which is then removed; the outermost scope
                   // has no marker.
                   boolean outermostScope = activeScope.size() == 1 ;
               activeScope.removeElementAt(activeScope.size() - 1) ;

                 // handle external parameters
               if(!outermostScope && LocalData.elementAt(LocalData.size() - 1) != "@@") // wrong number of parameters
                  throw new ParserException("Parser.SymbolTable.handleAction: wrong number of external parameters" , 100) ;

                   if(!outermostScope)
               LocalData.removeElementAt(LocalData.size() - 1) ;

               break ;

           case 2007: // launch event handler

              buildDframeEvent(entry) ;
              break ;

           case 2008: // nothing to do here

              break ;

           case 2009: // change the item type

              if (item == null)
                 throw new ParserException("Parser.SymbolTable.handleAction: " +
                                 entry.key + " not in SymbolTable", 7);

              // Only the entry's type changes, to 28 here and to 29 for action 2010; its value is
              // kept.
              item.type = 28 ;
              break ;

           case 2010: // change the item type

              if (item == null)
                 throw new ParserException("Parser.SymbolTable.handleAction: " +
                                 entry.key + " not in SymbolTable", 7);

              item.type = 29 ;
              break ;

           case 2011: // condition
              handleCondition(entry) ;
              break ;

           case 2012: // while
              handleWhile(entry) ;
              break ;

           case 2019: // debug print
              Enumeration elements = entry.parameters.elements() ;
              // Each expression is calculated and printed to standard output.
              while(elements.hasMoreElements())
                 System.out.println(((ExpressionHandler)elements.nextElement()).Calculate(this)) ;
              break ;

           case 2016: // nothing to do here
              break ;

           case 2013: // error - end while when not in while
              // A while end reaching this code lies outside a while block and fails.
              throw new ParserException("Parser.SymbolTable.handleAction: bad while end", 7);

           case 2017: // end of function
              // A function end only lowers numberOfScopes, since function declarations push
              // nothing on activeScope.
              numberOfScopes-- ;
              iniName = (String)entry.parameters.firstElement() ;
              break ;

           case 2018: // clear event
           {
              // Removes event handlers: source and event type are resolved, the component stops
              // reporting the event, and every stored key equal to the new EventKey is removed
              // along with the data at the same index. A null source entry skips the removal.
              DataType dt1 = getSource(entry.key , 0) ;
              DataType dt2 = getSource(entry.value , 4) ;
              if(dt2 == null)
                 throw new ParserException("Parser.SymbolTable.handleAction: wrong type " +
                          entry.value + " must be integer for CLEAR_EVENT of " + entry.key , 7) ;

              int type = ((Integer)dt2.value).intValue() ;

              if(dt1 != null)
              {
                 if(!(dt1.value instanceof CommonGUI))
                    throw new ParserException("Parser.SymbolTable.handleAction: wrong source " +
                                     entry.key + " must be CommonGUI for CLEAR_EVENT" , 7) ;

                 EventKey key = new EventKey((CommonGUI)dt1.value , type) ;
                 if(key.source != null)
                    ((CommonGUI)key.source).clearEvent(key.OSEvent) ;

                 // remove every handler registered for this key
                 int index = eventsKeys.indexOf(key) ;
                 while(index != -1)
                 {
                    eventsKeys.removeElementAt(index) ;
                    eventsData.removeElementAt(index) ;
                    index = eventsKeys.indexOf(key) ;
                 }
              }
              break ;
           }

           case 1001: // simple variable
              // Read as (one scope and isThis) or not isThis: a declaration ending in .THIS builds
              // the variable only in the outermost scope and is skipped in nested ones.
              if(activeScope.size() == 1 && isThis || !isThis)
                 buildVariable(entry) ;
              break ;

           case 1003: // predef variable

              // Copies the declared entry into the predefined table under "predef" plus its last
              // segment, so "main.x" is stored as "predef.x" for this IP.
              item = getComponent(entry.key) ;
              if(item == null)
                 throw new ParserException("Parser.SymbolTable.handleAction: " +
                                           entry.key + " not in SymbolTable", 7);

              if(item != null)
              {
                 DataType dt1 = item.semiClone() ;

                 String s1 = dt1.key ;
                 dt1.key = "predef" + s1.substring(s1.lastIndexOf('.')) ;

                 PreDefTable.setPreDef(dt1 , IP) ;
              }
              else
                 throw new ParserException("Parser.SymbolTable.handleAction : unknown predef variable " +
                                           entry.key, 7) ;

              break ;

           case 1002: // read the value of the item

              if (item == null)
                 throw new ParserException("Parser.SymbolTable.handleAction: " +
                       "get value for a non mib object " + entry.key, 8);

              // Fetches the value from the device; see readValue.
              readValue(item) ;
              break ;

           case 1033: // set resizable
              // Type 22 entries accept the action and ignore it.
              if(item.type == 22)
                 break ; // ignored for this item type
              if(!(item.value instanceof Frame))
                  throw new ParserException("Parser.SymbolTable.handleAction" +
                                        " can not set resizable for a non frame object", 13) ;
              ExpressionHandler eh = (ExpressionHandler)((Vector)entry.value).elementAt(0) ;
              boolean res = ((Boolean)eh.Calculate(this)).booleanValue() ;
              ((Frame)item.value).setResizable(res) ;
              break ;

           case 1025: // write a value in a variable as STRING
              // Each expression is turned into text and added as value 101; a part of a complex
              // component sets it on its father at the part's position instead.
              checkItemValidity(item , entry.key) ;
              v = (Vector)entry.value ;

              for(int i = 0 ; i < v.size() ; i++)
              {
                 eh = (ExpressionHandler)v.elementAt(i) ;
                 value = (eh.Calculate(this)).toString() ;

                 if(item.isComplexPart())
                 {
                    int indexInComplex = item.father.parameters.indexOf(item) ;
                    ((ComplexGUI)item.father.value).setValue(101 , indexInComplex , value) ;
                 }
                 else
                   ((CommonGUI)item.value).addValue(101 , value) ;
              }

              break ;

           case 1017: // add component to a container
              // Adds the component named at position 0 of entry.value to the container item, with
              // positions 1 and on as location parameters. The container must be a Container,
              // CheckboxGroup or RComponentListItem and not an RDataComponent, and the added
              // component a Container or CommonGUI that was not added before.
              if (item == null || !(item.value instanceof Container ||
                           (item.value instanceof CheckboxGroup) || item.value instanceof RComponentListItem)
                           || item.value instanceof RDataComponent )
                 throw new ParserException
                    ( "Parser.SymbolTable.handleAction: it is not allowed to add components to " +
                       entry.key , 7);

              // Resolved with expected type 0, so any kind comes back and the checks below decide.
              src = getSource(((Vector)entry.value).elementAt(0) , 0) ; // the added component

              if(src != null && (item.value instanceof CheckboxGroup) &&
                 !(src.value instanceof RCheckbox))
                 throw new ParserException("Parser.SymbolTable.handleAction: Can't add object" +
                              " other than Checkbox to CheckboxGroup" , 7) ;

              if(src == null || !(src.value instanceof Container || src.value instanceof CommonGUI))
                 throw new ParserException("Parser.SymbolTable.handleAction: " +
                                                      "Container not in SymbolTable", 7);

              if(src.wasAdded)
                 throw new ParserException("Parser.SymbolTable.handleAction: " +
                         "The component [" + src.key + "] was added to another container" , 7) ;

              // menus are not added to the container itself: they go to the
              // server toolbar or to the dframe
              if(src.value instanceof RMenu)
              {
                 // A menu may go only to a Frame or a type 22 entry, unless it is a popup menu; a
                 // type 24 target keeps it in its own parameters, any other target passes it to
                 // dframe.
                 if(!(item.value instanceof Frame) &&
                    item.type != 22 &&
                    !(src.value instanceof RPopupMenu))
                  throw new ParserException
                             ("Parser.SymbolTable.handleAction: adding a menu not to a frame", 7) ;

                 if(item.type == 24) // to be added to the serverToolbar
                 {
                    item.parameters.addElement(src) ;
                    break ;
                 }
                 else // add it to the dframe
                 {
                    dframe.parameters.addElement(src) ;
                    break ;
                 }
              }

              if(item == dframe && !(item.value instanceof RComponentListItem)) // this is a dframe
                 item = __mainPanel ; // components of the dframe go into the __mainPanel

              // A checkbox joins the group through the AWT CheckboxGroup and is not marked as
              // added, so it can still be placed in a container.
              if(src.value instanceof RCheckbox && (item.value instanceof CheckboxGroup))
              {
                 Checkbox cb = (Checkbox)(((RCheckbox)src.value).getComponent()) ;
                 cb.setCheckboxGroup((CheckboxGroup)(item.value)) ;
                 break ;
              }

              // wasAdded is set before the remaining steps, so the same component cannot be added
              // a second time.
              src.wasAdded = true ;

              item.parameters.addElement(src) ;

              // Only list items record their container in father here.
              if(src.value instanceof RComponentListItem) // keep track of the containing item
                 src.father = item ;

              if(src.value instanceof RDataComponent ||
                 src.value instanceof SimplePart || // this is a component which will not be added to an "ordinary" container
                 src.value instanceof RDataTableComponent)
                 break ;

              // The location parameters are calculated now and stored on the added entry for
              // checkLocationValidity.
              v = new Vector() ;

              for(int i = 1 ; i < ((Vector)entry.value).size() ; i++) // the rest of the vector is parms
              {
               eh = (ExpressionHandler)((Vector)entry.value).elementAt(i) ;
               v.addElement((eh.Calculate(this))) ;
              }

              src.location = v ;
              LayoutManager l = null ;

              if(!(item.value instanceof Container) && !(item.value instanceof RComponentListItem))
                 break ; // no layout to check

              // The layout code comes from the container's current layout: a scroll pane's main
              // panel, a list item's inner component, or the container itself. A null layout gives
              // code 8, and a layout of another class leaves the code unchanged.
              if(!(item.value instanceof ScrollPane))
              {
                 if(!(item.value instanceof RComponentListItem))
                    l = ((Container)item.value).getLayout() ;
                 else
                    l = ((Container)((RComponentListItem)item.value).getComponent()).getLayout() ;
              }
              else
                 l = ((RScrollPane)item.value).getMainPanel().getLayout() ;

              if(l == null)
                 src.layout = 8 ;
              else if(l instanceof FlowLayout)
                 src.layout = 1 ;
              else if(l instanceof BorderLayout)
                 src.layout = 2 ;
              else if(l instanceof GridLayout)
                 src.layout = 3 ;
              else if(l instanceof GridBagLayout)
                 src.layout = 4 ;
              else if(l instanceof CardLayout)
                 src.layout = 5 ;
              else if(l instanceof XyLayout)
                 src.layout = 6 ;
              else if(l instanceof VerticalFlowLayout)
                 src.layout = 7 ;

          // check validity of location for the added component and the containing one
              checkLocationValidity(src) ;

              break ;

           case 1019: // add the named sub-items to the item

              // Adds each named sub-item to item. A components list receives the sub-item's value
              // as value 107 and queues containers in containersToBuild; a SimplePart becomes a
              // child part of item, and of a ComplexGUI also as value 107; other sub-items are
              // appended to item's parameters unless item is an RComponentListItem.
              if(item == null)
                 throw new ParserException("Parser.SymbolTable.handleAction variable " +
                           entry.key + " is not defined in ADD_ITEM and ADD_SUBITEM" , 100) ;
              if(! (item.value instanceof CommonGUI))
                 throw new ParserException("Parser.SymbolTable.handleAction variable " +
                     entry.key + " does not support ADD_ITEM and ADD_SUBITEM " , 100) ;

              v = (Vector)entry.value ;
              for(int i = 0 ; i < v.size(); i++)
              {
                 value = (String)v.elementAt(i) ;
                 src = getSource(value , 0) ;
                 // Sub-items of a SimpleComponent record it as their father, whichever branch
                 // follows.
                 if(item.value instanceof SimpleComponent)
                    src.father = item ;
                 if(item.value instanceof RComponentsList)
                 {
                     ((RComponentsList)item.value).addValue(107 , src.value) ;
                     if(src.value instanceof Container)
                        containersToBuild.addElement(src) ;
                 }
                 else if(src.value instanceof SimplePart)
                 {
                    src.father = item ;
                    item.parameters.addElement(src) ;
                    if(item.value instanceof ComplexGUI)
                       ((ComplexGUI)(item.value)).addValue(107 , src.value) ;
                 }
                 else if(! (item.value instanceof RComponentListItem))
                    item.parameters.addElement (src) ;
              }

              break ;


           case 1020: // set enabled
              checkItemValidity(item , entry.key) ;
              eh = (ExpressionHandler)((Vector)entry.value).elementAt(0) ;
              assignStatusField(item , 1 , ((Boolean)eh.Calculate(this)).booleanValue()) ;
              break ;

           case 1022: // set editable
              checkItemValidity(item , entry.key) ;
              eh = (ExpressionHandler)((Vector)entry.value).elementAt(0) ;
              assignStatusField(item , 3 , ((Boolean)eh.Calculate(this)).booleanValue()) ;
              break ;

           case 1021: //set visible
              eh = (ExpressionHandler)((Vector)entry.value).elementAt(0) ;

              if(item == null)
                 throw new ParserException("Parser.SymbolTable.HandleAction unknown object to set visible") ;

              // Containers are shown or hidden directly, and a Dframe has
              // setVisibleAttribute(false) called first; other components set status flag 2.
              boolean status = ((Boolean)eh.Calculate(this)).booleanValue() ;

              if(item.value instanceof Container)
              {
                 if(item.value instanceof Dframe)

                    ((Dframe)item.value).setVisibleAttribute(false) ;

                 ((Container)item.value).setVisible(status) ;
                 break ;
              }

              checkItemValidity(item , entry.key) ;
              assignStatusField(item , 2 , status) ;
              break ;

           case 1026: // set visible size

              setVisibleSize(entry) ;
              break ;

           case 1016: // set size

              setSize(entry) ;
              break ;

           case 1027: // set error component
              checkItemValidity(item , entry.key) ;
              errorComponent = item ;
              break ;

           case 1035: // set status component
              checkItemValidity(item , entry.key) ;
              statusComponent = item ;
              break ;

           case 1047: // append
              add = true ; // the diff from set, the rest of the code is similar to set
           case 1032: // set
              setValueCalculator(item , (Vector)entry.value , add) ;
              break ;

           case 1030: // add key-value mapping
               try
               {
                  // ADD_KEY_VALUES takes a value, a key type and an optional length, and key type
                  // 3 requires the length. The three are packed into a Vector in that order and
                  // added as common parameter 5.
                  if(item == null)
                     throw new ParserException("Parser.SymbolTable.handleAction " + entry.key+
                                               " for ADD_KEY_VALUES does not exist" , 11 ) ;

                  if(!(item.value instanceof SimpleGUI))
                     throw new ParserException("Parser.SymbolTable.handleAction" + entry.key+
                                                " for ADD_KEY_VALUES not a SimpleGUI" , 8) ;

                  v = (Vector)entry.value ;
                  Vector v1 = new Vector() ;
                  eh = (ExpressionHandler)v.elementAt(0) ;
                  value = eh.Calculate(this).toString() ;
                  v1.addElement(value) ;

                  eh = (ExpressionHandler)v.elementAt(1) ;
                  Integer keyType = (Integer)eh.Calculate(this) ;
                  int i = keyType.intValue() ;

                  if (i == 3 && v.size() < 3)
                     throw new ParserException("Length must be supplied with FIXED STRING key type") ;

                  v1.addElement(keyType) ;

                  if(v.size() >= 3)
                  {
                     eh = (ExpressionHandler)v.elementAt(2) ;
                     v1.addElement((Integer)eh.Calculate(this)) ;
                  }

                  ((SimpleGUI)item.value).addCommonParameters(5 , v1) ;
               }
               catch(ArrayIndexOutOfBoundsException e)
               {
                  throw new ParserException("Parser.SymbolTable.HandleAction " + entry.key +
                                        " missing parameters for ADD_KEY_VALUE " ,12) ;
               }
               catch(ClassCastException e)
               {
                  throw new ParserException("Parser.SymbolTable.HandleAction " + entry.key +
                                        " bad parameters type for ADD_KEY_VALUES "  ,8) ;
               }
              break ;

           case 1048: // set paramters
              setParameters(item , (Vector)entry.value) ;
              break ;

           case 1045: // add_empty entry
              checkItemValidity(item , entry.key) ;
              eh = (ExpressionHandler)((Vector)entry.value).elementAt(0) ;
              value = (String)((eh.Calculate(this))) ; // get the String
              ((CommonGUI)(item.value)).addEmptyEntry(value) ;
              break ;

           case 1046: // reset_empty_entries
              ((CommonGUI)(item.value)).resetEmptyEntries() ;
              break ;

           case 1031: // addValueEntry
               checkItemValidity(item , entry.key) ;
               try
               {
                  // If the second expression names an undefined variable, its text is looked up as
                  // a component name and that value is used instead.
                  eh = (ExpressionHandler)((Vector)entry.value).elementAt(0) ;
                  value = (String)eh.Calculate(this) ; // get the String
                  eh = (ExpressionHandler)((Vector)entry.value).elementAt(1) ;
                  Object o3 ;
                  try{o3 = eh.Calculate(this) ;}
                  catch(VariableNotDefinedException vnde)
                    {
                       src = getSource(((Vector)entry.value).elementAt(1).toString() , 0) ;
                       o3 = src.value ;
                    }
                  ((CommonGUI)(item.value)).addValueEntry(value , o3) ;
               }
               catch(ArrayIndexOutOfBoundsException e)
               {
                  throw new ParserException("Parser.SymbolTable.handleAction missining parameters for "+
                                            entry.key + ".addValueEntry" , 12) ;
               }
              break ;

           case 1036: // set_font
              if(!(item.value instanceof CommonGUI) && !(item.value instanceof Panel))
                 throw new ParserException("Parser.SymbolTable.handleAction: " +
                                           "Can't change font for " + item.key , 13) ;

              v = (Vector)entry.value ;
              eh = (ExpressionHandler)v.elementAt(0) ;
              // family indexes EnumFonts.keywords and must lie from 1 to length - 1; style and
              // size go straight to java.awt.Font.
              int family = ((Integer)eh.Calculate(this)).intValue() ;

              eh = (ExpressionHandler)v.elementAt(1) ;
              int style = ((Integer)eh.Calculate(this)).intValue() ;

              eh = (ExpressionHandler)v.elementAt(2) ;
              int size = ((Integer)eh.Calculate(this)).intValue() ;

              if(family <= 0 || family >= EnumFonts.keywords.length)
                 throw new ParserException("Parser.SymbolTable.handleAction Not a" +
                                                " correct font " + family , 13) ;

              if(item.value instanceof CommonGUI)
              {
                 if(!(((CommonGUI)item.value).getComponent() instanceof Component))
                   throw new ParserException("Parser.SymbolTable.handleAction: " +
                                          "Can't change font for " + item.key , 13) ;

                 ((Component)(((CommonGUI)item.value).getComponent()))
                                   .setFont(new Font(EnumFonts.keywords[family] , style , size)) ;
              }
              else
                 ((Panel)item.value).setFont(new Font(EnumFonts.keywords[family] , style , size)) ;

              break ;

           case 1039: // set_device_name
              if(item.value instanceof Dframe)
              {
                 // Here entry.value is a single ExpressionHandler, not a Vector; a null result
                 // leaves the device name unchanged.
                 ExpressionHandler ehandler = (ExpressionHandler)entry.value ;
                 String s = (String)ehandler.Calculate(this) ;
                 if(s != null)
                   ((Dframe)item.value).setDeviceName(s) ;
              }
              else
                 throw new ParserException("Parser.SymbolTable.handleAction: " +
                                          entry.key + " not a Dframe" , 7) ;
              break ;

           case 1040: // set_frozen_columns
              if(item.value instanceof RTable)
              {
                 ExpressionHandler ehandler = (ExpressionHandler)((Vector)entry.value).firstElement() ;
                 Integer frozenColumns = (Integer)ehandler.Calculate(this) ;
                 // A null result leaves the frozen column count unchanged.
                 if(frozenColumns != null)
                    ((RTable)item.value).setFrozenColumns(frozenColumns) ;
              }
              else
                 throw new ParserException("Parser.SymbolTable.handleAction: " +
                                          entry.key + " not a Table" , 7) ;
              break ;


           case 1038: // dock_to_north
              // The docked component is appended to the toolbar panel created with the Dframe,
              // with location North; menus are rejected.
              src = getSource(entry.value , 0) ;
              if(src == null || src.value instanceof RMenu)
                 throw new ParserException("Parser.SymbolTable.handleAction: " +
                           entry.value + " not in symbol table or this is a menu", 7) ;
              __toolbar.parameters.addElement(src) ;
              src.location.addElement("North") ;
              break ;

           case 1037: // dock_to_south
              // The docked component is appended to the status area panel created with the Dframe,
              // with location South; menus are rejected.
              src = getSource(entry.value , 0) ;
              if(src == null || src.value instanceof RMenu)
                 throw new ParserException("Parser.SymbolTable.handleAction: " +
                           entry.value + " not in symbol table or this is a menu", 7) ;
              __statusArea.parameters.addElement(src) ;
              src.location.addElement("South") ;
              break ;

           case 1028: // set_parameters
              // Position 0 is the parameter type and the rest are collected into fixParams, passed
              // together to setParameters of a SpecialParameters value.
              int type = -1 ;
              Vector fixParams = new Vector() ;
              v = (Vector)entry.value ;

              for(int i = 0 ; i < v.size() ; i++)
              {
                 o = (((ExpressionHandler)v.elementAt(i)).Calculate(this)) ;

                 if(i == 0)
                   type = ((Integer)o).intValue() ;
                 else
                   fixParams.addElement(o) ;
              }

              if(item.value instanceof SpecialParameters)
              {
                 try
                 {
                    ((SpecialParameters)(item.value)).setParameters(type , fixParams) ;
                 }
                 catch(Exception ee)
                 {
                    throw new ParserException("Parser.SymbolTable.handleAction: " +
                                 entry.key + " error in setParameters [" + ee.getMessage() + "]", 7) ;
                 }
              }
              else
                 throw new ParserException("Parser.SymbolTable.handleAction: " +
                                          entry.key + " not a CommonGUI" , 7) ;
              break ;

           case 1044: // remove
               if (item == null)
                  throw new ParserException("Parser.SymbolTable.handleAction: " +
                                entry.key + " not in SymbolTable", 7);

               src = getSource(entry.value , 0) ;
               if(src == null)
                   throw new ParserException("Parser.SymbolTable.handleAction: " +
                                                         "Container not in SymbolTable", 7);

               if(!((src.value instanceof CommonGUI) || (src.value instanceof Container)))
                  throw new ParserException("Parser.SymbolTable.handleAction: " +
                     "The component [" + src.key + "] should be container or CommonGUI." , 7) ;

               // For the screen entry the component is searched in the main panel, then the
               // toolbar, then the status area, and removed from the first that holds it; for
               // other containers it must be in item's own parameters.
               if(item == dframe)
               {
                  boolean found = false ;
                  if(__mainPanel.parameters.contains(src))
                  {
                     found = true ;
                     __mainPanel.parameters.removeElement(src) ;
                     break ;
                  }
                  else if(__toolbar.parameters.contains(src))
                  {
                     found = true ;
                     __toolbar.parameters.removeElement(src) ;
                     break ;
                  }
                  else if(__statusArea.parameters.contains(src))
                  {
                     found = true ;
                     __statusArea.parameters.removeElement(src) ;
                     break ;
                  }
                  if(!found)
                     throw new ParserException("Parser.SymbolTable.handleAction: " +
                           "The component [" + src.key + "] was not added to the Dframe." , 7) ;
               }
               else if(item.parameters.contains(src))
                     item.parameters.removeElement(src) ;
               else // nothing happen - exception
                   throw new ParserException("Parser.SymbolTable.handleAction: " +
                                       "The component [" + src.key + "] was not added to " + item.key + "." , 7) ;
               break ;

           case 1024: // setLayout

               setLayout(entry) ;
               break ;

          case 1042: // map key
              // entry.value holds the key code, the target component, the event type and optional
              // parameters. The key code is translated with EnumKeys.keys2KeyCode, a negative
              // result is rejected, and the mapping is added to the screen's Dframe; a null from
              // getSource for the target skips the mapping.
              v = (Vector)entry.value ;
              dt = getSource(v.elementAt(1) , 0) ;
              if (dt != null)
              {
                CommonEvent ce = new CommonEvent() ;
                ce.current = dt.value ;

                dt = getSource(v.elementAt(2) , 0) ; // the event type
                ce.OSEvent = ((Integer)dt.value).intValue() ;

                 dt = getSource(v.elementAt(0) , 0) ; // the key code
                int keyCode = EnumKeys.keys2KeyCode(((Integer)dt.value).intValue()) ;

                if(keyCode < 0)
                   throw new ParserException("Parser.SymbolTable.handleAction: " +
                                  "wrong key code " + v.elementAt(0) + " for map key" , 7) ;

                if(v.size() > 3)
                   ce.parameters = new Vector() ;

                for(int i = 3 ; i < v.size() ; i++)
                  ce.parameters.addElement(((ExpressionHandler)v.elementAt(i)).Calculate(this)) ;
                ((Dframe)dframe.value).addKeyMapping(keyCode , ce) ;
              }
            break ;

         case 1043: // drawString
            // Draws a string at (x, y) on a border panel, picture or button; the three expressions
            // give the text, x and y.
            if(!(item.value instanceof BorderPanel) && !(item.value instanceof RPicture) && !(item.value instanceof RButton))
               throw new ParserException("Parser.SymbolTable.handleAction" +
                              " can drawString only in BorderPanel, RPicture or RButton objects", 13) ;
            v = (Vector)entry.value ;
            eh = (ExpressionHandler)v.elementAt(0) ;
             String str = (String)eh.Calculate(this) ;
            eh = (ExpressionHandler)v.elementAt(1) ;
            int x = ((Integer)eh.Calculate(this)).intValue() ;
            eh = (ExpressionHandler)v.elementAt(2) ;
            int y = ((Integer)eh.Calculate(this)).intValue() ;
            if(item.value instanceof BorderPanel)
                ((BorderPanel)item.value).drawString(str , x , y) ;
             else if(item.value instanceof RPicture)
                ((RPicture)item.value).drawString(str , x , y) ;
             else
                ((RButton)item.value).drawString(str , x , y) ;
            break ;

         case 1034: // addLine
            v = (Vector)entry.value ;
            eh = (ExpressionHandler)v.elementAt(0) ;
            x = ((Integer)eh.Calculate(this)).intValue() ;
            eh = (ExpressionHandler)v.elementAt(1) ;
            y = ((Integer)eh.Calculate(this)).intValue() ;
            eh = (ExpressionHandler)v.elementAt(2) ;
            int x2 = ((Integer)eh.Calculate(this)).intValue() ;
            eh = (ExpressionHandler)v.elementAt(3) ;
            int y2 = ((Integer)eh.Calculate(this)).intValue() ;

            // A border panel takes the four coordinates; a graph also takes a color index at
            // position 4, resolved as an integer and looked up in EnumColor.colors.
            if(item.value instanceof BorderPanel)
               ((BorderPanel)item.value).addLine(x , y , x2 , y2) ;
            else if(item.value instanceof RGraph)
            {
               Color lineColor ;
               DataType dataType = null ;
               dataType = getSource(v.elementAt(4) , 4) ;
               int c = ((Integer)(dataType.value)).intValue() ;
               lineColor = EnumColor.colors[c] ;
               ((RGraph)item.value).addLine(x , y , x2 , y2 ,lineColor) ;
            }
            else
               throw new ParserException("Parser.SymbolTable.handleAction" +
                              " can not addLine for a non BorderPanel or non graph object", 13) ;
            break ;

         case 1029: // load picture
            // entry.value holds file name, width, height and optionally dx and dy; for a tree-view
            // column the fourth value is passed on as the image status.
            if (item == null)
               throw new ParserException("Parser.SymbolTable.handleAction" +
                    " object for load does not exist " + entry.key , 11) ;
            if(!(item.value instanceof RPicture) && !(item.value instanceof RButton) &&
               !(item.value instanceof RVlanButton) && !(item.value instanceof RTreeViewColumn) &&
               !(item.value instanceof RComponentListItem))
               throw new ParserException("Parser.SymbolTable.handleAction" +
                           " object for load not a picture " + entry.key , 8) ;

            try
            {
               // For picture
               int dx = 0 ,dy = 0;
               int imageStatus = 0;
               eh = (ExpressionHandler)((Vector)entry.value).elementAt(0) ;
               String filename = (String)eh.Calculate(this) ;

               eh = (ExpressionHandler)((Vector)entry.value).elementAt(1) ;
               Integer width = (Integer)eh.Calculate(this) ;

               eh = (ExpressionHandler)((Vector)entry.value).elementAt(2) ;
               Integer height = (Integer)eh.Calculate(this) ;

               if(((Vector)entry.value).size() > 3)
               {
                  eh = (ExpressionHandler)((Vector)entry.value).elementAt(3) ;
                  dx = ((Integer)eh.Calculate(this)).intValue() ;
                  imageStatus = dx;
               }

               if(((Vector)entry.value).size() > 4)
               {
                  eh = (ExpressionHandler)((Vector)entry.value).elementAt(4) ;
                  dy = ((Integer)eh.Calculate(this)).intValue() ;
               }

               // Both separator kinds become the platform separator, so "img/a.gif" and
               // "img\\a.gif" name the same file on any system.
               filename = filename.replace('/', File.separatorChar);
               filename = filename.replace('\\', File.separatorChar);


               // Pictures and list items take width and height as ints plus dx and dy, buttons
               // take them as Integers, a tree-view column takes the image status, and whatever
               // remains is an RVlanButton.
               if(item.value instanceof RPicture)
                  ((RPicture)item.value).setImageParameters(filename , width.intValue() , height.intValue() , dx , dy) ;
               else if(item.value instanceof RButton)
                  ((RButton)item.value).setImageParameters(filename , width , height) ;
               else if(item.value instanceof RTreeViewColumn)
                  ((RTreeViewColumn)item.value).setImageParameters(filename , width , height , imageStatus) ;
               else if(item.value instanceof RComponentListItem)
                  ((RPicture)((RComponentListItem)item.value).getComponent()).setImageParameters(filename , width.intValue() , height.intValue() , dx , dy) ;
               else // VlanButton
                  ((RVlanButton)item.value).setImageParameters(filename , width , height) ;

            }
            catch(FilerException e)
               // error in reading the image file
            {
               throw new ParserException(e.getMessage() , 100) ;
            }
            catch(ArrayIndexOutOfBoundsException e)
               {throw new ParserException("Parser.SymbolTable.HandleAction missing parameters for load " , 12) ;}
            catch(ClassCastException e)
               {throw new ParserException("Parser.SymbolTable.HandleAction bad parameters type for load " , 8) ;}
            catch(IOException e)
               {throw new ParserException("Parser.SymbolTable.HandleAction Error in read picture file " , 8) ;}

            break ;

         default:
            throw new ParserException("Parser.SymbolTable.handleAction: unknown action" , 100) ;

       }
     }

     catch(ParserException pe)
     {
        // Every failure is wrapped with the entry and its line; a nested ParserException keeps the
        // innermost entry and line, so an error inside an if or while block points at the failing
        // statement.
        throw createActionHandlingException(pe , entry) ;
     }
     catch(ExpressionException ee)
     {
        throw createActionHandlingException(ee , entry) ;
     }
     catch(VariableNotDefinedException vnde)
     {
        throw createActionHandlingException(vnde , entry) ;
     }
     catch(ArrayIndexOutOfBoundsException obe)
     {
        throw createActionHandlingException(obe , entry) ;
     }
     catch(ClassCastException cce)
     {
        throw createActionHandlingException(cce , entry) ;
     }
     catch(InternalError ie)
     {
        throw createActionHandlingException(ie , entry) ;
     }
     catch(Exception ee)
     {
        throw createActionHandlingException(ee , entry) ;
     }
  }	 
	
	/**
	 * Uses the same layout codes and parameter counts as checkAndSetLayout, but installs the
	 * layout on the RScrollPane's main panel instead of the scroll pane. A three-parameter card
	 * layout here reads its third parameter as an integer, where 1 means true, while
	 * checkAndSetLayout casts it to Boolean.
	 */
	private void checkAndSetLayoutForScrollPane(int type,Container item,Vector Parameters) throws ParserException {
		try {
			 int align; 
			 switch (type) {
				case 1:
					switch (Parameters.size()) {
							case 0: 
								((RScrollPane)item).getMainPanel().setLayout(new FlowLayout());
								break;
							case 1: 
								 align = ((Integer)Parameters.elementAt(0)).intValue(); 
								((RScrollPane)item).getMainPanel().setLayout(new FlowLayout(align));
								 break;
							case 3: 
								align = ((Integer)Parameters.elementAt(0)).intValue(); 
								((RScrollPane)item).getMainPanel().setLayout(new FlowLayout(align,((Integer)Parameters.elementAt(1)).intValue(),((Integer)Parameters.elementAt(2)).intValue()));
								break;
							default: 	
								throw new ParserException("Parser.SymbolTable.checkAndSetLayout: Wrong number of parameters to FlowLayout",7);
					}
				 	break;
				 case 2:	
					switch (Parameters.size()) {
						case 0: 
								((RScrollPane)item).getMainPanel().setLayout(new BorderLayout());
								break;
							case 2: 
								((RScrollPane)item).getMainPanel().setLayout(new BorderLayout(((Integer)Parameters.elementAt(0)).intValue(),((Integer)Parameters.elementAt(1)).intValue()));
								break;
							default: 	
								throw new ParserException("Parser.SymbolTable.checkAndSetLayout: Wrong number of parameters to BorderLayout",7);
					}
				 	break;
				 case 3:
					switch (Parameters.size()) {
							case 0: 
								((RScrollPane)item).getMainPanel().setLayout(new GridLayout());
								break;
							case 2: 
								((RScrollPane)item).getMainPanel().setLayout(new GridLayout(((Integer)Parameters.elementAt(0)).intValue(),((Integer)Parameters.elementAt(1)).intValue()));
								break;
							case 4: 
								((RScrollPane)item).getMainPanel().setLayout(new GridLayout(((Integer)Parameters.elementAt(0)).intValue(),((Integer)Parameters.elementAt(1)).intValue(),((Integer)Parameters.elementAt(2)).intValue(),((Integer)Parameters.elementAt(3)).intValue()));
								break;
							default: 	
								throw new ParserException("Parser.SymbolTable.checkAndSetLayout: Wrong number of parameters to GridLayout",7);
					}
					break;
				 case 4:
					throw new ParserException("Parser.SymbolTable.checkAndSetLayout: GridBugLayout is not supported",7);
				 case 5:		
					switch (Parameters.size()) {
							case 0: 
								((RScrollPane)item).getMainPanel().setLayout(new ECardLayout());
								break;
							case 1: 
								((RScrollPane)item).getMainPanel().setLayout(new ECardLayout(((Integer)Parameters.elementAt(0)).intValue()==1));
								break;
							case 2: 
								((RScrollPane)item).getMainPanel().setLayout(new ECardLayout(((Integer)Parameters.elementAt(0)).intValue(),((Integer)Parameters.elementAt(1)).intValue()));
								break;
							case 3: 
								((RScrollPane)item).getMainPanel().setLayout(new ECardLayout(((Integer)Parameters.elementAt(0)).intValue(),((Integer)Parameters.elementAt(1)).intValue(),((Integer)Parameters.elementAt(2)).intValue()==1));
								break;
							default: 	
								throw new ParserException("Parser.SymbolTable.checkAndSetLayout: Wrong number of parameters to CardLayout",7);
					}
				 	break;
				 case 6: 	
				 case 9:
					switch (Parameters.size()) {
						case 2: 
							Dimension d=new Dimension(((Integer)Parameters.elementAt(0)).intValue(),((Integer)Parameters.elementAt(1)).intValue());
							((RScrollPane)item).getMainPanel().setLayout(new XyLayout(d));
							break;
						case 4: 
							d=new Dimension(((Integer)Parameters.elementAt(0)).intValue(),((Integer)Parameters.elementAt(1)).intValue());
							((RScrollPane)item).getMainPanel().setLayout(new XyLayout(d,((Integer)Parameters.elementAt(2)).intValue(),((Integer)Parameters.elementAt(3)).intValue()));
							break;
						default: 	
							throw new ParserException("Parser.SymbolTable.checkAndSetLayout: Wrong number of parameters to XyLayout",7);
					}
					break;
					case 7:
					VerticalFlowLayout vf;
					switch (Parameters.size()) {
							case 0: 
								vf=new VerticalFlowLayout();
								break;
							case 1: 
								 align = ((Integer)Parameters.elementAt(0)).intValue(); 
								vf=new VerticalFlowLayout(align);
								 break;
							case 3: 
								align = ((Integer)Parameters.elementAt(0)).intValue(); 
								vf=new VerticalFlowLayout(align,((Integer)Parameters.elementAt(1)).intValue(),((Integer)Parameters.elementAt(2)).intValue());
								break;
							case 4: 
								align = ((Integer)Parameters.elementAt(0)).intValue(); 
								vf=new VerticalFlowLayout(align,((Integer)Parameters.elementAt(1)).intValue(),((Integer)Parameters.elementAt(2)).intValue(),((Integer)Parameters.elementAt(3)).intValue());
								break;
							default: 	
								throw new ParserException("Parser.SymbolTable.checkAndSetLayout: Wrong number of parameters to VerticalFlowLayout",7);
					}
					((RScrollPane)item).getMainPanel().setLayout(vf);
					break;
				case 8:
					if (Parameters.size() != 0) 
						throw new ParserException("Parser.SymbolTable.checkAndSetLayout: Too many parameters to NO_LAYOUT",7);
					((RScrollPane)item).getMainPanel().setLayout(null);
				 	break;
				default:
					throw new ParserException("Parser.SymbolTable.checkAndSetLayout: Not a legal Layout type "+type,7);
			}
		} catch (NumberFormatException e) {
				throw new ParserException("Parser.SymbolTable.checkAndSetLayout: parameter to layout need to be an integer ",7);
		} catch (ClassCastException e) {
				throw new ParserException("Parser.SymbolTable.checkAndSetLayout: parameter to layout need to be an integer ",7);
		}
	} 
	
	
	/**
	 * Builds the exception handleAction throws: code 100, the original kept as innerException, and
	 * entry and line taken from an inner ParserException when it has them (line -1 meaning not
	 * set), otherwise from the current entry. myProcessEntries reads these fields for its error
	 * prefix.
	 */
	private ParserException createActionHandlingException(Throwable exception, Entry entry)
	{
		ParserException pe = new ParserException(exception.getMessage(),
												 100);
		pe.innerException = exception;
		if (exception instanceof ParserException) {
			ParserException origPe = (ParserException)exception;
			pe.lineNumber = origPe.lineNumber == -1 ? entry.lineNumber :
				origPe.lineNumber;

			pe.entry = origPe.entry == null ? entry : origPe.entry;

		} else {
			pe.lineNumber = entry.lineNumber;
			pe.entry = entry;
		}
		return pe;
	}
	/**
	 * Accepts only items whose value is a CommonGUI, or whose type is 22, 39, 50 or 51. A
	 * missing item and any other kind both throw code 7.
	 */
	void checkItemValidity(DataType item, Object name) throws ParserException {
		if (item==null)
			throw new ParserException("Parser.SymbolTable.checkItemValidity: Can't find "+ name +" in SymbolTable",7);
		if (!(item.value instanceof CommonGUI)&&item.type != 22
					      && item.type != 39
					      && item.type != 50 && item.type != 51)
			throw new ParserException("Parser.SymbolTable.checkItemValidity: "+ name +" must be a CommonGUI or panel",7);
	}
	/**
	 * A value calculator with mandatory 0 is raised to 1; other settings are kept, and a component
	 * without a calculator is left alone.
	 */
	private void setMandatoryDefault(Object component) {
		ValueCalculator vc = ((CommonGUI)component).getValueCalculator();
		if (vc != null && vc.getMandatory() == 0)
			vc.setMandatory(1);
	}
	
		
	public Vector getSimpleTypes() {
		// Collects copies of the entries whose type is a simple variable type.
		Vector v=new Vector();
		Enumeration e=elements("COMPONENTS");
		while(e.hasMoreElements()) {
			DataType item=(DataType)e.nextElement();
			if(ObjectType.isSimpleType(item.type)) {
				// A copy gets the key without the scope-path prefix; the stored key stays as it is.
				DataType d=item.semiClone();
				d.key=item.key.substring(pathToScope0Length);
				v.addElement(d);
			}
		}
		return v; 
	}
	public CommonGUI getErrorComponent() {
		if(errorComponent==null)
			return null;
		return (CommonGUI)errorComponent.value;
	}
	/**
	 * Finds file references in one HTML tag. The first token is the tag name, and the rest is read
	 * as keyword, "=", value triples separated by spaces, so src = "a.gif" is matched while
	 * src="a.gif" forms one token and is not. Quoted values of BACKGROUND, HREF or SRC, in any
	 * letter case, are kept: names ending in .html or not found as files are expanded through
	 * parseHtml, and existing files are added as they are. The scan ends when the tokens run out.
	 */
	public Vector parseTagContent(String tagContent) {
		Vector result=new Vector();
		if(htmlSourcesKeywords==null) {
			htmlSourcesKeywords=new Vector(3);
			htmlSourcesKeywords.addElement("BACKGROUND");
			htmlSourcesKeywords.addElement("HREF");
			htmlSourcesKeywords.addElement("SRC");
		}
		
		try
		{
			StringTokenizer stkn=new StringTokenizer(tagContent," ");
			stkn.nextToken(); // tag 
			

			for(;;)
			{
				String keyword,value;
				keyword=stkn.nextToken();
				value="";
				
				// When the token after a keyword is not "=", it is dropped and the value stays
				// empty.
				if(stkn.nextToken().equals("="))
					value=stkn.nextToken();
														
				if( htmlSourcesKeywords.contains(keyword.toUpperCase()) && (value!=null)) {
					try
						{
						if( value.startsWith("\"") && 
						     value.endsWith("\"")     )
							{
							value=value.substring(1);
							value=value.substring(0,value.length()-1);
							// A name goes through the help path only when it is a .html page or
							// does not exist as given.
							if(value.toLowerCase().endsWith(".html") || !(new File(value)).exists())
								{
								Vector v=parseHtml(value);
								for(int i=0;i<v.size();i++)
									result.addElement(v.elementAt(i));
								}
							else
								result.addElement(value);
							}
						}
					catch(StringIndexOutOfBoundsException siobe) {}
					}
				}
		
			}
		catch(NoSuchElementException nse) { return result; }
	
	
		}
	 	
	/**
	 * Finds the entry whose value is this exact object, compared by reference, or null when none
	 * is.
	 */
	public DataType getComponentByValue(Object value) {
		Enumeration enumeration=myComponents.elements();
		DataType res=null;
		while(enumeration.hasMoreElements()) {
			res=(DataType)enumeration.nextElement();
			if (res.value==value) 
				return res;
		 }
		return null;
		}
	
	
	/**
	 * Value of a predefined variable for the given IP, or null when the variable is missing or has
	 * no value.
	 */
	public static Object getPredefValue(String key,String IP) {
		DataType res=PreDefTable.getPreDef(PreDefTable.getPreDefName(key),IP);
		if(res!=null && res.value!=null)
			return res.value;
		return null;
	}

	public Object getPredefValue(String key) {
		return getPredefValue(key, IP);
	}
	
	/**
	 * Reads a value from the device for item and stores it. A CommonGUI builds its own request
	 * message; other entries go through a temporary RDataComponent carrying the object id and a
	 * type code chosen by the Java class of the current value: 1 for Integer, 4 for BitSet, 2
	 * otherwise. The predefined ERROR is set to 0, the request goes out through
	 * ServerInterlink.snmpRequest, and the first reply with a non-zero error status sets ERROR and
	 * ends the read.
	 */
	private void readValue(DataType item) throws ParserException {
		if (item==null) 
			throw new ParserException("Parser.SymbolTable.readValue: get value for a non mib object",8);
		try { 
			Vector answer;
			if(item.value instanceof CommonGUI)
				answer=Dframe.buildMessage(3,(SimpleGUI)item.value,null,-1,IP);
			else {
				RDataComponent tmp=new RDataComponent();
				tmp.setCommonParameters(1,-1,item.objectID);

				if (item.value instanceof Integer)
					tmp.addCommonParameters(10,new Integer(1));
				else if (item.value instanceof BitSet)	 	
						tmp.addCommonParameters(10,new Integer(4));
				else 
					tmp.addCommonParameters(10,new Integer(2));
				
				answer=Dframe.buildMessage(3,tmp,null,-1,IP);
			} 
			setError(0);
			answer=ServerInterlink.snmpRequest(null,answer);
			DframeMessage msg=null;
			DframeRow dr=null;
			
			for (int k=0; k<answer.size(); k++) {
				msg=(DframeMessage)answer.elementAt(k);
				int error=msg.getErrStatus();
				if(error != 0) {	
					setError(error);
					return;
				}
				dr=msg.getRow(0);
				String res=null;
				Object result;
				// A ComplexGUI receives every value of the first row as a Vector; anything else
				// takes only the value at position 0.
				if(item.value instanceof ComplexGUI) {
					int size=dr.numberOfValues();
					Vector v=new Vector(size);
					for(int i=0;i<size;i++)
						v.addElement(dr.value(i));
					result=v;
				}
				else {
					res=dr.value(0);
					result=res;
				}
				
					 
				// A SimpleGUI takes the result as value 101; a plain variable is converted by its
				// type: 2 and 4 to Integer, 9 and 58 to BitSet (58 with false passed to
				// arrayToBitSet), others kept as text.
				if(item.value instanceof SimpleGUI)
					((SimpleGUI)item.value).addValue(101,result);
				else 
					switch(item.type) {
						case 2:
						case 4:
							item.value=new Integer(res);
							break;
						case 9:
							item.value=Convert.arrayToBitSet(res);
							break;
				        case 58:
				        			item.value=Convert.arrayToBitSet(res,false);
				        		break;
						default:
							item.value=res;
							break;
					}
				}	

			// finishedUpdate runs once, after all replies were stored.
			if(item.value instanceof CommonGUI)
				((SimpleGUI)item.value).finishedUpdate();
			 
		} 
		catch (NullPointerException e) {
			// A NullPointerException anywhere in the exchange is reported as missing key values,
			// and an index error as a device error.
			throw new ParserException("Parser.SymbolTable.readValue: missing key values for get_value ",100);
		}
		catch (ArrayIndexOutOfBoundsException ae) {
									throw new ParserException("Parser.SymbolTable.readValue Device Error", 100);
		}
	}

					
	/**
	 * Gives the expression type code of a variable to ExpressionHandler: 5 Integer, 1 String, 3
	 * Boolean, 2 BitSet, 7 RSet, 4 for anything else. A declared simple variable without a value
	 * is typed from its declared type through transTable, so declared type 4 gives 5 and type 9
	 * gives 2; types mapped to -1 or beyond the table give 4.
	 */
	public int getVariableType(String name, boolean qualified)
		throws VariableNotDefinedException {
		// A special variable is always reported as type 4, and any other "#" name is rejected as
		// an invalid name.
		switch (isSpecialVariable(name)) {
			case SPECIAL_VARIABLE: return 4;
			case STARTS_WITH_DIEZ:
				throw new VariableNotDefinedException(name + " is not a valid variable name");
		}
		Object o;
        	try {
			o = getVariable(name, qualified);
		} catch (VariableHasNoValueException e) {
			// expression type for each simple component type without a value
			int[] transTable = {-1, -1, 3, 1, 5, 1, 1, 1, 1, 2, 1};
			// concatScope is applied whatever qualified was, so the declared type is looked up
			// relative to the active scope.
			DataType d = getComponent(concatScope(name));
			if (d != null && d.value == null)
				if (ObjectType.isSimpleType(d.type) && d.type < transTable.length &&
					transTable[d.type] != -1)
					return transTable[d.type];
			return 4;
		}
		if (o == null)
			throw new VariableNotDefinedException("Can not determine variable type");
        if (o instanceof Integer)
            return 5;
        if (o instanceof String)
            return 1;
        if(o instanceof Boolean)
        	return 3;
        if(o instanceof BitSet)
        	return 2;
		if(o instanceof RSet)
			return 7;
 		return 4;
	}
	
	public int getVariableType(String name)
		throws VariableNotDefinedException {
		return getVariableType(name, false);
	}
	
	public DataType getDframeName() { return dframe; }
	
	/**
	 * True for a Boolean, or an expression of type 3 or 4; an expression whose type cannot be
	 * found counts as not boolean.
	 */
	private boolean isBoolean(Object o) {
		if (o instanceof Boolean)
			return true;
		if (o instanceof ExpressionHandler) try {
			int type = ((ExpressionHandler)o).getExpressionType(this);
			return type == 3 ||
						type == 4;
		} catch (ExpressionException e) {
		} catch (VariableNotDefinedException e2) {}
		return false;
	}
	
	
	/**
	 * Resolves source without field parameters.
	 */
	DataType getSource(Object source,int type) throws ParserException {
		return getSource(source,type,null);
	}	
	/**
		type is the expected type of the result;
		source is a name, or a vector of a name and an index expression
	*/
	DataType getSource(Object source,int type,Vector param) throws ParserException {
		// Turns a source text, or a Vector of name and index expression, into an entry checked
		// against type, the expected type code. The empty string gives a type 0 entry. Quoted text
		// gives a string entry without the quotes, "\"abc\"" giving abc and "\"\"" the empty
		// string, while "\"null\"" gives a null value. true and false give Boolean entries of type
		// 2; other names are looked up as components and then as fields, and text starting with a
		// digit or "-" is treated as a number further below.
		DataType current=null;
		ParserException pe=null;
		String sourceName=(String) ((source instanceof String) ? source : ((Vector) source).firstElement());
		if(sourceName.equals(""))
			return new DataType(sourceName,sourceName,0);
		
		if(sourceName.startsWith("\"")) { // string
			String name=null;
			if(sourceName.length()!=2)
				name=sourceName.substring(1,sourceName.length()-1);
			else
				name="";
			if(name.equals("null")) 
				return new DataType(name,null,0);
			return new DataType(name,name,0);
		}
		if ((!Character.isDigit(sourceName.charAt(0))) && sourceName.charAt(0) != '-') {
			
			if (sourceName.equalsIgnoreCase("true") || sourceName.equalsIgnoreCase("false")) {
				current=new DataType();
				current.value=new Boolean(sourceName.toLowerCase());
				current.type=2;
				return current;
			}
			current=getComponent(concatScope(sourceName));
			if(current==null) {
				try { 
					// A name without a dot that getObject returns null for is unknown; otherwise
					// the value is wrapped with a type taken from its Java class: 3 String, 4
					// Integer, 9 BitSet, 58 RSet, 0 anything else.
					Object o= getObject(sourceName,param);
					if(o==null && sourceName.indexOf('.') == -1)
						throw new ParserException("Parser.SymbolTable.getSource: "+sourceName+" does not exist in symbol table",11);
			
					if (o instanceof String)
						current=new DataType(sourceName,o,3);
					else if (o instanceof Integer) 
					 			current=new DataType(sourceName,o,4);
					else if (o instanceof BitSet) 
					 			current=new DataType(sourceName,o,9);
					else if (o instanceof RSet) 
                        current = new DataType(sourceName, o, 58);
					else 
						current=new DataType(sourceName,o,0);		
				}
	 	       	catch (ParserException e) {
	    	    	// A ParserException passes through unchanged; any other failure becomes a
	    	    	// ParserNotFoundException, which assign catches to try getObject instead.
	    	    	throw e;
				}
				catch(Exception e) 
					{ throw new ParserNotFoundException("Parser.SymbolTable.getSource: "+sourceName+"  not in SymbolTable ["+e+"]",100); }
				
			}
			
			// An array value with a Vector source is narrowed to the element at the calculated
			// index.
			if (current.value instanceof Vector) {
				try {
					int i=((Integer)((ExpressionHandler)((Vector)source).elementAt(1)).Calculate(this)).intValue();
					current=(DataType)(((Vector)current.value).elementAt(i));
				}
				catch(ExpressionException e) {
					throw new ParserException("Parser.SymbolTable.getSource: cold not calculate index for array "+ sourceName+"(bad expression) ["+e+"]");
				}
				catch(VariableNotDefinedException e) {
					throw new ParserException("Parser.SymbolTable.getSource: cold not calculate index for array "+ sourceName+"(variable not defined)["+e+"]");
				}
				catch(VariableHasNoValueException e) {
					throw new ParserException("Parser.SymbolTable.getSource: cold not calculate index for array "+ sourceName+"(variable without value) ["+e+"]");
				}
			}
			// The entry is accepted when its type equals type, when type is 0 or 51, when its
			// value is null or a String, or when a string is expected (3) and the value is a
			// BitSet or RSet of type 9 or 58. Anything else is a wrong type, code 8.
			if ( type==3 && (current.value instanceof BitSet)  && 
			   ( (current.type == 9) || (current.type == 58) ) 
				|| 
				type==3 && (current.value instanceof RSet )  && 
				   ( (current.type == 9) || (current.type == 58) )  
				||
			   	current.value == null ||
				current.value instanceof String ||
				type == 51 ||
				type == 0 ||
				current.type==type
				)

				return current;
			throw new ParserException("Parser.SymbolTable.getSource: "+sourceName+" is of wrong type",8);
		}
		else {	
			current=new DataType(sourceName);
			// When a string is expected, text starting with a digit is kept as a string of type 3,
			// so "12" stays "12".
			if(type==3) {
				return new DataType(sourceName,sourceName,3);
			}
			// A number is parsed and typed 4 when the expected type is 0, 2, 4, 50 or 51, so "-5"
			// expected as 4 gives Integer -5, while "12" expected as type 9 throws. Text that does
			// not parse, such as "3abc", is returned as the raw source with type 0.
			try {
				current.value=new Integer(Integer.parseInt(sourceName));
        		switch (type) {
        			case 0: 
        			case 2:
        			case 4:
					case 50:
        			case 51:
					current.type=4;		
					break;
				default:
					throw new ParserException("Parser.SymbolTable.getSource: "+sourceName +" of wrong type - need to be a number",8);
			}
        	} catch(NumberFormatException e) { 	
				current.value=source;
				current.type=0;
			}
		}

		return current;
	 }
		
		
	 
		
	/**
	 * Logs each component entry on its own line through Logger.dump.
	 */
	public void printSymbolTable() {
		Logger.dump("\t --------------[Components]------------");
		Enumeration comps=elements("COMPONENTS");
		while(comps.hasMoreElements())
			{	
			DataType item=(DataType)comps.nextElement();
			if(item!=null)
				Logger.dump("\t "+item);
			}
	 }
  /**
   * Runs a component function for its result, the reading counterpart of performFunction. The
   * parameters are cloned so that removing the leading type does not touch the caller's list, and
   * codes without a case throw.
   */
  private Object evaluateFunction(Object target, int function, Vector parametersList) throws ParserException {
    int type;
    int index;

    Vector parameters = (Vector) parametersList.clone();
    CommonGUI source;
    // A target that is not a CommonGUI leaves source null. Calls that need it then fail with a
    // NullPointerException, which the outer handler turns into a readable error.
    try {
      source = (CommonGUI) target;
    }
    catch (ClassCastException cce) {
      source = null;
    }

    String functionName = function >= 0 && function < Function.keywords.length ?
                          Function.keywords[function] : function + "";
    try {
      switch (function) {
        case 4:
          type = ((Integer) parameters.elementAt(0)).intValue();
          index = ((Integer) parameters.elementAt(1)).intValue();
          return source.getCommonParameters(type, index);

        case 6:
          type = ((Integer) parameters.elementAt(0)).intValue();
          index = ((Integer) parameters.elementAt(1)).intValue();
          return new Integer(source.getStatus(type, index));

        case 11:
          type = ((Integer) parameters.elementAt(0)).intValue();
          index = ((Integer) parameters.elementAt(1)).intValue();
          // With three parameters the second is a line number; an Integer third selects a column
          // by index, and any other value is passed to getValue as a key.
          if (parameters.size() == 3) {
            int lineNo = index;
            Object o = parameters.elementAt(2);
            if (o instanceof Integer) {
              index = ((Integer) o).intValue();
              return source.getValue(type, lineNo, index);
            }
            return source.getValue(type, lineNo, o);
          }
          return source.getValue(type, index);

        case 12:
          String key = (String) parameters.elementAt(0);
          return new Integer(source.getIndex(key));

        case 13:
          index = ((Integer) parameters.elementAt(0)).intValue();
          return source.getName(index);

        case 17:
          index = ((Integer) parameters.elementAt(0)).intValue();
          return source.getFilter(index);

        case 18:
          return source.getLineByKey(parameters);

        case 21:
          int keyIndex = ((Integer) parameters.elementAt(0)).intValue();
          int columnIndex = ((Integer) parameters.elementAt(1)).intValue();
          return source.getComponentKeys(keyIndex, columnIndex);

        case 29:
          type = ((Integer) parameters.elementAt(0)).intValue();
          parameters.removeElementAt(0);
          // Function 29 casts the raw target rather than source, so it also works on
          // SpecialParameters objects that are not CommonGUI.
          SpecialParameters sp = (SpecialParameters) target;
          try {
            return (parameters.size() == 0) ? sp.getParameters(type) : sp.getParameters(type, parameters);
          }
          catch (Exception ee) {
            String parameterName = (type >= 0) && (type < EnumParameters.keywords.length) ?
                                   EnumParameters.keywords[type] : "unknown";

            throw new ParserException("Parser.SymbolTable.evaluateFunction could not get parameter " +
                                      parameterName + " [" + ee + "]");
          }

        case 32:
          // Returns a clone of the component.
          return source.clone();

        case 34:
          return new Integer(source.getComponentType());

        default:
          throw new ParserException("Parser.SymbolTable.evaluateFunction: function " + functionName + " not supported");
      }
    }
    catch (NullPointerException npe) {
      if ((source == null) && (function != 29)) {
        throw new ParserException("Parser.SymbolTable.performFunction: Only a screen component has method " + functionName);
      }
      throw npe;
    }
  }



  /**
   * Reset to initialized state
	 */
  public void reset() {
    // Clears components, events, scopes, local data, the while state, the containers to build and
    // the error count; the queued entries, numberOfScopes, the scope path and dframe are left as
    // they are.
    myComponents.clear();
    eventsKeys.removeAllElements();
    eventsData.removeAllElements();
    activeScope.removeAllElements();
    LocalData.removeAllElements();
    whileStatus = false;
    whilePool.removeAllElements();
    containersToBuild = new Vector();
    errorNum=0;
  }

  /**
   * Creates a table bound to the device address IP, which predefined lookups and device reads use.
   */
  public SymbolTable(String IP) {
    this.IP=IP;
  }

  /**
   * Creates a table without a device address; IP stays null.
   */
  public SymbolTable() {
  }

  /**
   * Declares a variable or component from entry: entry.type selects the kind, entry.key is the
   * scope-qualified name, and entry.parameters gives extra arguments for some kinds. The entry is
   * registered before its value is created, so the value set below is seen through the stored
   * entry.
   */
  void buildVariable(Entry entry) throws ParserException {
    int i = -1;
    String dframeName = firstScope.substring(0, firstScope.length() - 1);
    // A variable may not share the screen's name: with firstScope "main.", a key ending in ".main"
    // is rejected.
    if (((String) entry.key).endsWith("." + dframeName)) {
      throw new ParserException("Parser.SymbolTable.buildVariable: Declaration of variable with name same as screen name not allowed(" +
                                entry.key + ")");
    }
    DataType Current = new DataType();
    Current.type = entry.type;
    Current.key = (String) entry.key;
    Current.originatingEntry = entry;
    // predefined variables are registered under the "predef." prefix
    if ((entry.key instanceof String) && ((i = ((String) entry.key).indexOf("pre_def.")) > -1)) {
      if (i != -1) {
        // For "main.pre_def.x" the entry goes to the predefined table as "predef.x"; i + 8 skips
        // the eight characters of "pre_def.".
        Current.key = "predef." + Current.key.substring(i + 8);
      }
      PreDefTable.setPreDef(Current, IP);
    } else {
      // A second declaration of the same name throws from setComponent.
      setComponent(Current.key, Current);
    }
    try {
      ExpressionHandler eh;
      DataType dt;
      switch (entry.type) {
        case 1:
          // Type 1 starts as the empty string, while types 2 to 10 keep a null value until
          // assigned.
          Current.value = "";
          break;
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
        case 9:
        case 10:
          break;
        case 11:
          Current.value = new RButton();
          break;
        case 12:
          Current.value = new RLabel();
          break;
        case 13:
          Current.value = new RTextField();
          break;
        case 14:
          Current.value = new RGraph();
          Current.parameters = new Vector();
          break;
        case 15:
          Current.value = new RTable();
          Current.parameters = new Vector();
          break;
        case 16:
          Current.value = new RCheckbox();
          break;
        case 17:
          Current.value = new CheckboxGroup();
          break;
        case 18:
          Current.value = new RChoice();
          break;
        case 19:
          // An optional first parameter is calculated as an Integer and passed to the RList
          // constructor.
          if ((entry.parameters != null) && (entry.parameters.size() > 0)) {
            eh = (ExpressionHandler) entry.parameters.elementAt(0);
            Current.value = new RList(((Integer) eh.Calculate(this)).intValue());
          } else {
            Current.value = new RList();
          }
          Current.parameters = new Vector();
          break;
        case 21:
          Current.value = new RMenuItem();
          // A menu item is attached to the menu named in parameter 0, which must already exist in
          // the current scope.
          dt = getComponent(concatScope((String) entry.parameters.elementAt(0)));
          if (dt == null) {
            throw new ParserException("Parser.SymbolTable.Buildvar unknown Menu " + entry.parameters.elementAt(0), 11);
          }
          if (!(dt.value instanceof RMenu)) {
            throw new ParserException("Parser.SymbolTable.Buildvar " + entry.parameters.elementAt(0) + " is not a Menu", 8);
          }
          dt.parameters.addElement(Current);
          break;
        case 22:
          Current.value = new Panel();
          Current.parameters = new Vector();
          Current.location = new Vector(10);
          Current.layout = 1;
          break;
        case 23:
          Current.value = new RMenu();
          Current.parameters = new Vector();
          break;
        case 24:
          Current.value = new ToolTipFrame();
          ((Frame) Current.value).setBackground(Color.lightGray);
          Current.parameters = new Vector();
          // A type 24 frame is listed among the screen's parameters, so a Dframe must have been
          // declared before it.
          dframe.parameters.addElement(Current);
          Current.location = new Vector(10);
          Current.layout = 2;
          break;
        case 25:
          Current.value = new RTableColumn();
          // A table column is attached to the table named in parameter 0: it records the table as
          // father, joins its parameters and is added to it as value 107, so its position there is
          // its column index.
          dt = getComponent(concatScope((String) entry.parameters.elementAt(0)));
          if (dt == null) {
            throw new ParserException("Parser.SymbolTable.Buildvar unknown table " +
                                      (String) entry.parameters.elementAt(0), 11);
          }
          if (!(dt.value instanceof ComplexGUI)) {
            throw new ParserException("Parser.SymbolTable.Buildvar " + entry.parameters.elementAt(0) + " is not a table ", 8);
          }
          Current.father = dt;
          dt.parameters.addElement(Current);
          ((ComplexGUI) dt.value).addValue(107, Current.value);
          break;
        case 26:
          Current.value = new RGraphItem();
          break;
        case 27:
          Current.value = new RPicture();
          Current.parameters = new Vector();
          Current.location = new Vector(10);
          Current.layout = 1;
          break;
        case 30:
          // The Dframe gets a fresh id, the declared key as file name and the qualified outermost
          // scope as its scope, and becomes dframe; three border-layout panels for the center,
          // north and south regions are then created, attached to it and registered as components.
          Current.value = new Dframe(getUniqueDframeId());
          ((Dframe) Current.value).setFileName((String) entry.key);
          ((Dframe) Current.value).setBackground(Color.lightGray);
          Current.parameters = new Vector();
          Current.location = new Vector(10);
          Current.layout = 2;
          dframe = Current;
          ((Dframe) dframe.value).setScope(qualifyName((String) activeScope.elementAt(0) + "."));
          // the screen is made of a main panel, a toolbar and a status area
          __mainPanel = new DataType();
          __mainPanel.value = new Panel();
          ((Panel) __mainPanel.value).setLayout(new BorderLayout());
          __mainPanel.parameters = new Vector();
          __mainPanel.location = new Vector(10);
          __mainPanel.layout = 2;
          __mainPanel.type = 22;
          __mainPanel.location.addElement("Center");
          __mainPanel.key = Current.key + ".__mainPanel";
          __toolbar = new DataType();
          __toolbar.value = new Panel();
          __toolbar.parameters = new Vector();
          __toolbar.location = new Vector(10);
          __toolbar.layout = 2;
          ((Panel) __toolbar.value).setLayout(new BorderLayout());
          __toolbar.type = 22;
          __toolbar.location.addElement("North");
          __toolbar.key = Current.key + ".__toolbar";
          __statusArea = new DataType();
          __statusArea.value = new Panel();
          __statusArea.parameters = new Vector();
          __statusArea.location = new Vector(10);
          __statusArea.layout = 2;
          ((Panel) __statusArea.value).setLayout(new BorderLayout());
          __statusArea.type = 22;
          __statusArea.location.addElement("South");
          __statusArea.key = Current.key + ".__statusArea";
          dframe.parameters.addElement(__mainPanel);
          dframe.parameters.addElement(__toolbar);
          dframe.parameters.addElement(__statusArea);
          setComponent(__mainPanel.key, __mainPanel);
          setComponent(__toolbar.key, __toolbar);
          setComponent(__statusArea.key, __statusArea);
          break;
        case 32:
          Current.value = new RScrollbar();
          break;
        case 33:
          Current.value = new CardPanel();
          Current.parameters = new Vector();
          Current.location = new Vector(10);
          Current.layout = 2;
          break;
        case 34:
          Current.value = new RDataComponent();
          Current.parameters = new Vector();
          break;
        case 36:
          Current.value = new RDataTableComponent();
          Current.parameters = new Vector();
          break;
        case 37:
          Current.value = new RPort();
          break;
        case 39:
          Current.value = new BorderPanel();
          Current.parameters = new Vector();
          Current.location = new Vector(10);
          Current.layout = 1;
          break;
        case 40:
          Current.value = new RVlanButton();
          break;
        case 41:
          Current.value = new RComboBox();
          break;
        case 42:
          Current.value = new RPopupMenu();
          Current.parameters = new Vector();
          break;
        case 43:
          Current.value = new RTree(false);
          break;
        case 44:
          Current.value = new RTextArea();
          break;
        case 45:
          Current.value = new RProgressBar();
          break;
        case 46:
          Current.value = new RLed();
          break;
        case 47:
          Current.value = new RScrollPane();
          Current.parameters = new Vector();
          Current.location = new Vector(10);
          Current.layout = 1;
          break;
        case 48:
          Current.value = new RTreeView();
          Current.parameters = new Vector();
          break;
        case 49:
          Current.value = new RTreeViewColumn();
          // A tree-view column is attached to its tree view the same way a table column joins its
          // table.
          dt = getComponent(concatScope((String) entry.parameters.elementAt(0)));
          if (dt == null) {
            throw new ParserException("Parser.SymbolTable.Buildvar unknown table " +
                                      (String) entry.parameters.elementAt(0), 11);
          }
          if (!(dt.value instanceof ComplexGUI)) {
            throw new ParserException("Parser.SymbolTable.Buildvar " + entry.parameters.elementAt(0) + " is not a tree view ", 8);
          }
          Current.father = dt;
          dt.parameters.addElement(Current);
          ((ComplexGUI) dt.value).addValue(107, Current.value);
          break;
        case 50:
          Current.value = new Vector();
          break;
        case 52:
          // A component list item also becomes dframe, with light gray set through parameter type
          // 25.
          Current.value = new RComponentListItem(entry.key);
          Vector v = new Vector(1);
          v.addElement(Color.lightGray);
          try {
            ((CommonGUI) Current.value).setParameters(25, v);
          }
          catch (Exception e) {
            throw new ParserException("Parser.SymbolTable.Buildvar ObjectType.mainPanel: unexplained exception [" + e + "]");
          }
          Current.parameters = new Vector();
          Current.location = new Vector(10);
          Current.layout = 2;
          dframe = Current;
          break;
        case 53:
          Current.value = new RComponentsList();
          Current.parameters = new Vector();
          break;
        case 54:
          Current.value = new RGenericItem();
          break;
        case 55:
          Current.value = new RGauge();
          break;
        case 56:
          Current.value = new RGaugeMeter();
          break;
        case 57:
          Current.value = new RGenericPicture();
          Current.parameters = new Vector();
          Current.location = new Vector(10);
          Current.layout = 1;
          break;
        case 58:
          // An optional first parameter is calculated as an Integer and passed to the RSet
          // constructor.
          if ((entry.parameters != null) && (entry.parameters.size() > 0)) {
            eh = (ExpressionHandler) entry.parameters.elementAt(0);
            Current.value = new RSet(((Integer) eh.Calculate(this)).intValue());
          } else {
            Current.value = new RSet();
          }
          Current.parameters = new Vector();
          break;
        default:
          throw new ParserException("Parser.SymbolTable.buildVariable: unknown type for variable declaration of " + entry.key);
      }
    }
    catch (ClassCastException e) {
      throw new ParserException("Parser.SymbolTable.buildVariable: bad parameter type for parameter of " + entry.key);
    }
    catch (ExpressionException e) {
      throw new ParserException("Parser.SymbolTable.buildVariable: bad parameter expression for parameter of " +
                                entry.key + " [" + e + "]");
    }
    catch (VariableNotDefinedException e) {
      throw new ParserException("Parser.SymbolTable.buildVariable: undefined variable in parameter expression for parameter of " +
                                entry.key + " [" + e + "]");
    }
    catch (VariableHasNoValueException e) {
      throw new ParserException("Parser.SymbolTable.buildVariable: variable without name in parameter expression for parameter of " +
                                entry.key + " [" + e + "]");
    }
    // Simple variables without an initial value need no component naming.
    if (Current.value == null) {
      return;
    }
    // name the AWT component after the last segment of its key, prefixed with "~"
    try {
      // Values that are neither CommonGUI nor AWT Components, such as Vector or CheckboxGroup,
      // throw a ClassCastException here, and naming is silently skipped.
      Component comp = (Component) (Current.value instanceof CommonGUI ?
                                    ((CommonGUI) Current.value).getComponent() : Current.value);
      if (comp != null) {
        // The AWT component is named "~" plus the text after the last dot, slash or backslash of
        // the key, so "dir/main.btn1" gives "~btn1".
        String name = Current.key;
        int lastDot = name.lastIndexOf(".");
        int lastSlash = name.lastIndexOf("/");
        int lastBackSlash = name.lastIndexOf("\\");
        int lastDelimiter = Math.max(Math.max(lastDot, lastSlash), lastBackSlash);
        comp.setName("~" + name.substring(lastDelimiter + 1));
      }
    }
    catch (ClassCastException cce) {}
  }

	/**
	 * @param entry the entry that is assigned.
	 * @param item  the item in the SymbolTable to which the value should be assigned.
	 * @param val   a value that should assigned to the item
	 * @throws ParserException if the item is missing or does not support the assigned field.
	 */
	private void assignObjectField(Entry entry, DataType item, Object val) throws ParserException {
		// Sets the field of item chosen by entry.assignmentTargetField to val, which assign has
		// already resolved to the kind getFieldType gives for that field. Each field writes to the
		// GUI object, to the entry itself, or to both; unknown field codes throw with code 7.
		int place = 0;
		if (item == null) {
			throw new ParserException("Parser.SymbolTable.handleAction: " + entry.key + " not in symbol table ", 7);
		}

		switch (entry.assignmentTargetField) {
			case 1:
				// The title is kept on the entry and also shown: as a frame title, a border panel
				// label, or value 105 plus label for other components, where a part of a complex
				// component sets value 105 on its father at its position. Type 22 entries only
				// keep it.
				item.title = (String) val;
				if (item.value instanceof Frame)
					((Frame) item.value).setTitle((String) val);
				else if (item.value instanceof BorderPanel)
					((BorderPanel) item.value).setLabel((String) val);
				else if (item.type == 22)
					break;
				else {
					checkItemValidity(item, entry.key);
					if (!item.isComplexPart()) {
						((CommonGUI) item.value).addValue(105, (String) val);
						((CommonGUI) item.value).setLabel((String) val);
					} else {
						int indexInComplex = item.father.parameters.indexOf(item);
						((ComplexGUI) item.father.value).setValue(105,
								indexInComplex, (String) val);
						((CommonGUI) item.value).setLabel((String) val);
					}
				}
				break;

			case 2:
				//You can change the Bit_mask of a container, a CheckboxGroup or a commonGUI object
				if (!(item.value instanceof Container) &&
						!(item.value instanceof CommonGUI) &&
						!(item.value instanceof CheckboxGroup))
					throw new ParserException("Parser.SymbolTable.assignObjectField: Can't refer to " + entry.key + ".BIT_MASK", 7);
				//It is legal not to give bit mask. (when assigning for example)
				if (val == null)
					item.bitMask = null;
					//Bitmask is a bit set
				else if (val instanceof String)
					item.bitMask = Convert.stringToBitSet((String) val);
					//Create a clone of the bit mask so the same bitmask will not
					//effect all items.
				else
					item.bitMask = (BitSet) ((BitSet) val).clone();
				break;

			case 3:
				// The object id is stored on the entry; a CommonGUI also gets it as a common
				// parameter through the shared code below.
				item.objectID = (String) val;
				if (!(item.value instanceof CommonGUI))
					break;
				// no break; - fall through
			case 4:
			case 5:
			case 6:
			case 7:
			case 19:
			case 21:
			case 25:
				// These fields map to common parameters through getObjParamForKeyword.
				checkItemValidity(item, entry.key);
				((CommonGUI) item.value).setCommonParameters(
						getObjParamForKeyword(entry.assignmentTargetField), -1, val);
				break;
			case 8:
				// Only ComponentListItem values accept a name.
				if (item.value instanceof ComponentListItem)
					((ComponentListItem) item.value).setName((String) val, -1);
				else {
					throw new ParserException("Parser.SymbolTable.assignObjectField " + entry.key + " does not support .NAME", 7);
				}
				break;
			case 9:
				checkItemValidity(item, entry.key);
				((CommonGUI) item.value).setCommonParameters(8, -1, new Integer(((Integer) val).intValue()));
				break;

			case 10:
				//a custom component sets the error option of the dframe
				if (item != null && item.type == 22)
					item = dframe;
				if (item != null && (item.value instanceof Dframe))
					((Dframe) item.value).setErrorOption((Integer) val);
				else {
					checkItemValidity(item, entry.key);
					((CommonGUI) item.value).setCommonParameters(9,
							-1, (Integer) val);
				}
				break;

			case 11:
				checkItemValidity(item, entry.key);
				((CommonGUI) item.value).addCommonParameters(10,
						new Integer(((Integer) val).intValue()));
				break;

			case 14:
				// val is an index into EnumColor.colors; an AWT Component sets its background
				// directly, and other components store the color as value 110.
				place = ((Integer) val).intValue();
				if (item.value instanceof Component)
					((Component) item.value).setBackground(EnumColor.colors[place]);
				else {
					checkItemValidity(item, entry.key);
					((CommonGUI) item.value).addValue(110, EnumColor.colors[place]);
				}
				break;

			case 15:
				// Same as the background, with the foreground color going to value 111 for
				// components that are not AWT Components.
				place = ((Integer) val).intValue();
				if (item.value instanceof Component)
					((Component) item.value).setForeground(EnumColor.colors[place]);
				else {
					checkItemValidity(item, entry.key);
					((CommonGUI) item.value).addValue(111, EnumColor.colors[place]);
				}
				break;

			case 16:
				// Value 115 of the component takes the color at index val.
				place = ((Integer) val).intValue();
				checkItemValidity(item, entry.key);
				((CommonGUI) item.value).addValue(115, EnumColor.colors[place]);
				break;

			case 17: {
				// The path is resolved through the help search path; a Dframe keeps it itself, and
				// a part of a complex component hands it to its father.
				String hlp = resolveHelpFilePath((String) val);
				if (hlp != null) {
					if (item.value instanceof Dframe)
						((Dframe) item.value).setHelpURL(hlp);
					else {
						checkItemValidity(item, entry.key);
						if (item.isComplexPart())
							((CommonGUI) item.father.value).setHelpURL(hlp);
						else
							((CommonGUI) item.value).setHelpURL(hlp);
					}
				}
				break;
			}

			case 18:
				checkItemValidity(item, entry.key);
				((CommonGUI) item.value).setValueCalculator((ValueCalculator) val);
				break;

			case 20: {
				checkItemValidity(item, entry.key);
				// A ComplexGUI replaces common parameter 12, while other components add to it.
				if (item.value instanceof ComplexGUI)
					((ComplexGUI) item.value).setCommonParameters(
							12, -1, val);
				else
					((CommonGUI) item.value).addCommonParameters(
							12, val);
				break;
			}
			case 22: {
				checkItemValidity(item, entry.key);
				// Adds val as a parameter of the component's current value calculator.
				ValueCalculator vc = ((CommonGUI) item.value).getValueCalculator();
				try {
					vc.addParameter(val);
				}
				catch (SWErrorException e) {
					throw new ParserException("Parser.SymbolTable.assignObjectField " + e.getMessage());
				}
			}
			break;
			case 23: {
				checkItemValidity(item, entry.key);
				((CommonGUI) item.value).setFilter((String) val, -1);
				break;
			}

			case 24: {
				checkItemValidity(item, entry.key);
				ValueCalculator vc = ((CommonGUI) item.value).getValueCalculator();
				try {
					vc.setMask(val);
				}
				catch (SWErrorException e) {
					throw new ParserException("SymbolTable.assignObjectField " + e.getMessage());
				}
			}
			break;

			case 26: {
				checkItemValidity(item, entry.key);
				((CommonGUI) item.value).addValue(127, (String) val);
				break;
			}

			case 27: {
				checkItemValidity(item, entry.key);
				// Only 1 and 16 are accepted; any other value throws with code 7.
				int mandatory = (Integer) val;
				if (mandatory == 1 || mandatory == 16) {
					if (item.value instanceof CommonGUI)
						((CommonGUI) item.value).addCommonParameters(16, val);

				} else {
					throw new ParserException("Parser.SymbolTable.assignObjectField: " + entry.key + " " + mandatory + " is an illegal value for MANDATORY field", 7);
				}
				break;
			}

			default:
				throw new ParserException("Parser.SymbolTable: unknown assignment code " + entry.assignmentTargetField, 7);
		}

	}

	/**
	 * @throws ParserException if number of parameters are wrong, or if a target is missing or not allowed.
	 */
	private void checkSize(int rel, int expectedSize, int actualSize, boolean needTarget, boolean hasTarget) throws ParserException {
		// Checks a parameter count and whether a target is present. rel 0 requires actualSize
		// equal to expectedSize, rel 1 greater and rel 2 smaller, so (1, 0, 0) throws and (2, 3,
		// 2) passes. Then the target must be present exactly when needTarget is true.
		if (expectedSize != actualSize && rel == 0)
			throw new ParserException("Parser.SymbolTable.checkSize: need exactly " + expectedSize + " parameters not " + actualSize, 12);
		if (actualSize <= expectedSize && rel == 1)
			throw new ParserException("Parser.SymbolTable.checkSize: need more parameters then " + expectedSize, 12);
		if (actualSize >= expectedSize && rel == 2)
			throw new ParserException("Parser.SymbolTable.checkSize: need less parameters then " + expectedSize, 12);
		if (needTarget && !hasTarget)
			throw new ParserException("Parser.SymbolTable.checkSize: need target component", 7);
		if (!needTarget && hasTarget)
			throw new ParserException("Parser.SymbolTable.checkSize: target component must be null", 7);
	}

	//sets on item the layout of the given type, built from the given parameters
	private void checkAndSetLayout(int type, Container item, Vector Parameters) throws ParserException {
		// Parameters must be Integers, except the card layout's third, which is a Boolean. Each
		// layout accepts fixed parameter counts, for example flow takes 0, 1 or 3 (alignment, then
		// gaps), so a two-parameter flow layout throws; codes 6 and 9 both build an XyLayout from
		// a width and height plus two optional integers.
		if (item instanceof ScrollPane) {
			checkAndSetLayoutForScrollPane(type, item, Parameters);
			return;
		}
		try {
			switch (type) {
				case 8:
					if (Parameters.size() != 0)
						throw new ParserException("Parser.SymbolTable.checkAndSetLayout: Too many parameters to NO_LAYOUT", 7);
					item.setLayout(null);
					break;
				case 1:
					int align;
					switch (Parameters.size()) {
						case 0:
							item.setLayout(new FlowLayout());
							break;
						case 1:
							align = ((Integer) Parameters.elementAt(0)).intValue();
							item.setLayout(new FlowLayout(align));
							break;
						case 3:
							align = ((Integer) Parameters.elementAt(0)).intValue();
							item.setLayout(new FlowLayout(align,
									((Integer) Parameters.elementAt(1)).intValue(),
									((Integer) Parameters.elementAt(2)).intValue()));
							break;
						default:
							throw new ParserException("Parser.SymbolTable.checkAndSetLayout: Wrong number of parameters to FlowLayout", 7);
					}
					break;
				case 2:
					switch (Parameters.size()) {
						case 0:
							item.setLayout(new BorderLayout());
							break;
						case 2:
							item.setLayout(new BorderLayout(
									((Integer) Parameters.elementAt(0)).intValue(),
									((Integer) Parameters.elementAt(1)).intValue()));
							break;
						default:
							throw new ParserException("Parser.SymbolTable.checkAndSetLayout: Wrong number of parameters to BorderLayout", 7);
					}
					break;
				case 3:
					switch (Parameters.size()) {
						case 0:
							item.setLayout(new GridLayout());
							break;
						case 2:
							item.setLayout(new GridLayout(
									((Integer) Parameters.elementAt(0)).intValue(),
									((Integer) Parameters.elementAt(1)).intValue()));
							break;
						case 4:
							item.setLayout(new GridLayout(
									((Integer) Parameters.elementAt(0)).intValue(),
									((Integer) Parameters.elementAt(1)).intValue(),
									((Integer) Parameters.elementAt(2)).intValue(),
									((Integer) Parameters.elementAt(3)).intValue()));
							break;
						default:
							throw new ParserException("Parser.SymbolTable.checkAndSetLayout: Wrong number of parameters to GridLayout", 7);
					}
					break;
				case 4:
					throw new ParserException("Parser.SymbolTable.checkAndSetLayout: GridBugLayout is not supported", 7);

				case 5:
					switch (Parameters.size()) {
						case 0:
							item.setLayout(new ECardLayout());
							break;
						case 1:
							item.setLayout(
									new ECardLayout(
											((Integer) Parameters.elementAt(0)).intValue() == 1));
							break;
						case 2:
							item.setLayout(new ECardLayout(
									((Integer) Parameters.elementAt(0)).intValue(),
									((Integer) Parameters.elementAt(1)).intValue()));
							break;
						case 3:
							item.setLayout(new ECardLayout(
									((Integer) Parameters.elementAt(0)).intValue(),
									((Integer) Parameters.elementAt(1)).intValue(),
									((Boolean) Parameters.elementAt(2)).booleanValue()));
							break;
						default:
							throw new ParserException("Parser.SymbolTable.checkAndSetLayout: Wrong number of parameters to CardLayout", 7);
					}
					break;
				case 6:
				case 9:
					Dimension d;
					switch (Parameters.size()) {
						case 2:
							d = new Dimension(
									((Integer) Parameters.elementAt(0)).intValue(),
									((Integer) Parameters.elementAt(1)).intValue());
							item.setLayout(new XyLayout(d));
							break;
						case 4:
							d = new Dimension(
									((Integer) Parameters.elementAt(0)).intValue(),
									((Integer) Parameters.elementAt(1)).intValue());
							item.setLayout(
									new XyLayout(d,
											((Integer) Parameters.elementAt(2)).intValue(),
											((Integer) Parameters.elementAt(3)).intValue()));
							break;
						default:
							throw new ParserException("Parser.SymbolTable.checkAndSetLayout: Wrong number of parameters to XyLayout", 7);
					}
					break;
				case 7:
					VerticalFlowLayout vf;
					switch (Parameters.size()) {
						case 0:
							vf = new VerticalFlowLayout();
							break;
						case 1:
							align = ((Integer) Parameters.elementAt(0)).intValue();
							vf = new VerticalFlowLayout(align);
							break;
						case 3:
							align = ((Integer) Parameters.elementAt(0)).intValue();
							vf = new VerticalFlowLayout(align,
									((Integer) Parameters.elementAt(1)).intValue(),
									((Integer) Parameters.elementAt(2)).intValue());
							break;
						case 4:
							align = ((Integer) Parameters.elementAt(0)).intValue();
							vf = new VerticalFlowLayout(align,
									((Integer) Parameters.elementAt(1)).intValue(),
									((Integer) Parameters.elementAt(2)).intValue(),
									((Integer) Parameters.elementAt(3)).intValue());
							break;
						default:
							throw new ParserException("Parser.SymbolTable.checkAndSetLayout: Wrong number of parameters to VerticalFlowLayout", 7);
					}
					item.setLayout(vf);
					break;
				default:
					throw new ParserException("Parser.SymbolTable.checkAndSetLayout: Not a legal Layout type " + type, 7);
			}
		}
		catch (NumberFormatException e) {
			throw new ParserException("Parser.SymbolTable.checkAndSetLayout: parameter to layout need to be an integer ", 7);
		}
		catch (ClassCastException e) {
			throw new ParserException("Parser.SymbolTable.checkAndSetLayout: parameter to layout need to be an integer ", 7);
		}
	}

	// Assigns the entry's value to its key, or to the field of the key that
	// the entry names.
	void assign(Entry entry) throws
			ParserException,
			ExpressionException,
			VariableNotDefinedException,
			ClassCastException, VariableHasNoValueException {
		// Assigns the entry's source to its key, or to one field of it. The target is looked up
		// with index resolution only for field assignments. The source comes from entry.expression
		// when present, from calling function parameters[0] on the component named by entry.value
		// when assignmentSourceField is 29, and otherwise from entry.value itself, resolved later
		// with getSource.
		DataType item = getComponent(entry.key, entry.assignmentTargetField != 0);
		DataType src = null;
		boolean srcEvaluated = false;
		Object value = null;
		//handle value assign for expressions
		if (entry.expression != null) {
			ExpressionHandler eh = entry.expression;
			value = eh.Calculate(this);
			srcEvaluated = true;
		}
		else {
			switch (entry.assignmentSourceField) {
				case 0:
				case 28:
					break;
				case 29:
					int function = ((Integer) entry.parameters.elementAt(0)).intValue();
					Vector paramList = new Vector();
					int i;
					for (i = 1; i < entry.parameters.size(); i++) {
						paramList.addElement(((ExpressionHandler) entry.parameters.elementAt(i)).Calculate(this));
					}
					if (!checkFuncParams(function, paramList)) {
						throw new ParserException("Parser.SymbolTable.assign: function parameter doesn't match function definition", 100);
					}
					//the function is evaluated on the component named by the entry
					DataType c = getComponent(concatScope(entry.value));
					// The component name is scope-qualified; a missing component or null value
					// throws with code 100.
					Object o = c == null ? null : c.value;
					if (o == null)
						throw new ParserException("Parser.SymbolTable.assign: component " + concatScope((String) entry.value) + " undefined", 100);
					value = evaluateFunction(o, function, paramList);
					srcEvaluated = true;
					break;

				default:
					throw new ParserException("Parser.SymbolTable.assign: fatal error", 100);
			}

		}


		if (item == null)
			throw new ParserException("Parser.SymbolTable.assign: " + entry.key + " not in SymbolTable", 11);
		//find the field that is assigned
		if (entry.assignmentTargetField != 0) {
			try {
				// entry.value is turned into text before it is resolved, so a source given as
				// another object is read in its string form.
				if (entry.value != null) entry.value = entry.value.toString();
				// An evaluated value for a field of type 3 is used as it is;
				// otherwise strings and vectors are resolved as sources.
				Object o;
				if ((srcEvaluated || entry.assignmentSourceField == 29) &&
						getFieldType(entry.assignmentTargetField) == 3)
					o = value;
				else {
					value = srcEvaluated ? value : entry.value;
					if (value instanceof String || value instanceof Vector)
						o = getSource(value, getFieldType(entry.assignmentTargetField)).value;
					else
						o = value;
				}
				assignObjectField(entry, item, o);
			}
			catch (ParserNotFoundException e) {
				// When the source name is unknown as a component, it is read as a field through
				// getObject; a function-call source has no such fallback.
				if (entry.assignmentSourceField != 29) {
					Object o = getObject((String) entry.value);
					assignObjectField(entry, item, o);
				}
				else
					throw new ParserException("Parser.SymbolTable.assign: " + entry.key + " fatal error", 100);
			}
			return;
		}

		//it is this comp that is assigned
		try {
			// Whole-item assignment: source 28 takes another component's entry, source 29 uses the
			// function result, and the rest resolve entry.value with getSource using the item's
			// own type as the expected type, unless an expression already gave the value.
			switch (entry.assignmentSourceField) {
				case 28:
					src = getComponent(concatScope(entry.value));
					break;
				case 29:
					if (!srcEvaluated) {
						if (entry.value != null) entry.value = entry.value.toString();
						src = getSource(entry.value, item.type);
					}
					else {
						src = new DataType();
						src.value = value;
					}
					break;
				default:
					if (!srcEvaluated) {
						if (entry.value != null) entry.value = entry.value.toString();
						src = getSource(entry.value, item.type, entry.parameters);
					}

					else {
						src = new DataType();
						src.type = item.type;
						src.value = value;
					}
			}
		}

		catch (ParserNotFoundException e) {
			// An unknown source name is retried as a field through getObject; a component
			// reference rethrows, and a function call is not retried.
			switch (entry.assignmentSourceField) {
				case 28:
					throw e;
				case 29:
					break;
				default:
					if (entry.value != null) entry.value = entry.value.toString();
					Object o = getObject((String) entry.value, entry.parameters);
					if (o == null)
						throw e;
					src = new DataType();
					src.value = o;
					break;
			}
		}
		// A String or Integer source is converted by the item's declared type and stored directly:
		// the string types take its text, type 2 becomes true when the Integer is greater than 0
		// (2 gives true, 0 false), type 4 keeps the Integer, type 9 parses a string into a BitSet,
		// and type 58 builds an RSet starting from the current set's minimum. Array elements of
		// type 51 skip this step.
		if (item.type != 51 && (src.value instanceof String || src.value instanceof Integer)) {
			switch (item.type) {
				case 1:
				case 3:
				case 5:
				case 6:
				case 7:
				case 8:
				case 10:
					//String
					item.value = src.value.toString();
					break;
				case 2:
					item.value = new Boolean(((Integer) src.value).intValue() > 0);
					break;
				case 4:
					item.value = (Integer) src.value;
					break;
				case 9:
					//bit set, given directly or as a string
					if (src.value instanceof BitSet)
						item.value = src.value;
					else
						item.value = Convert.stringToBitSet((String) src.value);
					break;
				case 50:
					item.value = src.value;
					break;
				case 51:
					src.copy(item);
					break;
				case 58:
					if (src.value instanceof RSet)
						item.value = src.value;
					else {
						RSet newRs = new RSet();
						int from = 0;
						if (item.value instanceof RSet)
							from = ((RSet) item.value).getMin();
						newRs.bs = Convert.stringToBitSet((String) src.value, false, from);
						item.value = newRs;
					}
					break;

				default:
					throw new ParserException("Parser.SymbolTable.Assign can not assign this type ", 7);
			}
			return;
		}
		// A component reference makes the key point at the source's own entry, stored through
		// setComponent with overwrite.
		if (entry.assignmentSourceField == 28) {
			setComponent(entry.key, src, true);
			return;
		}

		// Types must match, except that 2 and 4 are interchangeable, a type 51 item takes
		// anything, and a source of type 0 fits any item.
		boolean typeMismatch = true;

		if (item.type == src.type)
			typeMismatch = false;

		if (item.type == 2 && src.type == 4)
			typeMismatch = false;
		if (item.type == 4 && src.type == 2)
			typeMismatch = false;
		if (item.type == 51)
			typeMismatch = false;
		if (src.type == 0)
			typeMismatch = false;

		if (typeMismatch)
			throw new ParserException("Parser.SymbolTable.Assign ,mismatch assign type " + src.key + " and " + item.key, 8);

		// Object id, bit mask, parameters and location come from the source; the bit mask and
		// vectors are cloned so the two entries do not share them.
		item.objectID = src.objectID;

		if (src.bitMask != null)
			item.bitMask = (BitSet) src.bitMask.clone();

		if (src.parameters != null)
			item.parameters = (Vector) src.parameters.clone();
		if (src.location != null)
			item.location = (Vector) src.location.clone();
		// The value is copied by kind: Integer, BitSet and RSet get new objects, String and
		// Boolean are shared, a CommonGUI is cloned when the item already holds one and shared
		// when the item has type 51, and two Vectors are cloned. Other pairs throw a type mismatch
		// with code 8.
		if (src.value instanceof Integer)
			item.value = new Integer(((Integer) src.value).intValue());
		else if (src.value instanceof String)
			item.value = src.value;
		else if (src.value instanceof Boolean)
			item.value = src.value;
		else if (src.value instanceof BitSet)
			item.value = ((BitSet) src.value).clone();
		else if (src.value instanceof RSet) {
			RSet nrs = new RSet();
			nrs.setMax(((RSet) src.value).getMax());
			nrs.setMin(((RSet) src.value).getMin());
			nrs.bs = (BitSet) ((RSet) src.value).bs.clone();
			item.value = nrs;
		}
		else if (src.value instanceof CommonGUI) {
			if (item.value instanceof CommonGUI || item.type == 51)
				item.value = item.value instanceof CommonGUI ? ((CommonGUI) src.value).clone() : src.value;
		}
		else if (item.value instanceof Vector && src.value instanceof Vector)
			item.value = ((Vector) src.value).clone();
		else
			throw new ParserException("Parser.SymbolTable.Assign ,mismatch assign type " + src.key + " and " + item.key, 8);
		// A type 51 item then replaces the stored entry: a predefined name goes to the predefined
		// table, and any other key is stored with overwrite, which for an array element key sets
		// that element.
		if (item.type == 51) {
			if (item.key instanceof String && item.key.indexOf("predef.") > -1) {
				item.value = src.value;
				setPreDef(item, IP);
			}
			else
				setComponent(entry.key, src, true);
		}
	}


	/**
	 * True for a String, or an expression of type 1 or 4; an expression whose type cannot be found
	 * counts as not a string.
	 */
	private boolean isString(Object s) {
		if (s instanceof String)
			return true;
		else {
			if (s instanceof ExpressionHandler) {
				try {
					int type = ((ExpressionHandler) s).getExpressionType(this);
					if (type == 1 || type == 4)
						return true;
				}
				catch (ExpressionException e) {
				}
				catch (VariableNotDefinedException e) {
				}
			}
		}
		return false;
	}

 	private void addToWhilePool(Entry e) {
		// Appends to the pool that reset clears.
		whilePool.addElement(e);
	}

	/**
	 * Logs one error and counts it; when the count passes MAX_ERRORS, a final message is logged
	 * and a ParserException thrown, which callers take as the signal to stop. With the cap at 100,
	 * the 101st error throws.
	 */
	private void dump(String s) throws ParserException {
		Logger.dump(s);
		errorNum++;
		if (errorNum > MAX_ERRORS) {
			s = "Parser.SymbolTable.dump: Maximal number of errors (" + MAX_ERRORS + ") exceeded";
			Logger.dump(s);
			throw new ParserException(s);
		}
	}
	/**
	 * Sets the visible size from one or two integer expressions, width and then an optional height
	 * defaulting to 0, and marks the entry with sizeWasSet. An empty parameter list throws.
	 */
	void setVisibleSize(Entry entry) throws ParserException {
//		read values from entry
 		DataType item = getComponent(entry.key);
		if (item == null) {
			throw new ParserException("Parser.SymbolTable.setVisibleSize "+ entry.key + "is not in symbol table in " + entry.key + ".SET_VISIBLE_SIZE");
		}
		int width = 0, height = 0; 
		Vector v = (Vector)(entry.value);
		ExpressionHandler eh;
		if (v.size() == 0) 
			throw new ParserException("Parser.SymbolTable.seVisibleSize no parameter for " + entry.key + ".SET_VISIBLE_SIZE");
		try {
			eh = (ExpressionHandler)v.elementAt(0);
 			width = ((Integer)eh.Calculate(this)).intValue();
		if (v.size()==1)
			height = 0;
		else {
			eh = (ExpressionHandler)v.elementAt(1);
			height = ((Integer)eh.Calculate(this)).intValue();
		}
		} catch (ExpressionException e) {
			String itemName = (width==0)?"width":"height";
			throw new ParserException("Parser.SymbolTable.setVisibleSize bad expression for "+itemName+"["+e+"]");
		} catch (VariableNotDefinedException e) {
			String itemName = (width==0)?"width":"height";
			throw new ParserException("Parser.SymbolTable.setVisibleSize: undefined variable in expression for "+itemName+"["+e+"]");
		} catch (VariableHasNoValueException e) {
			String itemName = (width==0)?"width":"height";
			throw new ParserException("Parser.SymbolTable.setVisibleSize: variable without value in expression for "+itemName+"["+e+"]");
		} catch (ClassCastException e) {
			String itemName = (width==0)?"width":"height";
			throw new ParserException("Parser.SymbolTable.setVisibleSize: "+itemName+" must be an integer");
		}
//		setSize
		Dimension d = new Dimension(width, height);
		// Container values are sized directly. Any other component must be a CommonGUI, and its
		// size goes through addValue with key 102.
		if (item.value instanceof Container) {
			((Container)(item.value)).setSize(d);
		}
		else {
			checkItemValidity(item,entry.key);
			((CommonGUI)item.value).addValue(102, d);
		}
 		item.sizeWasSet = true;
	}
	/**
	 * Applies SET_PARAMETERS: all expressions are calculated first, then the item's declared type
	 * decides how many values of which kinds are allowed and how they are applied. Types without a
	 * case throw.
	 */
	private void setParameters(DataType item, Vector params) throws ParserException {
		Vector fixParams = new Vector();
//calculate expressions from params and build a vector of fixParams
		int i = -1;
		try {
			for (i=0; i<params.size(); i++) {
				ExpressionHandler eh = (ExpressionHandler)params.elementAt(i);
				fixParams.addElement(eh.Calculate(this));
			}
		} catch (ExpressionException e) {
			throw new ParserException("Parser.SymbolTable.setParameters: bad expression for parameter number "+(i+1)+"["+e+"]");
		} catch (VariableNotDefinedException e) {
			throw new ParserException("Parser.SymbolTable.setParameters: undefined variable in expression for parameter number "+(i+1)+"["+e+"]");
		} catch (VariableHasNoValueException e) {
			throw new ParserException("Parser.SymbolTable.setParameters: variable without value in expression for parameter number "+(i+1)+"["+e+"]");
		}
		Vector v = null; i = 0;	int t = 0;
		switch (item.type){
		case 11:
//num1:boolean
//explorer_button
			if (fixParams.size() == 2) {
//is it num1:boolean & num2:integer?
				if (fixParams.elementAt(0) instanceof Boolean && fixParams.elementAt(1) instanceof Integer) {
					// The button's inner SuperButton takes the explorer style and the 3D border
					// width.
					RButton b = (RButton)(item.value);
					boolean flag = ((Boolean)(fixParams.elementAt(0))).booleanValue();
					t = ((Integer)(fixParams.elementAt(1))).intValue();
					((SuperButton)(b.getComponent())).setExplorerStyle(flag);
					((SuperButton)(b.getComponent())).set3DBorderWidth(t);
				}
				else throw new ParserException("Parser.SymbolTable.setParameters: button argument not of correct type - must be boolan and integer");
			}
			else {
				if (fixParams.size() == 1) {
//is it num1:boolean?
					if (fixParams.elementAt(0) instanceof Boolean) {
						RButton b = (RButton)(item.value);
						boolean flag = ((Boolean)(fixParams.elementAt(0))).booleanValue();
						((SuperButton)(b.getComponent())).setExplorerStyle(flag);
					}
					else throw new ParserException("Parser.SymbolTable.setParameters: button argument not of correct type - must be boolean");
				}
				else throw new ParserException("Parser.SymbolTable.setParameters: button not correct number of parameters " + fixParams.size() + " insted of 1");
			}
			break;
		case 41:
//Num:integer
//style
			if (fixParams.size() == 1 && fixParams.elementAt(0) instanceof Integer) {
				// Only styles 0, 1 and 2 are set; other numbers throw with a message listing
				// ComboBoxStyle.Keywords.
				int param = ((Integer)(fixParams.elementAt(0))).intValue();
				switch (param){
				case 0:
				case 1:
				case 2:
					((RComboBox)(item.value)).setStyle(param);
					break;
				default:
					String s = "Parser.SymbolTable.setParameters: comboBox style may be one of the following only: ";
					for (i=0; i<ComboBoxStyle.Keywords.length-1; i++)
						s = s + ComboBoxStyle.Keywords[i] + ", ";
					s = s + ComboBoxStyle.Keywords[i];
					throw new ParserException(s);
				}
			}
			else throw new ParserException("Parser.SymbolTable.setParameters: comboBox may receive one numeric parameter only ");
			break;
		case 32:
//Num1:integer,Num2:integer,Num3:integer,Num4:integer,Num5:integer
			if (fixParams.size() != 5) throw new ParserException("Parser.SymbolTable.setParameters: scrollbar not correct number of parameters " + fixParams.size() + " insted of 5");
			for (i=0; i<fixParams.size(); i++) {
				if (!(fixParams.elementAt(i) instanceof Integer))
					throw new ParserException("Parser.SymbolTable.setParameters:scrollbar argument "+i+" not an integer");
			}
			// The five integers are passed together as parameter type 15.
			try {((SpecialParameters)item.value).setParameters(15, fixParams);}
			catch (Exception e) {
				throw new ParserException("Parser.SymbolTable.setParameters: " + e);
			}
			break;
		case 39:
//Num1:integer,Num2:integer,label:String
//3D border width, border style, label
			if (fixParams.size() == 3) {
				if (fixParams.elementAt(0) instanceof Integer) {
				  if (fixParams.elementAt(1) instanceof Integer){
				    if (fixParams.elementAt(2) instanceof String || fixParams.elementAt(2) == null){
					// Border width, label and border style are applied in that order, and a null
					// label is allowed.
					BorderPanel bp = (BorderPanel)(item.value);
					bp.set3DBorderWidth(((Integer)(fixParams.elementAt(0))).intValue());
					String str = (String)(fixParams.elementAt(2));
					bp.setLabel(str);
					int down = ((Integer)(fixParams.elementAt(1))).intValue();
					bp.setBorderStyle(down);
					
				    }else throw new ParserException("Parser.SymbolTable.setParameters: borderPanel argument not of correct type");
				  }else throw new ParserException("Parser.SymbolTable.setParameters: borderPanel argument not of correct type");
				}else throw new ParserException("Parser.SymbolTable.setParameters: borderPanel argument not of correct type");
			}else throw new ParserException("Parser.SymbolTable.setParameters: borderPanel not correct number of parameters " + fixParams.size() + " insted of 3");
			break;
		case 14:
//type:int,BufferSize:int,MonitorSize:int,Refresh:int
			if (fixParams.size() != 4) throw new ParserException("Parser.SymbolTable.setParameters: graph not correct number of parameters " + fixParams.size() + " insted of 4");
			if (!(fixParams.elementAt(0) instanceof Integer)) throw new ParserException("Parser.SymbolTable.setParameters: graph argument not of correct types");
			else if (!(fixParams.elementAt(1) instanceof Integer)) throw new ParserException("Parser.SymbolTable.setParameters: graph argument not of correct types");
			else if (!(fixParams.elementAt(2) instanceof Integer)) throw new ParserException("Parser.SymbolTable.setParameters: graph argument not of correct types");
			else if (!(fixParams.elementAt(3) instanceof Integer)) throw new ParserException("Parser.SymbolTable.setParameters: graph argument not of correct types");
			{
			  RGraph rg = (RGraph)(item.value);
			  i = ((Integer)(fixParams.elementAt(0))).intValue();
			  // Each setter returns false for an out-of-range value. In that case the matching
			  // selector in controlPanel is not updated and parsing fails with the range given in the
			  // message.
			  if (rg.setGraphType(i)) {
			    int j;
			    // The loop finds the position of the graph type in EnumGraphType.typesNumbers so
			    // its keyword can be shown in the type selector.
			    for(j = 0; i != EnumGraphType.typesNumbers[j] && j < EnumGraphType.typesNumbers.length; j++);
    			    if (i == EnumGraphType.typesNumbers[j])
			      rg.controlPanel.typeSelection.addValue(105, EnumGraphType.keywords[j]);
			  }else throw new ParserException("Parser.SymbolTable.setParameters: illegal graph type");
			  i = ((Integer)(fixParams.elementAt(1))).intValue();
			  if (rg.setBufferSize(i)) rg.controlPanel.bufferSelection.addValue(105,""+rg.controlPanel.dataSource.getBufferSize());
			  else throw new ParserException("Parser.SymbolTable.setParameters: graph buffer size not between 5-"+Global.graphMaximumBuffer);
			  i = ((Integer)(fixParams.elementAt(2))).intValue();
			  if (rg.setMonitorSize(i)) rg.controlPanel.monitorSelection.addValue(105,""+rg.controlPanel.dataSource.getMonitorSize());
			  else throw new ParserException("Parser.SymbolTable.setParameters: graph monitor size not between 1-100");
			  i = ((Integer)(fixParams.elementAt(3))).intValue();
			  if (rg.setRefreshTime(i)) rg.controlPanel.refreshSelection.addValue(105,""+rg.controlPanel.dataSource.getRefreshTime());
			  else throw new ParserException("Parser.SymbolTable.setParameters: graph refresh time not between "+Global.graphMinimumRefresh+"-3600");
			}
			break;
		case 43:
//filename
			if (fixParams.size() != 1) throw new ParserException("Parser.SymbolTable.setParameters: tree not correct number of parameters " + fixParams.size() + " insted of 1");
			else if (!(fixParams.elementAt(0) instanceof String)) throw new ParserException("Parser.SymbolTable.setParameters:tree argument must be a string");
			else {
				// The tree is filled with the directory listing of the given path under
				// Filer.getPath(); a null listing leaves the tree unchanged.
				v = DirectoryTree.getTree(Filer.getPath()+fixParams.elementAt(0));
 				if (v == null) break;
				for (i = 0; i<v.size(); i++){
					((RTree)(item.value)).addValue(101,v.elementAt(i));
				}
			}
			break;
		case 15:
//convertionFlag boolean
			if (fixParams.size() != 1) throw new ParserException("Parser.SymbolTable.setParameters: table not correct number of parameters " + fixParams.size() + " insted of 1");
			else if (!(fixParams.elementAt(0) instanceof Boolean)) throw new ParserException("Parser.SymbolTable.setParameters:table argument must be a boolean");
			else {
				((RTable)(item.value)).setConvertOnAck(((Boolean)(fixParams.elementAt(0))).booleanValue());
			}
			break;
		case 25:
//alignment
			if (fixParams.size() != 1) throw new ParserException("Parser.SymbolTable.setParameters: table column not correct number of parameters " + fixParams.size() + " insted of 1");
			else if (!(fixParams.elementAt(0) instanceof Integer)) throw new ParserException("Parser.SymbolTable.setParameters:table column argument must be CENTER/RIGHT/LEFT");
			else {
				// The alignment is applied to the father table at this column's position in its
				// parameters.
				i = ((Integer)(fixParams.elementAt(0))).intValue();
			  	int indexInComplex = item.father.parameters.indexOf(item);
				((RTable)(item.father.value)).comp.setColomnAlignment(indexInComplex,i);
			}
			break;
		case 12:
//Num:integer
//alignment
			if (fixParams.size() == 1 && fixParams.elementAt(0) instanceof Integer) {
				int labelParam = ((Integer)(fixParams.elementAt(0))).intValue();
				// Only 0, 1 and 2 get past this check.
				switch (labelParam){
				case 0:
				case 1:
				case 2:
					break;
				default:
					String s = "Parser.SymbolTable.setParameters: lable alignment may be one of the following only: CENTER, RIGHT, LEFT";
					throw new ParserException(s);
				}
				((RLabel)(item.value)).setAlignment(labelParam);
			}
			else throw new ParserException("Parser.SymbolTable.setParameters: label may receive one numeric parameter only ");
			break;
		default:
			throw new ParserException("Parser.SymbolTable.setParameters: the component " + item.key + " cant use SET_PARAMETERS function");
		}
	}

	/**
	 * Gives the expected source type for a field code, which assign passes to getSource: 3 for
	 * text fields, 5 for field 3, 4 for integer fields such as the color indexes 14 to 16, 0 for
	 * any kind, and 2 for field 27. Unlisted codes expect 3.
	 */
	private int getFieldType(int type){
		switch (type) {
			case 1:
			case 2:
			case 5:
			case 6:
			case 7:
			case 8:
			case 12:
			case 17:
			case 23:
			case 26:
			return 3;
			case 3:
			return 5;
			case 4:
			case 9:
			case 10:
			case 11:
			case 13:
			case 14:
			case 15:
			case 16:
			case 19:
			case 21:
				return 4;
			case 18:
			case 20:
			case 22:
			return 0;
			case 27:
			return 2;
		}
		return 3;
	}
	
	
}
