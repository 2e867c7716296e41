package Parser;
import CommonGUI.CommonGUI_2;
import CommonGUI.ComplexGUI;
import CommonGUI.EnumParameters;
import CommonGUI.SimpleGUI;
import CommonGUI.SpecialParameters;
import Components.RMenuItem;

import Dframe.Dframe_2;

import Utility.Convert;
import Utility.ExpressionException;
import Utility.ExpressionHandler;
import Utility.Find;
import Utility.VariableHasNoValueException;
import Utility.VariableNotDefinedException;
import Utility.VariablesDictionary;
import java.awt.CheckboxGroup;
import java.awt.Container;
import java.awt.Frame;
import java.util.BitSet;
import java.util.Hashtable;
import java.util.Vector;

public class SymbolTable extends PreDefTable implements VariablesDictionary {
    private int numberOfScopes = 0;
    // IP of the current host being worked on, or null if undefined
    public String IP = null;

    protected Hashtable myComponents = new Hashtable();

    protected Vector activeScope = new Vector();  // scopes of enclosing components
    protected Vector unHandledEntrys = new Vector();
    int counter;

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
                    // Non-empty strings that do not start with a digit are wrapped in double
                    // quotes so later evaluation reads them as string literals. For example, abc
                    // becomes "abc", while 42 and the empty string stay as they are. The caller's
                    // vector is changed in place.
                    if ( (!s.equals("")) && (!Character.isDigit(s.charAt(0))) ) {
                        s = "\"" + s + "\"";
                        externalValues.setElementAt(s, i);
                    }
                }

        for (i = 0; i < unHandledEntrys.size(); i++) {
            current = (EntryHolder) unHandledEntrys.elementAt(i);
            e = current.getEntry();
            // Parameter entries of the outermost scope are not handled as written. A copy is made
            // with actionType 2001 and the next external value, so the queued entry itself keeps
            // its original type and value.
            if ((e.actionType == 2004) && (numberOfScopes == 1)) {
                if ((externalValues != null) && (externalValues.size() > externalCounter)) {
                    e2 = e.semiClone();
                    e2.actionType = 2001;
                    e2.value = (Object)externalValues.elementAt(externalCounter);
                    externalCounter++;
                }
                else {
                    try {
                        foundError = true;
                        dump(e.scriptFile + ":" + e.lineNumber + " "
                             + "Parser.SymbolTable.myProcessEntries: missing external arguments");
                    }
                    catch (ParserException x1) {
                        // If dump itself throws, processing stops at once and false is returned.
                        // The remaining entries and finallizeEntries are skipped.
                        return !foundError;
                    }
                }
            }
            else
                e2 = e;

            try {
                handleAction(e2);
            }

            catch (ParserException x) {
                try {
                    foundError = true;
                    // The prefix uses the line number carried by the exception, not the one stored
                    // in the entry.
                    String errorPrefix=e2.scriptFile + ":" + x.lineNumber + ") ";
                    Throwable innerException=x.innerException;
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

        // finallizeEntries runs whether or not errors were found. Its result counts as the error
        // flag only when no earlier error was seen, so a true return from it means failure.
        if (!foundError)
            foundError = finallizeEntries();
        else
            finallizeEntries();

        return !foundError;
    }

    /**
     * Returns the position of name in SymbolTableStruc.Struc. A name that is not found also yields
     * 0, which looks the same as a match at position 0.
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

    private void performFunction(Object obj, int function, Vector parametersList) throws ParserException {
        // Several cases below remove elements from the list. Working on a clone keeps the caller's
        // parameter vector unchanged.
        Vector parameters = (Vector)parametersList.clone();

        CommonGUI_2 target = null;
        try {
            // If obj is not a CommonGUI_2, target stays null. Any case that then calls target
            // throws NullPointerException, which the handler at the end turns into a
            // ParserException.
            target = (CommonGUI_2)obj;
        }
        catch (ClassCastException x) {
        }

        // This name is used only in messages. Codes outside Function.keywords are shown as the
        // bare number.
        String functionName = (function >= 0 && function < Function.keywords.length)
                              ? Function.keywords[function]
                              : (function + "");

        try {
            int type;
            Object answer;
            switch (function) {
            case 1:
                type = ((Integer)parameters.elementAt(0)).intValue();
                target.addEvent(type, (Vector)parameters.elementAt(1));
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
                // Once the type is removed, a single leftover value is passed on by itself, and
                // two or more are passed as the vector.
                o = (parameters.size() > 1) ? parameters : parameters.elementAt(0);
                target.addValue(type, o);
                break;

            case 8:
                type = ((Integer)parameters.elementAt(0)).intValue();
                index = ((Integer)parameters.elementAt(1)).intValue();
                parameters.removeElementAt(0);
                parameters.removeElementAt(0);
                // Four leftover values select the line form. For [type, a, p0, p1, c, p3], the a
                // becomes lineNo, c becomes index, and after p0 is dropped [p1, c, p3] is passed
                // as the value.
                if (parameters.size()==4) {
                    int lineNo=index;
                    index = ((Integer)parameters.elementAt(2)).intValue();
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
                index = ((Integer)parameters.elementAt(1)).intValue();
                // A null filter is passed through as null. Any other value is passed as its
                // toString.
                if (answer == null)
                    target.setFilter(null, index);
                else
                    target.setFilter(answer.toString(), index);
                break;

            case 19:
                target.addValueEntry((String)parameters.elementAt(0), parameters.elementAt(1));
                break;

            case 20:
                // When the third value is a String, a fourth value giving the key type must
                // follow. Otherwise the third value is passed unchanged.
                int keyIndex = ((Integer)parameters.elementAt(0)).intValue();
                int ColumnIndex = ((Integer)parameters.elementAt(1)).intValue();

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
                // Any failure of resetValueEntrys is ignored, and this case never reports an
                // error.
                try {
                    target.resetValueEntrys();
                }
                catch (Exception x) {}
                break;

            case 24:
                int i = ((Integer) parameters.elementAt(0)).intValue();
                target.undoLastChange(i);
                break;

            case 25: {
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

                // This case casts obj directly and does not use target. A NullPointerException
                // here is rethrown as it is instead of being reported as a missing screen
                // component.
                SpecialParameters sp = (SpecialParameters)obj;
                try {
                    // When only the type was given, null is passed instead of an empty vector.
                    sp.setParameters(type, v.size() == 0 ? null : v);
                }
                catch (Exception e) {
                    // The parameter name comes from EnumParameters.keywords only when type is
                    // inside its range. Otherwise it is given as unknown.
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

                // Only two or three parameters call setColor. Any other count does nothing and
                // raises no error.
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
            // Only a null target is turned into the "only a screen component" message. Any other
            // NullPointerException propagates unchanged.
            if (target == null && (function != 28))
                throw new ParserException("Parser.SymbolTable.performFunction: Only a screen component" +
                                          " has method " + functionName);
            else
                throw x;
        }
    }

    void handleCondition(Entry entry) throws ParserException {
        try {
            ExpressionHandler eh = entry.expression;
            // The condition's result is converted with toString and parsed as a Boolean. Any text
            // other than "true" (in any case) counts as false.
            boolean res = new Boolean(eh.Calculate(this).toString()).booleanValue();
            // entry.value holds two branches: position 0 is taken when the condition is true, and
            // position 1 when it is false. A null branch means there is nothing to do.
            Vector todo = (Vector)((Vector)entry.value).elementAt(res ? 0 : 1);
            if (todo == null)
                return;

            for (int i = 0; i < todo.size(); i++) {
                Object action = todo.elementAt(i);
                // A branch item may be a single Entry or a Vector of Entries. Anything else is
                // reported as a bad if structure.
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
        boolean res = myComponents.containsKey(key);
        // Names not found among this table's own components are looked up in the predefined table
        // for the current IP.
        if (!res)
            res = hasPredef(key, IP);
        return res;
    }

    /**
    * Adds an entry to the list of entries to be analized
    * later.
    */
    public void addEntry(Entry entry, int lineNumber) {
        unHandledEntrys.addElement(new EntryHolder(entry, lineNumber));
        counter++;
    }

    private void setError(int error) {
        // This expects predef.ERROR to be defined. If getComponent returns null, setting the value
        // fails.
        DataType item = getComponent("predef.ERROR");
        item.value = new Integer(error);
    }

    /**
     * Classifies a name. A # or ## followed by digits gives 0, for example #3 or ##12. Any other
     * name starting with # gives 1, for example #x or a bare #. The reserved names below give 3,
     * and everything else gives 2.
     */
    private int isSpecialVariable(String name) {
        if (name.startsWith("#")) {
            int from = name.startsWith("##") ? 1 : 0;
            if (from + 1 < name.length())
                try {
                    Integer.parseInt(name.substring(from + 1));
                    return 0;
                }
                catch (NumberFormatException x) {}

            return 1;
        }

        if (name.equals("ARRAY_INDEX"))
            return 3;

        if (name.equals("LOCAL_DATA"))
            return 3;

        if (name.equals("COMPONENTS"))
            return 3;

        return 2;
    }

    /**
     * Prefixes an unqualified name with the active scope path, joined with dots. Quoted literals,
     * names starting with a digit, true and false, and names already starting with the outermost
     * scope are left as they are. With scope [a, b], the name x becomes a.b.x.
     */
    Object concatScope(Object n) {
        if (n == null)
            return "";

        String name = null;
        if (n instanceof String)
            name = (String)n;
        else
            name = (String)((Vector)n).firstElement();

        // An empty name gets no scope prefix.
        if (name.length() == 0)
            name = "";

        else if (name.charAt(0) != '"' && !Character.isDigit(name.charAt(0)) && !name.equalsIgnoreCase("true") && !name.equalsIgnoreCase("false"))
            if (activeScope.size() != 0) {
                if (!name.startsWith(activeScope.elementAt(0) + ".")) {
                    String variable = "";
                    for (int j = 0; j < activeScope.size(); j++) {
                        try {
                            variable += (String)activeScope.elementAt(j) + ".";
                        }
                        catch (ClassCastException x1) {
                            // A scope element that is a Vector names an indexed component. It is
                            // resolved with the path built so far, and the clone keeps the stored
                            // scope element unchanged.
                            Vector v = (Vector)((Vector)activeScope.elementAt(j)).clone();
                            v.setElementAt(variable + (String)v.elementAt(0), 0);

                            // The innermost scope is removed during the lookup so that the name
                            // resolves against the enclosing scopes only. It is put back right
                            // afterwards.
                            int sz = activeScope.size() - 1;
                            Object o = activeScope.elementAt(sz);
                            activeScope.removeElementAt(sz);
                            DataType d = getComponent(v);
                            activeScope.addElement(o);

                            // Only the part of the resolved key after its last dot is appended,
                            // because the path so far already holds the enclosing scopes.
                            int i = d.key.lastIndexOf('.');
                            if (i != -1 && i < d.key.length())
                                d.key = d.key.substring(i + 1);
                            variable += d.key + ".";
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

    protected Object getComponentField(Object cname, int field, Vector params) throws ParserException, VariableNotDefinedException {
        DataType c = getComponent(cname);

        if (c == null) {
                throw new VariableNotDefinedException("Parser.SymbolTable.getComponentField " +
                                       cname + " is not defined");
            }
        int indexInComplex=-1;
        switch (field) {
            case 1:
        	if (c.value instanceof Frame)
        	    return ((Frame)c.value).getTitle();
                if (c.type == 22)
                    return c.title;
                checkItemValidity(c, cname);

                // A component that is part of a complex one has no value of its own. It is read
                // from its father by its position in the father's parameters.
                if (c.isComplexPart()) {
                    indexInComplex=c.father.parameters.indexOf(c);
                    return ((ComplexGUI)c.father.value).getValue(105, indexInComplex);
                }
                else
                    return ((CommonGUI_2)c.value).getValue(105, 0);

            case 2:
                if (c.value instanceof Container || c.value instanceof CommonGUI_2 || c.value instanceof CheckboxGroup)
                    return c.bitMask;
                throw new ParserException("Parser.SymbolTable.getComponentField : Can't refer to " + cname + " BIT_MASK !", 7);

            case 3:
                if (c.value instanceof CommonGUI_2)
                    return ((CommonGUI_2)c.value).getCommonParameters(getObjParamForKeyword(field), -1);
                return c.objectID;

            case 8:
                checkItemValidity(c, cname);
                return ((CommonGUI_2)c.value).getName(-1);

            case 9:
                if (c.value instanceof CommonGUI_2)
                    return ((CommonGUI_2)c.value).getCommonParameters(getObjParamForKeyword(field), -1);
                throw new ParserException("Parser.SymbolTable.getComponentField " + cname + "can't have REFRESH_TIME because it is not a component", 11);

            case 12:
                // ELEMENT_AT needs an index argument. The first parameter is resolved and must
                // hold an Integer.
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
                                              ".ELEMENT_AT(" + indexInComplex +
                                              ") does not exists", 11);
                }

            case 13:
                try {
		    // For a BitSet value, the count is the position of the last set bit as returned by
		    // Convert.lastBitON, and it is not read from a component.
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
                // A Dframe_2 answers directly. A complex part uses its father's help URL.
                if (c.value instanceof Dframe_2)
                    return ((Dframe_2)c.value).getHelpURL();
                checkItemValidity(c, cname);

                if (c.isComplexPart())
                    return ((CommonGUI_2)c.father.value).getHelpURL();
                else
                    return ((CommonGUI_2)c.value).getHelpURL();
            case 18:
                checkItemValidity(c, cname);
                return ((CommonGUI_2)c.value).getClonedValueCalculator();

            case 19:
                checkItemValidity(c, cname);
                return ((CommonGUI_2)c.value).getCommonParameters(getObjParamForKeyword(field), -1);

            case 21:
                checkItemValidity(c, cname);
                return ((CommonGUI_2)c.value).getCommonParameters(getObjParamForKeyword(field), -1);

            case 23:
                checkItemValidity(c, cname);
                return ((CommonGUI_2)c.value).getFilter(-1);

            case 26:

                if (!(c.value instanceof RMenuItem))
                    throw new ParserException("Parser.SymbolTable.getComponentField " + cname + " is not a MenuItem", 7);
                return ((CommonGUI_2)c.value).getValue(127, 0);

            case 28:
                checkItemValidity(c, cname);
                return c.value;
            default:
                // Field codes without their own case are read from the common parameters of a
                // SimpleGUI at position 0. Any other value is reported as not defined.
                if (!(c.value instanceof SimpleGUI))
                    throw new VariableNotDefinedException("Parser.SymbolTable.getComponentField " +
                                           cname + " is not SimpleGui");
                SimpleGUI item = (SimpleGUI) c.value;
                return item.getCommonParameters(getObjParamForKeyword(field), 0);
        }
    }

    private Object getObject(String objName) throws ParserException, VariableNotDefinedException, VariableHasNoValueException {
        return getObject(objName, null);
    }

    private Object getObject(String objName, Vector params) throws ParserException, VariableHasNoValueException, VariableNotDefinedException {
        // Splits at the last dot, so a.b.TITLE reads field TITLE of component a.b. A name without
        // a dot is a plain variable, and a defined variable with a null value is reported as
        // having no value.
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
        // The text after the last dot must be a keyword in Keywords.compStructure. Otherwise the
        // whole name is reported as not defined.
        if (type == -1)
            throw new VariableNotDefinedException("Parser.SymbolTable.getObject : " + objName +
                                   " is not defined or " +
                                   objName.substring(index + 1) + " is not a valid field name.");

        return getComponentField(concatScope(objName.substring(0, index)), type, params);
    }

}
