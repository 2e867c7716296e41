package Parser;
import CommonGUI.CommonGUI_2;
import CommonGUI.SpecialParameters;

import Components.BorderPanel;
import Components.RButton;
import Components.RComboBox;
import Components.RGraph;
import Components.RLabel;
import Components.RTable;
import Components.RTree;
import Components.SuperButton;
import Utility.DirectoryTree;
import Utility.ExpressionException;
import Utility.ExpressionHandler;
import Utility.Filer;
import Utility.Global;
import Utility.Logger;
import Utility.VariableHasNoValueException;
import Utility.VariableNotDefinedException;
import Utility.VariablesDictionary;
import java.awt.Container;
import java.awt.Dimension;
import java.util.Vector;

public class SymbolTable extends PreDefTable implements VariablesDictionary {
	protected Vector whilePool = new Vector();
	private int errorNum = 0;

 	private void addToWhilePool(Entry e) {
		whilePool.addElement(e);
	}

	/**
	 * Logs an error and counts it. Once more than 100 errors have been logged, the 101st call
	 * aborts parsing with a ParserException, so a bad script cannot flood the log.
	 */
	private void dump(String s) throws ParserException {
		Logger.dump(s);
		errorNum++;
		if (errorNum > 100) {
			s = "Parser.SymbolTable.dump: Maximal number of errors (" + 100 + ") exceeded";
			Logger.dump(s);
			throw new ParserException(s);
		}
	}
	/**
	 * Handles NAME.SET_VISIBLE_SIZE(width[,height]). The entry's value must be a Vector of
	 * ExpressionHandlers, and the key must already be in the table.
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
 			// Each expression result is cast straight to Integer. A non-integer result throws
 			// ClassCastException, which none of the handlers below catch.
 			width = ((Integer)eh.Calculate(this)).intValue();
		// A single parameter sets only the width, and height stays 0. For example, [120] gives
		// Dimension(120, 0).
		if (v.size()==1)
			height = 0;
		else {
			eh = (ExpressionHandler)v.elementAt(1);
			height = ((Integer)eh.Calculate(this)).intValue();
		}
		} catch (ExpressionException e) {
			// Which expression failed is judged by whether width is still 0. So a width expression
			// that correctly evaluates to 0 makes a height failure be reported as "width".
			String itemName = (width==0)?"width":"height";
			throw new ParserException("Parser.SymbolTable.setVisibleSize bad expression for "+itemName+"["+e+"]");
		} catch (VariableNotDefinedException e) {
			String itemName = (width==0)?"width":"height";
			throw new ParserException("Parser.SymbolTable.setVisibleSize: undefined variable in expression for "+itemName+"["+e+"]");
		} catch (VariableHasNoValueException e) {
			String itemName = (width==0)?"width":"height";
			throw new ParserException("Parser.SymbolTable.setVisibleSize: variable without value in expression for "+itemName+"["+e+"]");
		}
//		setSize
		Dimension d = new Dimension(width, height);
		// Container values are sized directly. Any other component must be a CommonGUI_2, and its
		// size goes through addValue with key 102.
		if (item.value instanceof Container) {
			((Container)(item.value)).setSize(d);
		}
		else {
			checkItemValidity(item,entry.key);
			((CommonGUI_2)item.value).addValue(102, d);
		}
 		// The flag records that an explicit size was given, even when width or height is 0.
 		item.sizeWasSet = true;
	}
	/**
	 * Handles SET_PARAMETERS. It first evaluates every expression against this table, then
	 * dispatches on the component type code. Each type checks the count and the runtime types of
	 * its arguments before any setter is called.
	 */
	private void setParameters(DataType item, Vector params) throws ParserException {
		Vector fixParams = new Vector();
//calculate expressions from params and build a vector of fixParams
		int i = -1;
		try {
			for (i=0; i<params.size(); i++) {
				ExpressionHandler eh = (ExpressionHandler)params.elementAt(i);
				// The value is wrapped in a DataType and then read back, so fixParams holds the
				// value as DataType stores it.
				DataType dt = new DataType("", eh.Calculate(this), 4);
				fixParams.addElement(dt.value);
			}
		} catch (ExpressionException e) {
			throw new ParserException("Parser.SymbolTable.setParameters: bad expression for parameter number "+(i+1)+"["+e+"]");
		} catch (VariableNotDefinedException e) {
			throw new ParserException("Parser.SymbolTable.setParameters: undefined variable in expression for parameter number "+(i+1)+"["+e+"]");
		} catch (VariableHasNoValueException e) {
			throw new ParserException("Parser.SymbolTable.setParameters: variable without value in expression for parameter number "+(i+1)+"["+e+"]");
		}
		Vector v = null; i = 0;	int t = 0;
		int tt = 0;
		switch (item.type){
		// With one parameter only the explorer style is set; with two, the second value is the 3D
		// border width.
		case 11:
//num1:boolean
//explorer_button
			if (fixParams.size() == 2) {
//is it num1:boolean & num2:integer?
				if (fixParams.elementAt(0) instanceof Boolean && fixParams.elementAt(1) instanceof Integer) {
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
				int param = ((Integer)(fixParams.elementAt(0))).intValue();
				switch (param){
				case 0:
				case 1:
				case 2:
					((RComboBox)(item.value)).setStyle(param);
					break;
				default:
					String s = "Parser.SymbolTable.setParameters: comboBox style may be one of the following only: ";
					// Builds the list of allowed style names separated by commas, and adds the
					// last keyword without a trailing comma.
					for (i=0; i<ComboBoxStyle.Keywords.length-1; i++)
						s = s + ComboBoxStyle.Keywords[i] + ", ";
					s = s + ComboBoxStyle.Keywords[i];
					throw new ParserException(s);
				}
			}
			else throw new ParserException("Parser.SymbolTable.setParameters: comboBox may receive one numeric parameter only ");
			break;
		// All five values must be Integers before they are handed to setParameters with key 15.
		// Any exception from the component is rethrown as a ParserException.
		case 32:
//Num1:integer,Num2:integer,Num3:integer,Num4:integer,Num5:integer
			if (fixParams.size() != 5) throw new ParserException("Parser.SymbolTable.setParameters: scrollbar not correct number of parameters " + fixParams.size() + " insted of 5");
			for (i=0; i<fixParams.size(); i++) {
				if (!(fixParams.elementAt(i) instanceof Integer))
					throw new ParserException("Parser.SymbolTable.setParameters:scrollbar argument "+i+" not an integer");
			}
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
				    // A null label is accepted as well as a String. Note the order of the
				    // arguments: the width comes first, the label second, and the border style
				    // last.
				    if (fixParams.elementAt(2) instanceof String || fixParams.elementAt(2) == null){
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
			  // selector in klgg is not updated and parsing fails with the range given in the
			  // message.
			  if (rg.setGraphType(i)) {
			    int j;
			    // Linear search for the graph type's position so its keyword can be shown in the
			    // type selector. The loop reads typesNumbers[j] before it checks j against the
			    // length.
			    for(j = 0; i != EnumGraphType.typesNumbers[j] && j < EnumGraphType.typesNumbers.length; j++);
    			    if (i == EnumGraphType.typesNumbers[j])
			      rg.klgg.typeSelection.addValue(105, EnumGraphType.keywords[j]);
			  }else throw new ParserException("Parser.SymbolTable.setParameters: illegal graph type");
			  i = ((Integer)(fixParams.elementAt(1))).intValue();
			  // The selector shows the value read back from dataSource, not the raw argument.
			  if (rg.setBufferSize(i)) rg.klgg.bufferSelection.addValue(105,""+rg.klgg.dataSource.getBufferSize());
			  else throw new ParserException("Parser.SymbolTable.setParameters: graph buffer size not between 5-"+Global.graphMaximumBuffer);
			  i = ((Integer)(fixParams.elementAt(2))).intValue();
			  if (rg.setMonitorSize(i)) rg.klgg.monitorSelection.addValue(105,""+rg.klgg.dataSource.getMonitorSize());
			  else throw new ParserException("Parser.SymbolTable.setParameters: graph monitor size not between 1-100");
			  i = ((Integer)(fixParams.elementAt(3))).intValue();
			  if (rg.setRefreshTime(i)) rg.klgg.refreshSelection.addValue(105,""+rg.klgg.dataSource.getRefreshTime());
			  else throw new ParserException("Parser.SymbolTable.setParameters: graph refresh time not between "+Global.graphMinimumRefresh+"-3600");
			}
			break;
		case 43:
//filename
			if (fixParams.size() != 1) throw new ParserException("Parser.SymbolTable.setParameters: tree not correct number of parameters " + fixParams.size() + " insted of 1");
			else if (!(fixParams.elementAt(0) instanceof String)) throw new ParserException("Parser.SymbolTable.setParameters:tree argument must be a string");
			else {
				// The tree name is taken relative to Filer.getPath(). A null result leaves the
				// tree empty without raising an error.
				v = DirectoryTree.getTree(Filer.getPath()+(String)(fixParams.elementAt(0)));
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
				i = ((Integer)(fixParams.elementAt(0))).intValue();
			  	// A table column has no alignment of its own. It is applied through its parent
			  	// table, at this item's position in the parent's parameters.
			  	int indexInComplex = item.father.parameters.indexOf(item);
				((RTable)(item.father.value)).comp.setColomnAlignment(indexInComplex,i);
			}
			break;
		case 12:
//Num:integer
//alignment
			if (fixParams.size() == 1 && fixParams.elementAt(0) instanceof Integer) {
				int labelParam = ((Integer)(fixParams.elementAt(0))).intValue();
				int alignment = -1;
				// Only 0, 1 and 2 get past this check. setAlignment below is passed alignment,
				// which is still -1 at that point.
				switch (labelParam){
				case 0:
				case 1:
				case 2:
					break;
				default:
					String s = "Parser.SymbolTable.setParameters: lable alignment may be one of the following only: CENTER, RIGHT, LEFT";
					throw new ParserException(s);
				}
				((RLabel)(item.value)).setAlignment(alignment);
			}
			else throw new ParserException("Parser.SymbolTable.setParameters: label may receive one numeric parameter only ");
			break;
		default:
			throw new ParserException("Parser.SymbolTable.setParameters: the component " + item.key + " cant use SET_PARAMETERS function");
		}
	}

	/**
	 * Maps a component type code to a field type code. Codes not listed here fall back to 3, the
	 * same result as the first group.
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
