package Parser;
import CommonGUI.CommonGUI_2;
import Utility.ExpressionException;
import Utility.ExpressionHandler;
import Utility.Filer;
import Utility.VariableHasNoValueException;
import Utility.VariableNotDefinedException;
import Utility.VariablesDictionary;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.Vector;

public class SymbolTable extends PreDefTable implements VariablesDictionary {
	private int numberOfScopes = 0;
	private String iniName = "";
	public String IP=null;
	public boolean errorFound=false;
	
	
//	***********************	VARS ***********************

	final int NUMBER_OF_COMPONENTS = 10;

	final String DOT = ".";

	final int ALL = -1;

	// for qualifyName()
	private static final int SPECIAL_VARIABLE = 0;
	private static final int STARTS_WITH_DIEZ = 1;
	private static final int REGULAR = 2;
	private static final int ARRAY_INDEX_VARIABLE = 3;


	protected Hashtable myComponents = new Hashtable();

	protected Vector eventsKeys = new Vector();

	protected Vector eventsData = new Vector();
	protected Vector activeScope = new Vector();
	protected Vector LocalData = new Vector();
	protected Vector unHandledEntrys = new Vector();

	protected DataType errorComponent = null;

	protected DataType statusComponent = null;
	protected boolean whileStatus = false;
	protected Vector whilePool = new Vector();


	protected transient DataType dframe = null;
	private static Vector htmlSourcesKeywords = null;
	
	
	protected transient DataType __toolbar;
	protected transient DataType __statusArea;
	protected transient DataType __mainPanel;
	
	protected Vector containersToBuild = new Vector();
	
	
	private static long currentDframeId = 1;
	
	/**
	 * Synchronized so ids stay unique across threads; the first id handed out is 2.
	 */
	private static synchronized long getUniqueDframeId () {
		return ++currentDframeId;
	}


	private int errorNum = 0;

	private static final int MAX_ERRORS = 100;
	
	private String pathToScope0 = null;
	private String firstScope = null;
	private int pathToScope0Length;

	String[] helpFilePath = null;
	int counter;

	public Object getEntry(final String StrucName, final Object key) throws ParserException {

		// The struct name maps to 1 for event keys, 2 for event data and 3 for components; keys 1
		// and 2 must be Integer indexes, 3 a component name.
		int i = getDataStruct(StrucName);
		switch (i) {

			case 1 :
			{
				Integer eventKeyIndex = (Integer) key;
				EventKey eventKey = (EventKey) eventsKeys.elementAt(eventKeyIndex.intValue());
				return eventKey;
			}

			case 2 :
			{
				Integer eventDataIndex = (Integer) key;
				EventData eventData = (EventData) eventsData.elementAt(eventDataIndex.intValue());
				return eventData;
			}

			case 3 :
			{
				DataType item = getComponent((String) key);				
				return item;
			}


			default :

				throw new ParserException("Parser.SymbolTable.getEntry: Not a legal SymbolTableStruc choice", 7);

		}

	}

	/**
	 * Checks parameter count and the types of leading parameters for function code func;
	 * parameters not named in a case are not type-checked.
	 */
	private boolean checkFuncParams(int func, Vector params) {
		switch (func) {

			case 1 :
			{
				if (params.size() != 1) {
					return false;
				}

				return isInteger(params.elementAt(0));
			}
			case 2 :
			{
				if (params.size() != 2) {
					return false;
				}

				return isInteger(params.elementAt(0));
			}
				
			case 3 :
			{

				if (params.size() != 3) {
					return false;
				}

				return isInteger(params.elementAt(0)) && isInteger(params.elementAt(1));
			}

			case 4 :
			{
				if (params.size() != 2) {
					return false;
				}

				return isInteger(params.elementAt(0)) && isInteger(params.elementAt(1));
			}

			case 5 :
			{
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
				// Rejects exactly one parameter but accepts any other count, including zero; with
				// zero the elementAt(0) call below throws.
				if (params.size() == 1) {
					return false;
				}
				
				return isInteger(params.elementAt(0));
			}
			
			case 8 : {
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
				// Up to 4 optional parameters, typed by position: String, Integer, String,
				// Integer.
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
				// A result of 3 parameters means the first is an optional leading integer, so the
				// next integer check moves to index 1.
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
					// Only 2 or 3 parameters are accepted; with 0 the check above throws and the
					// catch returns false.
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
			case 37 : {
				return true;
			}

			case 40 : {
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
		// Function codes with no case, such as 38 and 39, are always rejected.
		return false;
	}

	
	//*********************************************************************************************************************


	public String qualifyName(String name) {
		
		// Special, "#"-prefixed and array-index names are returned unchanged; only REGULAR names
		// get a scope prefix.
		if (isSpecialVariable(name)!=REGULAR) {
			return name;
		}
		// A name already starting with firstScope, other than firstScope itself, is taken as
		// qualified already.
		if ((name.startsWith(firstScope)) && (!name.equals(firstScope))) {
			return name;
		}
		
		String result=(String)concatScope(name);
		// The full scoped name from concatScope has the first pathToScope0Length characters
		// removed, so names are kept relative to scope 0.
		result=result.substring(pathToScope0Length);
		
		return result;
	}


	//*********************************************************************************************************************
	public Vector parseHtml(String fileName) {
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
		// The resolved path is added here and again after the reader opens, so a readable file's
		// result starts with its path twice.
		result.addElement(fullName);
		try {
		BufferedReader bf;
		String line; 
		int tagIndex;
		boolean inTag=false;
		String endTag=">";
		String startTag="<";
		String tagContent="";
		
		
	    bf= new BufferedReader(new InputStreamReader(Filer.getNoCheckInputStream(fullName)));
	    result.addElement(fullName);
	    for (line=bf.readLine();line!=null;line=bf.readLine()) {
	    	// Only text after the first "<" on a line is read; text outside tags is skipped.
	    	if ((!inTag) && ((tagIndex=line.indexOf(startTag))!=-1)) {
	    		inTag=true;
	    		line=line.substring(tagIndex+1);
	    	}
	    	while (inTag) {
	    		tagIndex=line.indexOf(endTag);
	    		// A tag without ">" on this line is collected and continued on the next line.
	    		if (tagIndex==-1) {
	    			tagContent+=line;
	    			break;
	    		}
	    		else {
	    			tagContent+=line.substring(0,tagIndex);
	    			// Each complete tag body between "<" and ">" is parsed, and whatever
	    			// parseTagContent returns is appended in order.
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
			
		}
		return result;
	}
	
	//*********************************************************************************************************************
	public CommonGUI_2 getStatusComponent() {
		
		// Returns null when no status component is set; otherwise its value must be a CommonGUI_2.
		if (statusComponent == null) {
			return null;
		}
		
		return (CommonGUI_2)statusComponent.value;
	}
	
	//	*********************************************************************************************************************
	protected DataType getComponent(Object componentKey) {
		return getComponent(componentKey, true);
	}

	protected DataType getComponent(Object componentKey, boolean resolve) {
		String key=null;
		DataType res=null;
		
		if (componentKey instanceof String) {
			key=(String)componentKey;

//			 strip all trailing ".THIS"
			while (key.endsWith(".THIS")) {
				// Strips every trailing ".THIS", so "a.THIS.THIS" looks up "a"; 5 is the length of
				// ".THIS".
				key=key.substring(0, key.length()-5); 
			}
			
			res= (DataType)myComponents.get(key);
			
			
			if (res==null) {
					// When the name is not a component of this table, the predefined table is
					// consulted through getPreDefName(key) and IP; null means neither has it.
					res=PreDefTable.getPreDef(getPreDefName(key), IP);	
			}
			return res;
		}
		// Any non-String key is taken as an array access: element 0 is the array name, element 1
		// the ExpressionHandler for the index.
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
				ExpressionHandler eh=(ExpressionHandler)v.elementAt(1);
				
				VariablesDictionary varDic;
				// With resolve false, a NullVariablesDictionary wraps this table and is passed in
				// place of it when the index expression is calculated.
				if (resolve) {
					varDic = this;
				} else {
					varDic = new NullVariablesDictionary(this);
				}		
				Object o;
				try {

					o = eh.Calculate( varDic, resolve );
				}
				catch(ExpressionException e ) {
					// Any failure to calculate the index makes the lookup return null rather than
					// throw.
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
					// An index past the end is refused; an index equal to the size appends a new
					// element, so an array of 3 accepts index 3 and grows to 4.
					if (i>(v).size()) {

						return null;
					}
					if (i==(v).size()) {
						// The new element is named after the array plus its index, e.g. "arr 3",
						// with a null value and type code 51.
						DataType d = new DataType(res.key + " " + i, null, 51);
						v.addElement(d);
					}
					res=(DataType)(v).elementAt(i);
					return res;
				}
				// An index that is still an expression yields a synthetic DataType holding the
				// array value and that expression; the element itself is not looked up.
				if (o instanceof ExpressionHandler) {
					v=new Vector(2);
					v.addElement(res.value);
					v.addElement(o);
					res=new DataType(res.key+" unkown index",v, 51);
				}
		}
		return res;
	}
	

	protected void setComponent(Object key, DataType value) throws ParserException {
		setComponent(key, value, false);
	}




	protected void setComponent(Object key, DataType value, boolean overwrite) throws ParserException {

		String s;
		if (key instanceof String) {
			s=(String)key;
		} else {
			s=(String)(((Vector)key).firstElement());
		}

		// A name already present is refused unless overwrite is set; for an array key this also
		// refuses element writes whenever the array itself is already defined.
		if (  overwrite || !myComponents.containsKey(s)) {

			if (key instanceof Vector) {

				try {

					Object o=myComponents.get(s);
					Vector v=(Vector)(((DataType)o).value);

					// The index expression is calculated against this table and must give an
					// Integer; any other result ends in a ClassCastException.
					int i=((Integer)((ExpressionHandler)((Vector)key).elementAt(1)).Calculate(this)).intValue();
					// Writing at index == size appends the value itself; writing inside the array
					// stores a semiClone of it instead.
					if (i==v.size()) {
						v.addElement(value);
					} else {
						if (i>=v.size()) {
							throw new ParserException("SymbolTable.setComponent: Index " + i + " not accessible in array " + s);
						}

							v.setElementAt(((DataType)value).semiClone(), i);					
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
				// Plain keys are stored as given; the ".THIS" stripping done on lookup is not
				// applied here.
				myComponents.put(key, value);
			}
		} else {
			throw new ParserException("Parser.symbolTable.setComponent redefinition of " + key);
		}
	}


	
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
						// A two-or-more-part expression is accepted only when its second token is
						// "[", i.e. an array element access.
						if (((String)v.elementAt(1)).equals("[")) {
							return comp; // array element access is passed through unchanged
						}
						
						throw new ParserException("SymbolTable.findComponent: Only component names or array elements are acceptable as parameter number " + parameterNumber);
					}
					
				} else {
					return comp;
				}
			}
			
			
			// Finds the value of a plain component name through getSource; array accesses and
			// non-name objects returned earlier skip this.
			o = (this.getSource((String)s, 0)).value;
			
			
		}
		catch (ArrayIndexOutOfBoundsException aiobe ) {
			throw new ParserException("SymbolTable.findComponent: Only <component name> or <array> [<expression>] are acceptable as parameter number " + parameterNumber);
		}
		catch (ClassCastException cce ) {
			throw new ParserException("SymbolTable.findComponent: Only <component name> or <array> [<expression>] are acceptable as parameter number " + parameterNumber);
		}
		catch (ParserException e) {
			// If the name fails in the current scope, it is retried with pathToScope0 in front; a
			// second failure propagates.
			o=(this.getSource(pathToScope0 + s, 0)).value;
			
		}
		return o;
	}
	
	
}
