package Parser;
import CommonGUI.CommonGUI_2;
import CommonGUI.ComplexGUI;
import CommonGUI.SimpleGUI;
import Components.RDataComponent;
import Components.RScrollPane;
import Components.RSet;

import Dframe.Dframe_2;

import DframeMessage.DframeMessage_2;
import DframeMessage.DframeRow;

import ServerInterlink.ServerInterlink_2;

import Utility.Convert;
import Utility.ECardLayout;
import Utility.ExpressionException;
import Utility.ExpressionHandler;
import Utility.Logger;
import Utility.ValueCalculator.ValueCalculator;
import Utility.VariableHasNoValueException;
import Utility.VariableNotDefinedException;
import Utility.VariablesDictionary;
import Utility.VerticalFlowLayout;
import Utility.XyLayout;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.io.File;
import java.util.BitSet;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Symbol table that resolves names in parsed scripts to components, predefined values and
 * literals, and reads component values from the device through ServerInterlink_2.
 */
public class SymbolTable extends PreDefTable implements VariablesDictionary {
	protected Hashtable myComponents=new Hashtable();
	protected transient DataType dframe=null;
	private int pathToScope0Length;	 
	
	/**
	 * Installs a layout on the main panel of item, which must be an RScrollPane. type selects the
	 * layout kind and Parameters must hold Integers whose count matches one of the constructor
	 * forms below; any other count throws ParserException with code 7.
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
					// Type 4 is always rejected, whatever the parameters.
					throw new ParserException("Parser.SymbolTable.checkAndSetLayout: GridBugLayout is not supported",7);
				 case 5:		
					switch (Parameters.size()) {
							case 0: 
								((RScrollPane)item).getMainPanel().setLayout(new ECardLayout());
								break;
							// With a single parameter, only the value 1 turns the flag on; any
							// other integer turns it off.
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
				 // Types 6 and 9 both produce an XyLayout: two parameters give the size, and four
				 // add two more integers.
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
		}
	} 
	
	
	/**
	 * Wraps any failure from action handling in a ParserException with code 100. The original is
	 * kept as innerException. A ParserException that already carries a line number (not -1) or an
	 * entry keeps them, so the innermost location wins over the surrounding entry.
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
	 * Accepts only items whose value is a CommonGUI_2, or whose type is 22, 39, 50 or 51. A
	 * missing item and any other kind both throw code 7.
	 */
	void checkItemValidity(DataType item, Object name) throws ParserException {
		if (item==null)
			throw new ParserException("Parser.SymbolTable.checkItemValidity: Can't find "+ name +" in SymbolTable",7);
		if (!(item.value instanceof CommonGUI_2)&&item.type != 22
					      && item.type != 39
					      && item.type != 50 && item.type != 51)
			throw new ParserException("Parser.SymbolTable.checkItemValidity: "+ name +" must be a CommonGUI or panel",7);
	}
	/**
	 * Raises a mandatory level of 0 to 1 and leaves any other level unchanged. Components without
	 * a ValueCalculator are skipped.
	 */
	private void setMandatoryDefault(Object component) {
		ValueCalculator vc = ((CommonGUI_2)component).getValueCalculator();
		if (vc != null && vc.getMandatory() == 0)
			vc.setMandatory(1);
	}
	
		
	public Vector getSimpleTypes() {
		Vector v=new Vector();
		Enumeration e=elements("COMPONENTS");
		while(e.hasMoreElements()) {
			DataType item=(DataType)e.nextElement();
			if(ObjectType.isSimpleType(item.type)) {
				// This strips the scope-path prefix from the stored key itself, so callers that
				// hold the same DataType see the shortened key.
				item.key=item.key.substring(pathToScope0Length);
				v.addElement(item);
			}
		}
		return v; 
	}	
	protected DataType errorComponent=null;
	public CommonGUI_2 getErrorComponent() {
		if(errorComponent==null)
			return null;
		return (CommonGUI_2)errorComponent.value;
	}
	
	
	public String IP=null;
	
	/**
	* parseTagContent - parse lines inside html.
	*	return vector that includes all files that have to be loaded to allow this page
	*	use tokenizer to get the value to the = sign
	*	values checked : background src href
	*/
	private static Vector htmlSourcesKeywords=null;
	/**
	 * Collects the files a tag refers to through BACKGROUND, HREF or SRC. Tokens are split on
	 * single spaces, so the form must be keyword = "value" with spaces around the equals sign, for
	 * example IMG SRC = "a.gif". Only double-quoted values are used. The loop ends when the
	 * tokenizer runs out, and that NoSuchElementException returns what was collected so far.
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
							// .html targets, and names that are not existing local files, are
							// scanned in turn through parseHtml, and their sources are added in
							// place of the name itself.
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
	 	
	public DataType getComponentByValue(Object value) {
		Enumeration enumeration=myComponents.elements();
		DataType res=null;
		while(enumeration.hasMoreElements()) {
			res=(DataType)enumeration.nextElement();
			// Matches by reference identity, not equals.
			if (res.value==value) 
				break;
		 }
		return res;
		}
	
	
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
	 * Fetches the current value of item from the device. A GUI value is requested directly; any
	 * other value goes through a temporary RDataComponent whose parameter 10 is 1 for Integer, 4
	 * for BitSet and 2 otherwise. The error state is cleared first, and the first reply with a
	 * nonzero status sets it and stops without updating item.
	 */
	private void readValue(DataType item) throws ParserException {
		if (item==null) 
			throw new ParserException("Parser.SymbolTable.readValue: get value for a non mib object",8);
		try { 
			Vector answer;
			if(item.value instanceof CommonGUI_2)
				answer=Dframe_2.buildMessage(3,(SimpleGUI)item.value,null,-1,IP);
			else {
				RDataComponent tmp=new RDataComponent();
				tmp.setCommonParameters(1,-1,item.objectID);

				if (item.value instanceof Integer)
					tmp.addCommonParameters(10,new Integer(1));
				else if (item.value instanceof BitSet)	 	
						tmp.addCommonParameters(10,new Integer(4));
				else 
					tmp.addCommonParameters(10,new Integer(2));
				
				answer=Dframe_2.buildMessage(3,tmp,null,-1,IP);
			} 
			setError(0);
			answer=ServerInterlink_2.snmpRequest(null,answer);
			DframeMessage_2 msg=null;
			DframeRow dr=null;
			
			for (int k=0; k<answer.size(); k++) {
				msg=(DframeMessage_2)answer.elementAt(k);
				int error=msg.getErrStatus();
				if(error != 0) {	
					setError(error);
					return;
				}
				dr=msg.getRow(0);
				String res=null;
				Object result;
				// A ComplexGUI receives every value in the row as a Vector; all other items use
				// only the first value.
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
				
					 
				if(item.value instanceof SimpleGUI)
					((SimpleGUI)item.value).addValue(101,result);
				else 
					switch(item.type) {
						case 2:
						case 4:
							// Types 2 and 4 are stored as Integer, so a non-numeric reply throws
							// NumberFormatException here.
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

			// finishedUpdate runs only after every reply message has been applied.
			if(item.value instanceof CommonGUI_2)
				((SimpleGUI)item.value).finishedUpdate();
			 
		} 
		catch (NullPointerException e) {
			throw new ParserException("Parser.SymbolTable.readValue: missing key values for get_value ",100);
		}
		catch (ArrayIndexOutOfBoundsException ae) {
									throw new ParserException("Parser.SymbolTable.readValue Device Error", 100);
		}
	}

					
	public int getVariableType(String name, boolean qualified)
		throws VariableNotDefinedException {
		// Special variable class 0 is always reported as type 4, and class 1 is rejected as an
		// invalid name.
		switch (isSpecialVariable(name)) {
			case 0: return 4;
			case 1:
				throw new VariableNotDefinedException(name + " is not a valid variable name");
		}
		Object o;
        	try {
			o = getVariable(name, qualified);
		} catch (VariableHasNoValueException e) {
			// expression type for each simple component type without a value
			int[] transTable = {-1, -1, 3, 1, 5, 1, 1, 1, 1, 2, 1};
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
	 * An expression counts as boolean when its type is 3 or 4. If the type cannot be evaluated, it
	 * counts as not boolean.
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
	
	
	DataType getSource(Object source,int type) throws ParserException {
		return getSource(source,type,null);
	}	
	/**
		type is the expected type of the result;
		source is a name, or a vector of a name and an index expression
	*/
	DataType getSource(Object source,int type,Vector param) throws ParserException {
		DataType current=null;
		ParserException pe=null;
		String sourceName=(String) ((source instanceof String) ? source : ((Vector) source).firstElement());
		if(sourceName.equals(""))
			return new DataType(sourceName,sourceName,0);
		
		if(sourceName.startsWith("\"")) { // string
			String name=null;
			// A two-character source is exactly the pair of quotes, giving an empty string. The
			// quoted word "null" gives a null value.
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
					Object o= getObject(sourceName,param);
					// A dotted name that resolves to null is not rejected here, so it continues
					// with a null value.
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
	    	    	throw e;
				}
				catch(Exception e) 
					{ throw new ParserNotFoundException("Parser.SymbolTable.getSource: "+sourceName+"  not in SymbolTable ["+e+"]",100); }
				
			}
			
			// Array entries are selected with the index expression held as the second element of
			// the source Vector. That expression must evaluate to an Integer.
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
			// A result is accepted when it matches type, when type is 0 or 51, when its value is
			// null or a String, or when a set type (9 or 58) is asked for as type 3.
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
			// For type 3, a numeric-looking token stays a String, such as "-5".
			if(type==3) {
				return new DataType(sourceName,sourceName,3);
			}
			try {
				current.value=new Integer(Integer.parseInt(sourceName));
        		// Numbers are accepted only where types 0, 2, 4, 50 or 51 are expected, and they
        		// are always tagged as type 4.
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
				// A token that does not parse as an int keeps the raw source with type 0.
				current.value=source;
				current.type=0;
			}
		}

		return current;
	 }
		
		
	 
		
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
	 		
}
