package Parser;
import CommonGUI.CommonGUI_2;
import CommonGUI.ComplexGUI;
import CommonGUI.ComponentListItem;

import Components.BorderPanel;
import Components.RSet;

import Dframe.Dframe_2;

import Utility.Convert;
import Utility.ECardLayout;
import Utility.ExpressionException;
import Utility.ExpressionHandler;
import Utility.ValueCalculator.SWErrorException;
import Utility.ValueCalculator.ValueCalculator;
import Utility.VariableHasNoValueException;
import Utility.VariableNotDefinedException;
import Utility.VariablesDictionary;
import Utility.VerticalFlowLayout;
import Utility.XyLayout;

import java.awt.BorderLayout;
import java.awt.CheckboxGroup;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.ScrollPane;
import java.util.BitSet;
import java.util.Vector;

/**
 * Symbol table that assigns values and object fields (title, bit mask, colors, help file, layouts)
 * to GUI components by key, and acts as the variables dictionary when expressions are calculated.
 */
public class SymbolTable extends PreDefTable implements VariablesDictionary {

	public String IP = null;

	protected transient DataType dframe = null;

	/**
	 * @param entry the entry that is assigned.
	 * @param item  the item in the SymbolTable to which the value should be assigned.
	 * @param val   a value that should assigned to the item
	 * @throws ParserException if the item is missing or does not support the assigned field.
	 */
	private void assignObjectField(Entry entry, DataType item, Object val) throws ParserException {
		int place = 0;
		if (item == null) {
			throw new ParserException("Parser.SymbolTable.handleAction: " + entry.key + " not in symbol table ", 7);
		}

		// assignmentTargetField picks the field being assigned; codes with no case here raise a
		// ParserException with code 7.
		switch (entry.assignmentTargetField) {
			case 1:
				item.title = (String) val;
				if (item.value instanceof Frame)
					((Frame) item.value).setTitle((String) val);
				else if (item.value instanceof BorderPanel)
					((BorderPanel) item.value).setLabel((String) val);
				else if (item.type == 22)
					break;
				else {
					// Titles of ordinary GUI objects are stored in the object's values and also
					// shown as its label; a part of a complex GUI records the title in its father
					// at its own index.
					checkItemValidity(item, entry.key);
					if (!item.isComplexPart()) {
						((CommonGUI_2) item.value).addValue(105, (String) val);
						((CommonGUI_2) item.value).setLabel((String) val);
					} else {
						// The index of this item among the father's parameters identifies which
						// sub-part of the complex GUI receives the title.
						int indexInComplex = item.father.parameters.indexOf(item);
						((ComplexGUI) item.father.value).setValue(105,
								indexInComplex, (String) val);
						((CommonGUI_2) item.value).setLabel((String) val);
					}
				}
				break;

			case 2:
				//You can change the Bit_mask of a container, a CheckboxGroup or a commonGUI object
				if (!(item.value instanceof Container) &&
						!(item.value instanceof CommonGUI_2) &&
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
				item.objectID = (String) val;
				if (!(item.value instanceof CommonGUI_2))
					break;
				// no break; - fall through
			case 4:
			case 5:
			case 6:
			case 7:
			case 19:
			case 21:
			case 25:
				checkItemValidity(item, entry.key);
				((CommonGUI_2) item.value).setCommonParameters(
						getObjParamForKeyword(entry.assignmentTargetField), -1, val);
				break;
			case 8:
				if (item.value instanceof ComponentListItem)
					((ComponentListItem) item.value).setName((String) val, -1);
				else {
					throw new ParserException("Parser.SymbolTable.assignObjectField " + entry.key + " does not support .NAME", 7);
				}
				break;
			case 9:
				checkItemValidity(item, entry.key);
				((CommonGUI_2) item.value).setCommonParameters(8, -1, new Integer(((Integer) val).intValue()));
				break;

			// The error option of a custom component (type 22) belongs to the dframe, so the item
			// is redirected to it before the check.
			case 10:
				//a custom component sets the error option of the dframe
				if (item != null && item.type == 22)
					item = dframe;
				if (item != null && (item.value instanceof Dframe_2))
					((Dframe_2) item.value).setErrorOption((Integer) val);
				else {
					checkItemValidity(item, entry.key);
					((CommonGUI_2) item.value).setCommonParameters(9,
							-1, (Integer) val);
				}
				break;

			case 11:
				checkItemValidity(item, entry.key);
				((CommonGUI_2) item.value).addCommonParameters(10,
						new Integer(((Integer) val).intValue()));
				break;

			case 14:
				// The value is an index into EnumColor.colors; a value outside the array's range
				// throws ArrayIndexOutOfBoundsException.
				place = ((Integer) val).intValue();
				if (item.value instanceof Component)
					((Component) item.value).setBackground(EnumColor.colors[place]);
				else {
					checkItemValidity(item, entry.key);
					((CommonGUI_2) item.value).addValue(110, EnumColor.colors[place]);
				}
				break;

			case 15:
				place = ((Integer) val).intValue();
				if (item.value instanceof Component)
					((Component) item.value).setForeground(EnumColor.colors[place]);
				else {
					checkItemValidity(item, entry.key);
					((CommonGUI_2) item.value).addValue(111, EnumColor.colors[place]);
				}
				break;

			case 16:
				place = ((Integer) val).intValue();
				checkItemValidity(item, entry.key);
				((CommonGUI_2) item.value).addValue(115, EnumColor.colors[place]);
				break;

			case 17: {
				// When the help path cannot be resolved (null), the assignment is skipped with no
				// error.
				String hlp = resolveHelpFilePath((String) val);
				if (hlp != null) {
					if (item.value instanceof Dframe_2)
						((Dframe_2) item.value).setHelpURL(hlp);
					else {
						checkItemValidity(item, entry.key);
						// Parts of a complex GUI share one help URL, which is set on the father.
						if (item.isComplexPart())
							((CommonGUI_2) item.father.value).setHelpURL(hlp);
						else
							((CommonGUI_2) item.value).setHelpURL(hlp);
					}
				}
				break;
			}

			case 18:
				checkItemValidity(item, entry.key);
				((CommonGUI_2) item.value).setValueCalculator((ValueCalculator) val);
				break;

			case 20: {
				checkItemValidity(item, entry.key);
				if (item.value instanceof ComplexGUI)
					((ComplexGUI) item.value).setCommonParameters(
							12, -1, val);
				else
					((CommonGUI_2) item.value).addCommonParameters(
							12, val);
				break;
			}
			case 22: {
				checkItemValidity(item, entry.key);
				ValueCalculator vc = ((CommonGUI_2) item.value).getValueCalculator();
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
				((CommonGUI_2) item.value).setFilter((String) val, -1);
				break;
			}

			case 24: {
				checkItemValidity(item, entry.key);
				ValueCalculator vc = ((CommonGUI_2) item.value).getValueCalculator();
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
				((CommonGUI_2) item.value).addValue(127, (String) val);
				break;
			}

			case 27: {
				checkItemValidity(item, entry.key);
				int mandatory = (Integer) val;
				// Only 1 and 16 are accepted for MANDATORY; any other value is rejected with code
				// 7.
				if (mandatory == 1 || mandatory == 16) {
					if (item.value instanceof CommonGUI_2)
						((CommonGUI_2) item.value).addCommonParameters(16, val);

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
		// rel selects the check: 0 needs exactly expectedSize, 1 needs more than it, 2 needs
		// fewer. For example, rel 1 with expectedSize 2 accepts 3 parameters and rejects 2.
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
		// Scroll panes take their own layout handling and skip the switch below.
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
							// A single parameter acts as a flag: only the value 1 gives true.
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
				// Types 6 and 9 both build an XyLayout; the first two parameters give its width
				// and height.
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
	}

	// Assigns the entry's value to its key, or to the field of the key that
	// the entry names.
	void assign(Entry entry) throws
			ParserException,
			ExpressionException,
			VariableNotDefinedException,
			ClassCastException, VariableHasNoValueException {
		// A key that names a field must resolve to a component, which is why the second argument
		// is true whenever a target field is given.
		DataType item = getComponent(entry.key, entry.assignmentTargetField != 0);
		DataType src = null;
		boolean srcEvaluated = false;
		Object value = null;
		//handle value assign for expressions
		if (entry.expression != null) {
			ExpressionHandler eh = (ExpressionHandler) entry.expression;
			value = eh.Calculate(this);
			srcEvaluated = true;
		}
		else {
			switch (entry.assignmentSourceField) {
				case 0:
				case 28:
					break;
				case 29:
					// The first parameter is the function code; each remaining parameter is an
					// expression calculated in order against this table before the arguments are
					// checked.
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
					Object o = getComponent(concatScope(entry.value)).value;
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
				if (entry.value != null) entry.value = entry.value.toString();
				// An evaluated value for a field of type 3 is used as it is;
				// otherwise strings and vectors are resolved as sources.
				Object o;
				// A type 3 field takes an evaluated or function result as it is, so the result is
				// not looked up again as a source name.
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
				// When no source is found by name, a plain value is read as an object literal
				// instead; a function result has no such fallback and is a fatal error.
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
		// A String or Integer source is converted to the item's own type and the method returns
		// early, so objectID, bit mask, parameters and location are not copied in this path.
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
					item.value = (String) src.value;
					break;
				case 2:
					// Any positive Integer gives true; zero and negative values give false.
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
				// Unreachable, because the condition above excludes type 51.
				case 51:
					src.copy(item);
					break;
				case 58:
					if (src.value instanceof RSet)
						item.value = src.value;
					else {
						RSet newRs = new RSet();
						// A new RSet starts at 0 unless the item already holds an RSet, whose
						// minimum is kept as the offset for parsing the string.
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
		// A component reference (source 28) replaces the symbol-table entry itself rather than
		// copying fields into the existing item.
		if (entry.assignmentSourceField == 28) {
			setComponent(entry.key, src, true);
			return;
		}

		// Assignment is allowed only between equal types, between Boolean (2) and Integer (4),
		// into type 51, or from a source of type 0.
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

		item.objectID = src.objectID;

		// The bit mask, parameters, location and mutable values are cloned so that later changes
		// to the source do not alter the item.
		if (src.bitMask != null)
			item.bitMask = (BitSet) src.bitMask.clone();

		if (src.parameters != null)
			item.parameters = (Vector) src.parameters.clone();
		if (src.location != null)
			item.location = (Vector) src.location.clone();
		if (src.value instanceof Integer)
			item.value = new Integer(((Integer) src.value).intValue());
		else if (src.value instanceof String)
			item.value = (String) src.value;
		else if (src.value instanceof Boolean)
			item.value = (Boolean) src.value;
		else if (src.value instanceof BitSet)
			item.value = ((BitSet) src.value).clone();
		else if (src.value instanceof RSet) {
			RSet nrs = new RSet();
			nrs.setMax(((RSet) src.value).getMax());
			nrs.setMin(((RSet) src.value).getMin());
			nrs.bs = (BitSet) ((RSet) src.value).bs.clone();
			item.value = nrs;
		}
		else if (src.value instanceof CommonGUI_2) {
			// A GUI value is cloned only when the item already holds a GUI object; a type 51 item
			// otherwise shares the source object.
			if (item.value instanceof CommonGUI_2 || item.type == 51)
				item.value = item.value instanceof CommonGUI_2 ? (Object) ((CommonGUI_2) src.value).clone() : src.value;
		}
		else if (item.value instanceof Vector && src.value instanceof Vector)
			item.value = ((Vector) src.value).clone();
		else
			throw new ParserException("Parser.SymbolTable.Assign ,mismatch assign type " + src.key + " and " + item.key, 8);
		// A type 51 item whose key contains "predef." is stored through setPreDef with IP; other
		// type 51 keys rebind the component entry.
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
	 * Accepts a String, or an expression whose type is 1 or 4; an expression that fails to
	 * evaluate counts as not a string.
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


}
