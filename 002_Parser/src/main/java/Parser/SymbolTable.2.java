package Parser;
import CommonGUI.CommonGUI_2;
import CommonGUI.EventAction;

import Components.BorderPanel;
import Components.RButton;
import Components.RComponentsList;
import Components.RPicture;
import Utility.ExpressionException;
import Utility.ExpressionHandler;
import Utility.VariableHasNoValueException;
import Utility.VariableNotDefinedException;
import Utility.VariablesDictionary;
import java.awt.Container;
import java.awt.Frame;
import java.util.Vector;

/**
 * Symbol table that also records events: eventsKeys and eventsData are parallel vectors, so the
 * key and data at one index describe one event and must be added or removed together.
 */
public class SymbolTable extends PreDefTable implements VariablesDictionary{
    protected Vector eventsKeys=new Vector();
    protected Vector eventsData=new Vector();
    protected Vector activeScope=new Vector();
    private String pathToScope0=null;

    /**
     * Builds one event from a parsed entry whose value vector holds: 0 source, 1 source event, 2
     * target, 3 action, 4 function, and parameters from index 5 onward. On success it appends one
     * key/data pair; on any check failure it throws a ParserException and appends nothing.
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
        // The literal word "null" as the source means the event has no source component; the key
        // is then stored with a null source and no addEvent call is made.
        if ((src instanceof String) && (src.equals("null"))) {
            eventSource=new DataType();
            eventSource.value=null;
        }
        else {

            // Inside a scope, names are prefixed with the scope path before lookup, so the same
            // short name can refer to different components in different scopes.
            if (activeScope.size()>0) {
                src=concatScope(src);
            }
            eventSource=getComponent(src);
            checkItemValidity(eventSource, src);
        }

        Object target=((Vector)entry.value).elementAt(2);
        // With no left side, a target that starts with a quote is a string literal rather than a
        // component, which is not a valid target here.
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
            // Expressions are calculated against a NullVariablesDictionary here; this checks them
            // at parse time, and the catch clauses below treat a VariableHasNoValueException as
            // unexpected at this stage.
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
                eventTarget=getComponent(target, false);
                checkItemValidity(eventTarget,target);
            }
            else {
                // A vector target is cloned before its name is qualified and its expression result
                // stored, so the entry's own vector is left unchanged.
                Vector v=(Vector)((Vector)target).clone();
                String name=(String)v.firstElement();
                name=qualifyName(name);
                v.setElementAt(name, 0);
                ExpressionHandler eh=(ExpressionHandler)v.elementAt(1);
                Object res=eh.Calculate(nullVariablesDictionary, false);
                v.setElementAt(res, 1);
                // The 51 passed here is the type tag given to every vector target built this way.
                eventTarget=new DataType(name, v, 51);
            }
            EventParameter=getSource(((Vector)entry.value).elementAt(1),4);
            srcEvent=((Integer)EventParameter.value).intValue();

            EventParameter=getSource(((Vector)entry.value).elementAt(3),4);
            action=((Integer)EventParameter.value).intValue();
            where="assignment target ";
            // The left side is qualified only the first time its expression is created; on a later
            // call the expression already exists and the name was qualified then, so it is not
            // prefixed again.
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
            // whereLen keeps the fixed prefix so each loop pass can replace only the trailing
            // number.
            int whereLen=where.length();
            Vector v=(Vector) entry.value;

            // Parameters start at index 5; the message number is 1-based, so index 5 is reported
            // as parameter 1.
            for (i=5;i<((Vector)entry.value).size();i++) {
                where= where.substring(0,whereLen)+(i-5+1);
                Object o;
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
        // From here on, every check that fails is rethrown with the EventData appended, so the
        // message shows the event being built.
        function=0;
	try {
        String s;
        Object o;
        // Each action checks how many parameters it takes and what types they have, and may
        // rewrite some of them in place before the event is stored.
        switch (action) {
            case 0:
                throw new ParserException("Parser.SymbolTable.buildDframeEvent: unknown event action",100);
            case 1:
                checkSize(1, 0, parameters.size(), false,eventTarget.value!=null);
                if (parameters.size()>0) {
                    if (parameters.firstElement() instanceof Frame) {
	        		// A Frame value is replaced by the key of its source, so the stored parameter
	        		// is the name and not the Frame object.
	        		EventParameter=getSource(((Vector)entry.value).elementAt(5), 0);
                        parameters.setElementAt(EventParameter.key, 0);
                    }
                    else if (parameters.firstElement() instanceof String) {
                        s=(String) parameters.elementAt(0);
                        // A name is replaced by its scoped form only when that scoped component
                        // exists; otherwise the original string is kept.
                        if (hasComponent(concatScope(s))) {
                            parameters.setElementAt(concatScope(s),0);
                        }
                    }
                    else if (parameters.firstElement() instanceof ExpressionHandler) {
                        try {
                            // Any failure while working out the expression type, and any type
                            // other than 1, is reported as the same mismatch error.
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
                checkSize(0, 0,parameters.size(),false,false);
                break;
            case 4: {
                checkSize(2, 2,parameters.size(),false,eventTarget.value!=null);
                if (parameters.size()>0) {
                    if (parameters.firstElement() instanceof Frame) {
	        		EventParameter=getSource(((Vector)entry.value).elementAt(5), 0);
                        parameters.setElementAt(EventParameter.key, 0);
                    }
                    else {
                        s=(String) parameters.elementAt(0);
                        if (hasComponent(concatScope(s))) {
                            parameters.setElementAt(concatScope(s),0);
                        }
                    }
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
                checkSize(0, 0,parameters.size(),false,eventTarget.value!=null);
                break;
            case 8:
                // Action 8 takes parameters only when a target component is given.
                if ((parameters.size()!=0) && (eventTarget.value==null)) {
                    throw new ParserException("Parser.SymbolTable.buildDframeEvent: set_device with keys must have a component",8);                
                }
                break;
            case 15: {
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
                int t=parameters.size();
                // Parameters are checked in pairs, where the second item of each pair must be an
                // integer. A single item left over at the end is the line count, and it must also
                // be an integer. Example: 5 parameters are checked at indexes 1 and 3, then index
                // 4 is the line count.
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
		checkSize(0, 1,parameters.size(),false,eventTarget.value!=null);
		break;
	    case 21:
		checkSize(1,0,parameters.size(),false,eventTarget.value!=null);
		break;
	    case 23:
	    case 42: {
                checkSize(0,1,parameters.size(),false,eventTarget.value!=null);
                if (!(isInteger(parameters.elementAt(0)))) {
                    throw new ParserException("Parser.SymbolTable.buildDframeEvent: parameter must be of TYPE integer",8);
                }
                break;
	    }
            case 25:
                // Two checkSize calls in a row apply both limits to the same parameter count; the
                // exact rules are set by checkSize.
                checkSize(1, 1,parameters.size(),false,eventTarget.value!=null);
                checkSize(2, 5,parameters.size(),false,eventTarget.value!=null);
                break;
            case 26:
                if ((eventTarget.value==null) && (parameters.size()!=1))
                    throw new ParserException("Parser.SymbolTable.buildDframeEvent: show_help need one paremeter",8);
                if ((eventTarget.value!=null) && (parameters.size()!=0))
                    throw new ParserException("Parser.SymbolTable.buildDframeEvent: show_help no parameters allowed",7);
                if (parameters.size()>0) {
                    // The help path is replaced only when it can be resolved; if not, the value
                    // given is kept.
                    String hlp=resolveHelpFilePath(parameters.firstElement());
                    if (hlp!=null) parameters.setElementAt(hlp,0);
                }
                break;
            case 27:
                checkSize(0, 1,parameters.size(),false,eventTarget.value!=null);
                if (!(isString(parameters.elementAt(0)))) {
                    throw new ParserException("Parser.SymbolTable.buildDframeEvent: Parameter must be of type string",8);
                }
                break;
            case 29:
                checkSize(1,1,parameters.size(),false,eventTarget.value!=null);
                if (!(isInteger(parameters.elementAt(1)))) {
                    throw new	ParserException("Parser.SymbolTable.buildDframeEvent: Parameter 2 must be of type Integer",8);
                }
                o=findComponent(parameters.firstElement(),0);
                // findComponent may return null, an unresolved ExpressionHandler or a component;
                // any other result is rejected.
                if ((o!=null) && ((o instanceof ExpressionHandler==false) && (o instanceof CommonGUI_2==false))) {
                    throw new ParserException("SymbolTable.buildDframeEvent: Only null or component names are acceptable as first parameter number");
                }
                parameters.setElementAt(o,0);
                break;
            case 31:
                checkSize(0, 2,parameters.size(),false,eventTarget.value!=null);
                if (!(isInteger(parameters.elementAt(0)))) {
                    throw new	ParserException("Parser.SymbolTable.buildDframeEvent: index (first param) must be an integer type",8);
                }
                break;
            case 32: {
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
		checkSize(0, 0, parameters.size(), true, eventTarget.value!=null);
		break;
            case 36: {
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
                    // A name that is not a special variable is kept as its text; a special
                    // variable is replaced by the value of its source.
                    if (isSpecialVariable(objectToInsert)==0)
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
		checkSize(0,1,parameters.size(),false,eventTarget.value!=null);
		if (!(isBoolean(parameters.elementAt(0)))) {
                    throw new ParserException("Parser.SymbolTable.buildDframeEvent: Parameter must be of type boolean",8);
                }
                break;
            case 43:
                checkSize(1,2,parameters.size(),false,eventTarget.value!=null);
                if (!(isInteger(parameters.elementAt(1)))) {
        	        throw new ParserException("Parser.SymbolTable.buildDframeEvent: Parameter 2 of DISTRIBUTE_VALUES must be of type integer",8);
                }
                if (!(isString(parameters.elementAt(0)))) {
        	        throw new ParserException("Parser.SymbolTable.buildDframeEvent: Parameter 1 of DISTRIBUTE_VALUES must be of type string (##x or #x)",8);
                }
                // From index 2 onward, each parameter is an expression that must resolve to a
                // component, or is already a component; the resolved object replaces the
                // expression.
                for (i=2;i<parameters.size(); i++) {
                    if ((parameters.elementAt(i) instanceof ExpressionHandler)) {
                        o=findComponent(parameters.elementAt(i),i);
                        if ((o instanceof ExpressionHandler==false) && (o instanceof CommonGUI_2==false)) {
        	    	        throw new ParserException("Parser.SymbolTable.buildDframeEvent: Parameter 3 and above of DISTRIBUTE_VALUES must be a valid component",8);
                        }
                        parameters.setElementAt(o, i);
                    }
                    else {
                        if (!(parameters.elementAt(i) instanceof CommonGUI_2)) {
        	    	    throw new ParserException("Parser.SymbolTable.buildDframeEvent: Parameter 3 and above of DISTRIBUTE_VALUES must be a valid component",8);
                        }
                    }
                }
                break;
            case 44:
                checkSize(1,1,parameters.size(),false,eventTarget.value!=null);
                checkSize(2,4,parameters.size(),false,eventTarget.value!=null);
                if (!(isInteger(parameters.elementAt(0))) || !(isInteger(parameters.elementAt(1)))) {
                    throw new ParserException("Parser.SymbolTable.buildDframeEvent: At least one of the parameters  is not of an integer type",8);
                }
                if (parameters.size()==3) {
                    Object o1=parameters.elementAt(2);
                    if (o1 instanceof ExpressionHandler) {
                        // The third parameter is looked up under pathToScope0. pathToScope0 starts
                        // as null, and string concatenation would then add the text "null" in
                        // front of the name.
                        o1=getSource(pathToScope0+o1.toString(),0).value;
                        parameters.setElementAt(o1,2);
                    }
                    if (!(parameters.elementAt(2) instanceof Frame)) {
                        throw new ParserException("Parser.SymbolTable.buildDframeEvent: The third parameter should be an instance Frame",8);
                    }
                }
                break;
            case 45:
                checkSize(0, 5,parameters.size(),true,eventTarget.value!=null);
                if (!(isString(parameters.elementAt(0))) || !(isString(parameters.elementAt(1))) || !(isString(parameters.elementAt(2))) || !(isInteger(parameters.elementAt(3))) || !(isInteger(parameters.elementAt(4))) ) {
                    throw new	ParserException("Parser.SymbolTable.buildDframeEvent: CONVERT: The first three params must be string and the last must be an integer",8);                
        	}
                break;
	    case 46:
	    case 49:
                checkSize(0, 1,parameters.size(), true,eventTarget.value!=null);
	        if (!(isString(parameters.elementAt(0)))) {
	            throw new ParserException("Parser.SymbolTable.buildDframeEvent: Filename / Directory (first param) must be an String type",8);
        	}
                break;
	    case 47:
                {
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
                checkSize(1, 1,parameters.size(),false,eventTarget.value!=null);
                checkSize(2, 4,parameters.size(),false,eventTarget.value!=null);
                // When only two parameters are given, a third one, 0, is added so the stored form
                // always has at least three.
                if (parameters.size()==2) {
                    parameters.addElement(new Integer(0));
                }
                break;
            case 50:
                checkSize(1, 1,parameters.size(),false,eventTarget.value!=null);
                checkSize(2, 4,parameters.size(),false,eventTarget.value!=null);
                // The first parameter is resolved to a component before the Container check, so a
                // name that does not point to a container fails here.
                parameters.setElementAt(findComponent(parameters.elementAt(0),0),0);
                if (!(parameters.elementAt(0) instanceof Container)) {
                    throw new ParserException("Parser.SymbolTable.buildDframeEvent: first parameter to SHOW_PANEL must be a container",8);
                }
                break;
            case 53:
            case 76:
                {
                    checkSize(0, 0,parameters.size(),true,eventTarget.value!=null);
                }
                break;
            case 55:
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
                checkSize(0,5,parameters.size(),true,eventTarget.value!=null);
                break;
            case 58:
            case 59:
                checkSize(0, 1,parameters.size(),false,eventTarget.value!=null);
                if (!(isInteger(parameters.elementAt(0)))) {
                    throw new ParserException("Parser.SymbolTable.buildDframeEvent: first parameter must be an Integer type",8);
                }
                break;
            case 62:
                checkSize(0, 2,parameters.size(),false,eventTarget.value!=null);
                if (!(isString(parameters.elementAt(0)))) {
                    throw new ParserException("Parser.SymbolTable.buildDframeEvent: Parameter 1 of PARSE_STRING must be of type string (##x or #x)",8);
                }
                if (!(isString(parameters.elementAt(1)))) {
                    throw new ParserException("Parser.SymbolTable.buildDframeEvent: Parameter 2 of PARSE_STRING must be a one char string",8);
                }
                break;
            case 63:
                checkSize(0, 2,parameters.size(),false,eventTarget.value!=null);
                if (!(isInteger(parameters.elementAt(0)))) {
                    throw new ParserException("Parser.SymbolTable.buildDframeEvent: Parameter 1 of CONCAT_STRINGS must be of type integer",8);                
                }
                if (!(isString(parameters.elementAt(1)))) {
                    throw new ParserException("Parser.SymbolTable.buildDframeEvent: Parameter 2 of CONCAT_STRINGS must be a one char string",8);
                }
                break;
            case 64: {
                checkSize(1, 0,parameters.size(),true,eventTarget.value!=null);
                break;
            }
            case 66:
                break;
            case 67:
                checkSize(0, 2,parameters.size(),false,eventTarget.value!=null);
                if (!((parameters.elementAt(0) instanceof RPicture) || 
                        (parameters.elementAt(0) instanceof RButton) || 
                        (parameters.elementAt(0) instanceof BorderPanel)
                )) 
                    throw new ParserException("Parser.SymbolTable.buildDframeEvent: first parameter to REMOVE_STRING must be BorderPanel, Button or Picture",8);
                break;
            case 69: {
                    checkSize(1, 0,parameters.size(),false,eventTarget.value!=null);
                    checkSize(2, 3,parameters.size(),false,eventTarget.value!=null);
                    if (!(isString(parameters.elementAt(0)))) {
                        throw new ParserException("Parser.SymbolTable.buildDframeEvent: PRINT_COMP --> first parameters (title) need to be of string type",8);
                                }           
                    }
                    break;
            case 71:
                checkSize(0, 2,parameters.size(),false,eventTarget.value!=null);
                if (!(isInteger(parameters.elementAt(0)))) {                
                    throw new ParserException("Parser.SymbolTable.buildDframeEvent: Parameter 1 of ELEMENT_AT must be of type integer",8);                
                }
                if (!(isInteger(parameters.elementAt(1)))) {
                    throw new ParserException("Parser.SymbolTable.buildDframeEvent: Parameter 2 of ELEMENT_AT must be of type integer",8);
                }
                break;
            case 72: {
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
                checkSize(0,2,parameters.size(),false,false);
                if (!(isString(parameters.elementAt(0)))) {
                    throw new ParserException("Parser.SymbolTable.buildDframeEvent: Parameter 1 of PUBLISH must be of type string",8);
                }
                break;
            case 75:
                checkSize(1,0,parameters.size(),false,false);
                checkSize(2,3,parameters.size(),false,false);
                if (!(isString(parameters.elementAt(0)))) {
        	        throw new ParserException("Parser.SymbolTable.buildDframeEvent: Parameter 1 of INQUIRE must be of type string",8);
                }
                if (parameters.size()>1) {
                    o=parameters.elementAt(1);
                    if (o instanceof ExpressionHandler) {
                        // An expression given as the second parameter is stored as its text, not
                        // as its value.
                        o=o.toString();
                    }
                    parameters.setElementAt(o, 1);
                }
                break;
      	    case 77: {
        	    int size=parameters.size();
        	    checkSize(0, 1,size,false,false);
		    if (!(isString(parameters.elementAt(0)))) {
        			throw new ParserException("Parser.SymbolTable.buildDframeEvent: Parameter 1 of SET_TITLE must be of type string",8);
        	    }
        	break;
      	    }
            default:
                // keywords is indexed by the action code, so the error message shows the action's
                // name.
                throw new	ParserException("Parser.SymbolTable.buildDframeEvent: event action not legal "+EventAction.keywords[action],100);
                
        }
        }catch (ParserException e){
	    // eventTarget is assigned on every path that reaches this point, because any exception in
	    // the first try block is rethrown, so its value can be read here.
	    EventData data = new EventData(action, eventTarget.value, function, parameters, entry.leftSide);
            throw new ParserException(e.getMessage()+" at "+ data);            

        }

        // The event is recorded only after every check has passed; the source component is then
        // told to listen for this event.
        EventKey key = new EventKey(eventSource.value, srcEvent);
        EventData data = new EventData(action, eventTarget.value, function, parameters, entry.leftSide);
        eventsKeys.addElement(key);
        eventsData.addElement(data);
        if (key.source!=null)
            if (key.source instanceof CommonGUI_2)
                ((CommonGUI_2)key.source).addEvent(key.OSEvent, null);
    }
    
 }
