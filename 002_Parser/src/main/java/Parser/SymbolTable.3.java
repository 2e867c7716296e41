package Parser;
import CommonGUI.CommonGUI_2;
import CommonGUI.ComplexGUI;
import CommonGUI.SimpleGUI;
import Components.RComponentListItem;
import Components.RScrollbar;
import Components.RSet;
import Components.RTable;
import Components.RTreeViewColumn;

import Dframe.Dframe_2;
import Utility.ExpressionException;
import Utility.ExpressionHandler;
import Utility.Filer;
import Utility.FilerException;
import Utility.ValueCalculator.SWErrorException;
import Utility.ValueCalculator.ValueCalculator;
import Utility.VariableHasNoValueException;
import Utility.VariableNotDefinedException;
import Utility.VariablesDictionary;
import java.awt.Container;
import java.util.BitSet;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class SymbolTable extends PreDefTable
                  implements VariablesDictionary
{

/*
 * This class SymbolTable holds the data of the parsed script:
 *		1. the components table
 * 		2. the active scope used while parsing
 *		3. the event keys
 *		4. the event data
 */

	public String IP = null; // the IP of the device
	
	public boolean errorFound = false; 
    
	protected Hashtable myComponents = new Hashtable();

	protected Vector eventsKeys = new Vector();
	protected Vector eventsData = new Vector();
	
	protected Vector activeScope = new Vector(); 
	protected Vector LocalData = new Vector();
	
	protected transient DataType dframe = null;
	protected transient DataType __mainPanel;
	
	protected Vector containersToBuild = new Vector(); // items to be built
	
	/* Scope path prepended to the name of a qualified variable */
	private String pathToScope0 = null;

	String[] helpFilePath = null;
	
	
	public Object getVariable(String name)
		throws VariableNotDefinedException, VariableHasNoValueException
	{
		return getVariable(name, false);
	}
	
	
	public Object getVariable(String name, boolean qualified)
		throws VariableNotDefinedException, VariableHasNoValueException
	{
		Object o;
		// Only names for which isSpecialVariable returns 2 are looked up; any other result is
		// reported as a variable without value.
		if ( isSpecialVariable(name) != 2 )
			throw new VariableHasNoValueException("");
		// A qualified name is prefixed with pathToScope0 as is; otherwise the name is resolved
		// against the active scope by concatScope.
		String qualifiedName = qualified? (pathToScope0+name):(String)concatScope(name);
		DataType dt = getComponent(qualifiedName);
		if ( dt != null )
			o =  dt.value;
		else
			try {
				o = getObject(qualifiedName);
			} catch (ParserException e) {
				VariableNotDefinedException pe = new VariableNotDefinedException(e.getMessage());
				throw pe;
			}
		if ( o == null )
			throw new VariableHasNoValueException("Parser.SymbolTable.getVariable: "+qualifiedName+" has no value");
		// Only these value types can be returned to an expression; any other stored object is
		// reported as not defined rather than handed back.
		if ( ! (o instanceof String) && ! ( o instanceof Integer) && 
				! (o instanceof BitSet) && ! (o instanceof Boolean) &&
				! (o instanceof Vector) && ! (o instanceof CommonGUI_2) &&
				! ( o instanceof Container) && ! (o instanceof RSet) )
		{
			VariableNotDefinedException pe = new VariableNotDefinedException("Parser.SymbolTable.getVariable: "+qualifiedName+" of bad type");
			throw pe;
		}	
				
		return o;
	}
	
	public Object getVariable(Object obj, int index) 
		throws VariableNotDefinedException, VariableHasNoValueException
	{
		
		// Arrays are held as Vectors; elements may be wrapped in a DataType, in which case its
		// value is returned instead of the wrapper.
		if ( ! (obj instanceof Vector) )
			throw new VariableNotDefinedException("SymbolTable.getVariable(Object, int): Object is not an array");
		Vector v = (Vector)obj;
		if ( index < 0 )
			throw new VariableNotDefinedException("SymbolTable.getVariable(Object, int): negative indices are not accepted");
		// An index equal to the size is past the end, so index 3 on a three-element Vector fails
		// here as having no value, while a negative index fails as not defined.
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
	
	public int getSize(Object obj)
		throws VariableNotDefinedException
	{
		if ( ! (obj instanceof Vector) )
			throw new VariableNotDefinedException("SymbolTable.getSize: Object is not an array");
		return ((Vector)obj).size();
	}
	
	void setSize(Entry entry)
		throws ParserException
	{
		Integer	size;
		DataType item = getComponent( entry.key );
		checkItemValidity(item, entry.key);
		
		// Element 0 of the entry value holds the size expression; its result must be an Integer or
		// the cast fails with a ClassCastException that is not caught here.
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
		((CommonGUI_2)item.value).addCommonParameters(7,size);
	}
	
	void checkLocationValidity(DataType item)
		throws ParserException
	{
		Object lastElement = null;
		ParserException pe;

		if ( item.location.size() > 0 )
			lastElement = item.location.lastElement();
		
		// Layout 5 accepts exactly one location element, and it must be a String naming the panel.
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
		
		// An empty location is allowed for every layout except 2, which needs its layout
		// parameters.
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
		// The && / || grouping here lets layout 7 pass whatever the location holds, while Integer
		// locations of size 1 pass only for layouts 1, 2 and 3.
		if ( lastElement instanceof Integer &&
				item.location.size() == 1 &&
				(( item.layout == 2) || 
						( item.layout == 1) ||
						( item.layout == 3)) ||
			( item.layout == 7 ))
			return;
		// Layout 6 takes either two or four location values, and all of them must be Integers.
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
		// The layout of the dframe entry is applied to the main panel entry, so that entry's
		// layout field is the one updated.
		if ( item == dframe )
			item = __mainPanel;
		// Items that are neither list items nor Containers are left unchanged, with no error.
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
		int index = -1;
		CommonGUI_2 target;
		
		// A complex part holds no component of its own; the flag is set on its father at the
		// part's index among the father's parameters, while other items use index -1.
		if ( item.isComplexPart() )
		{
			DataType papa = item.father;
			// If the part occurs more than once, the last matching index is used.
			for ( int i = 0; i < papa.parameters.size(); i++ )
				if ( papa.parameters.elementAt(i) == item )
					index = i;
			if ( index == -1 )
				throw new ParserException("Parser.SymbolTable.assignStatusField "+ item.key+" not son of "+papa.key,100);
			target = (CommonGUI_2)papa.value;
		}
		else
			target = (CommonGUI_2)item.value;
		
		target.setStatus(status, index, value? 1:0);
		return;
		
	}


	private boolean isInteger(Object o)
	{
		if ( o instanceof Integer )
			return true;
		if ( o instanceof ExpressionHandler )
		{
			try {
				int type = ((ExpressionHandler)o).getExpressionType(this);
				// Expression types 4 and 5 count as integers; an expression that cannot be typed
				// counts as not an integer.
				return (type == 5 || type == 4);
			}
			catch ( ExpressionException e ) {}
			catch ( VariableNotDefinedException e ) {}
		}
		return false;	
	}
	
	private String getScopeString()
	{

		// Concatenating a single space onto the active scope yields the scope prefix as a String.
		return (String)concatScope(" ");
		
	}

	
	private String resolveHelpFilePath(Object fileName) 
				throws ParserException
	{
		String helpFile;;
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
		// A name holding a scheme separator is taken as a full location and returned without
		// searching the help paths.
		if ( helpFile.indexOf("://") != -1 )
			return helpFile;
		// The search path list is built once and cached; every later call reuses it even if the
		// predef value changes.
		if ( helpFilePath == null )
		{// extract help file path from predef.
			DataType dt = PreDefTable.getPreDef(PreDefTable.getPreDefName("predef.helpSearchPath"),
					IP);
			if ( dt != null )
			{
				Vector	dtvalue = ((Vector)dt.value);

				helpFilePath = new String[dtvalue.size()];

				for ( int i = 0; i < helpFilePath.length; i++ )
				{
					// Each predef search path entry is placed under the Help folder, so an entry
					// "X" becomes "Help/X".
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


	private void handleWhile(Entry entry) throws ParserException
	{
		int actionsLen, counter = 0;
		Entry curEntry = entry;
		
		try
		{
			ExpressionHandler eh = entry.expression;
			// The condition result is turned into a boolean through its string form, so any value
			// whose text is not "true" ends the loop.
			boolean res = Boolean.valueOf(eh.Calculate(this).toString()).booleanValue();

			Vector v = (Vector)entry.value;

			actionsLen = v.size();
						
			// The condition is evaluated again after each full pass over the body actions; nothing
			// bounds the number of passes.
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
			// When the wrapped exception carries an inner exception, its class is reported so the
			// message names the root cause.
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
		this.reset();
		// myProcessEntries returns true on success, so errorFound is its negation.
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
		boolean foundError = false;
		CommonGUI_2 commonComp;
		DataType item;
		
		// Every component is checked so that all errors are dumped, but a ParserException stops
		// the scan and returns the result gathered so far.
		for ( Enumeration e = elements("COMPONENTS"); e.hasMoreElements(); )
		{
			try {
				item =  (DataType)e.nextElement();
				if ( item.value == null )
				{
					if ( ! ObjectType.isSimpleType(item.type) )
					{
						dump(finalizeErrorPrefix(item)+"Entry with null value found"+item.key);
						foundError = true;
					}
				}
				else
				{
					if ( item.value instanceof CommonGUI_2 )
					{
						commonComp = (CommonGUI_2)item.value;
						if ( item.objectID != null )
						{
							if ( commonComp.getName(-1) == null )
							{
								dump(finalizeErrorPrefix(item)+"Entry with object id but no name "+item);
								foundError = true;
							}
							// A component with an object id must have a name and, unless it is
							// complex, a non-zero MIB type at parameter 10.
							Integer	mibtype = (Integer)((CommonGUI_2)item.value).getCommonParameters(10, -1);
							if ( mibtype.intValue() == 0 && ! (item.value instanceof ComplexGUI) )
							{
								dump(finalizeErrorPrefix(item)+"Entry with object id but no MIB_TYPE "+item);
								foundError = true;
							}
						}
						
						String error;
						if ( ( error = ((CommonGUI_2)item.value).getValueCalculator().isValidValueCalculator()) != null )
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

					if ( item.value instanceof Dframe_2 )
					{
						String s = ((Dframe_2)item.value).getTitle();
						if ( s.length() == 0 )
						{
							dump(finalizeErrorPrefix(item)+"dframe "+ item.key+" doesn't have a title");
							foundError = true;
						}
					}
					if ( item.value instanceof RTable )
					{
						RTable tab = (RTable)item.value;

						int itemNum = tab.getNumberOfItems();
						for ( int i = 0; i < itemNum; i++ )
						{
							setMandatoryDefault(tab.getValue( 107, i ));
						}
					}
					if ( item.value instanceof RTreeViewColumn )
					{
						RTreeViewColumn treeViewCol = (RTreeViewColumn)item.value;
						if ( treeViewCol.getNumOfClosedImages() != treeViewCol.getNumOfOpenImages() )
						{
							foundError = true;
							dump("Parser.SymbolTable.finallizeEntries: number of open/closed images for treeViewColumn ");
						}
					}
					if ( item.value instanceof CommonGUI_2 )
						setMandatoryDefault(item.value);
				}
				// Leaving scopes open is reported once per component, because the check runs
				// inside the loop.
				if ( activeScope.size() > 0 )
				{
					dump(finalizeErrorPrefix(item)+"Not out of all scopes"+item);
					foundError = true;
				}
			}
			catch ( ParserException pe)
			{
				return foundError;
			}
		}
		return foundError;

	}
	


	/*
	 * This method returns the enumeration of the
	 * Structures of the SymbolTable
	 */
	public Enumeration elements(String name){
		// Names map to structures 1 to 5; an unknown name gives null, so callers must not
		// enumerate it unchecked.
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
	

	private boolean isVector(Object o)
	{
		if ( o instanceof Vector )
			return true;
		// A String starting with "#" is treated as an array as well as an actual Vector.
		if ( o instanceof String )
			if ( ((String)o).startsWith("#") )
				return true;
			else
				return false;
		return false;
	}

	
	protected void setValueCalculator(
			DataType item, Vector params, boolean add)
			throws ParserException {
		String tmpName = "";
		checkItemValidity(item, "");
		String parameter = "";
		Vector parameters = new Vector();
		int parameterNumber = -1;
		String[] parameterNames = new String[]{
				" Value calculator ",
				" size ",
				" mask ",
				" fixed size "  };

		try {
			
			for (parameterNumber = 0; parameterNumber < params.size(); parameterNumber++) {
				ExpressionHandler eh = ((ExpressionHandler)params.elementAt(parameterNumber));
				parameters.addElement(eh.Calculate(this));
			}
			
			{	
				// Parameter 0 names a class in the Utility.ValueCalculator package, which is
				// created through its no-argument constructor.
				tmpName = "Utility.ValueCalculator." +
				((String)parameters.elementAt(0));
				
				Class c = Class.forName(tmpName);
				ValueCalculator vc = (ValueCalculator)c.newInstance();
				if ( ! add)
					((CommonGUI_2)item.value).setValueCalculator(vc);
				else
					((CommonGUI_2)item.value).addValueCalculator(vc);
				// parameterNumber follows the optional parameter being applied, so an
				// SWErrorException reports the size, mask or fixed size that was rejected.
				parameterNumber = 1;
				// Size, mask and fixed size are optional and are applied only when given, in that
				// order.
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
				tmpName, 8);
		}
		catch (ClassNotFoundException e) {
			throw new ParserException(
				"Parser.SymbolTable.setValueCalculator bad class name for setValueCalculator "+
				tmpName, 7);
		}
		catch (InstantiationException e) {
			throw new ParserException(
				"Parser.SymbolTable.setValueCalculator can not create an instance of ValueCalculator "+
				tmpName, 7);
		}
		catch (IllegalAccessException e) {
			throw new ParserException(
				"Parser.SymbolTable.setValueCalculator: can not create an instance of ValueCalculator "+
				tmpName, 7);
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
			throw new ParserException(
				"Parser.SymbolTable.setValueCalculator: " +
				e.getMessage(), 7);
		}
	}

	private String finalizeErrorPrefix(DataType item)
	{
		Entry e = item.originatingEntry;
		
		// The prefix points at the script file and line where the component's entry was defined.
		return "Parser.SymbolTable.finallizeEntries "+e.scriptFile+" "+e.lineNumber+":";
	}


	private boolean itemDontNeedObjectId(Object item)
	{
		if ( item instanceof SimpleGUI )
			return false;
		return true;
	}
	
}
