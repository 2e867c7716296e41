package Parser;

import CommonGUI.CommonEvent;
import CommonGUI.CommonGUI_2;
import CommonGUI.ComplexGUI;
import CommonGUI.SimpleComponent;
import CommonGUI.SimpleGUI;
import CommonGUI.SimplePart;
import CommonGUI.SpecialParameters;

import Components.BorderPanel;
import Components.RButton;
import Components.RCheckbox;
import Components.RComponentListItem;
import Components.RComponentsList;
import Components.RDataComponent;
import Components.RDataTableComponent;
import Components.RGraph;
import Components.RMenu;
import Components.RPicture;
import Components.RPopupMenu;
import Components.RScrollPane;
import Components.RTable;
import Components.RTreeViewColumn;
import Components.RVlanButton;

import Dframe.Dframe_2;

import ServerInterlink.ServerInterlink_2;
import Utility.ExpressionException;
import Utility.ExpressionHandler;
import Utility.FilerException;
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
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class SymbolTable extends PreDefTable implements VariablesDictionary
{
   private int numberOfScopes = 0 ;
   private String iniName = "" ;
   public String IP = null ;

   protected Vector eventsKeys = new Vector() ;
   protected Vector eventsData = new Vector() ;

   protected Vector activeScope = new Vector() ;
   protected Vector LocalData = new Vector() ;

   protected DataType errorComponent = null ;
   protected DataType statusComponent = null ;
   protected transient DataType dframe = null ;
   protected transient DataType __toolbar, __statusArea, __mainPanel ;

   protected Vector containersToBuild = new Vector() ;


   // path and name of the outermost scope
     private String pathToScope0 = null , firstScope = null ;
     private int pathToScope0Length ;

  /**
   * Executes one parsed script entry against the symbol table and dispatches on entry.actionType.
   * Every exception raised inside, including parser, expression, undefined-variable, index, cast
   * and internal errors, is rethrown through createActionHandlingException together with the
   * entry, so callers only ever see that wrapped form.
   */
  void handleAction(Entry entry) throws ParserException
  {
     boolean add = false ;
     Vector v = null ;
     boolean isThis = false ;
     String value = null , value2 = null ;

     try
     {
        // handle the DEBUG key

        if(entry.actionType == 2001 && entry.key.equals("DEBUG"))
        {
           if(entry.value instanceof String)
           {
              // The flag is compared to "1" with equals(), so any other string, including "0" or
              // "", turns debugging off rather than failing.
              if(entry.value.equals("1"))
                 ServerInterlink_2.debug = true ;
              else
                 ServerInterlink_2.debug = false ;
           }
           else if(entry.value instanceof Integer)
           {
              if(((Integer)entry.value).intValue() == 1)
                 ServerInterlink_2.debug = true ;
              else ServerInterlink_2.debug = false ;
           }
           else
              throw new ParserException("Parser.SymbolTable.handleAction: DEBUG flag with wrong value",
                                        100);

           // DEBUG is handled before scope qualification and symbol lookup, so it stays a global
           // switch even inside a nested scope.
           return ;
        }
        // Inside any scope, keys are qualified with the current scope through concatScope. Scope
        // starts and function declarations are exempt because their key names the scope itself,
        // and qualifying it would nest the name into its parent.
        if(activeScope.size() > 0 && entry.actionType != 2005 // scope start
           && entry.actionType != 1041) // function declaration
           entry.key = concatScope(entry.key) ;

        // A key is either a plain String or a Vector whose first element is the name. Only that
        // first element is inspected for the THIS suffix and, below, rewritten.
        String tmp = (String)(entry.key instanceof String ? (String)entry.key :
                              (String)(((Vector)entry.key).firstElement())) ;

        isThis = tmp.endsWith(".THIS") ;
        if(isThis) // THIS is assumed to be in the end of the key
        {
           // Every trailing ".THIS" is removed, five characters at a time. For example,
           // "a.b.THIS.THIS" becomes "a.b".
           while(tmp.endsWith(".THIS"))
              tmp = tmp.substring(0 , tmp.length() - 5) ;

           // The entry is copied before its key is rewritten, so the stored script entry keeps its
           // ".THIS" form for later runs. When the key is a Vector, semiClone must give a separate
           // Vector, or setElementAt below would still alter the original.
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
                 // A type mismatch in assign surfaces as ClassCastException and is reported as a
                 // parser error with code 8.
                 assign(entry) ;
              }
              catch(ClassCastException cce)
              {
                 throw new ParserException("Parser.SymbolTable.Assign: " +
                                           entry.key + " error in assignment type mismatch", 8) ;
              }
              break ;

           case 2002: // function launch
              // Parameter 0 is the function number and the rest are expressions. They are
              // evaluated in order, before the target is looked up, so evaluation errors come
              // first.
              int function = ((Integer)entry.parameters.elementAt(0)).intValue() ;

              Vector paramList = new Vector() ;
              for(int i = 1 ; i < entry.parameters.size() ; i++)
                 paramList.addElement(((ExpressionHandler)entry.parameters.elementAt(i)).Calculate(this)) ;

              if(!checkFuncParams(function , paramList))
                 throw new ParserException("Parser.SymbolTable.handleAction: " +
                                 "function parameter doesn't match function definition", 100) ;

              Object o = entry.key ;
              DataType dt = getComponent(o) ;
              // If the key as given is not found, a second lookup is tried with the scope prefix
              // added once more.
              if(dt == null)
              {
                 o = concatScope(entry.key) ;
                 dt = getComponent(o) ;
              }

              // dt is dereferenced here without its own null check. A name missing after both
              // lookups ends up in the generic exception wrapper rather than in this message.
              if(dt.value == null)
                 throw new ParserException("Parser.SymbolTable.handleAction: component " + o +
                                                      " undefined" , 100) ;

              performFunction(dt.value , function , paramList) ;

              break ;

           case 2004: // merge an internal parameter into the symbol table
              if (item == null)
                 throw new ParserException("Parser.SymbolTable.handleAction: " +
                                 entry.key + " not in SymbolTable", 7);


              // numberOfScopes is 1 only in the outermost (main) scope, which takes no parameters,
              // so the parameter is left as already stored.
              if(numberOfScopes != 1) // main does not get parameters
              {
                 int j = LocalData.size() ;

                 // LocalData acts as a stack. Each nested scope pushes a "@@" marker and then its
                 // argument names in reverse, so the top holds the next argument. Reaching the
                 // marker means fewer arguments were given than the scope declares. The marker is
                 // compared by reference (==), so it works only with this same interned literal.
                 if(LocalData.elementAt(j-1) == "@@") // wrong number of parameters
                    throw new ParserException("Parser.SymbolTable.handleAction: wrong number of external parameters" , 100) ;

                 // The popped argument is assigned to the parameter, then removed. The argument
                 // name was qualified with the caller's scope when it was pushed.
                 assign(new Entry(item.key , LocalData.elementAt(LocalData.size() - 1) , 0 , entry.scriptFile , entry.lineNumber));
                 LocalData.removeElementAt(LocalData.size() - 1) ;
              }
              break ;

           case 1041: // function declaration
              // This case falls through into scope start on purpose. Both count a new scope and
              // set iniName, and both push any argument list.
              numberOfScopes++ ;

           case  2005: // scope start

              iniName = (String)entry.parameters.firstElement() ;

              if(entry.actionType == 2005)
              {
                 numberOfScopes++ ;

                   // The outermost scope gets no marker, which matches the "main does not get
                   // parameters" rule above.
                   if(activeScope.size() != 0) // mark the start of this scope's parameters
                     LocalData.addElement("@@") ;
              }

              // Arguments are pushed last to first, so the first argument ends up on top of the
              // stack. For example, [a, b, c] is pushed as c, b, a, and the next pop yields a.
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

                   // Popping the scope must come after this check. Only nested scopes pushed a
                   // "@@" marker, so only they must find it on top now. Anything else there means
                   // more arguments were supplied than consumed.
                   boolean as = activeScope.size() == 1 ;
               activeScope.removeElementAt(activeScope.size() - 1) ;

                 // handle external parameters
               if(!as && LocalData.elementAt(LocalData.size() - 1) != "@@") // wrong number of parameters
                  throw new ParserException("Parser.SymbolTable.handleAction: wrong number of external parameters" , 100) ;

                   // The marker is discarded so that the caller's arguments below it become the
                   // top again.
                   if(!as)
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
              while(elements.hasMoreElements())
                 System.out.println(((ExpressionHandler)elements.nextElement()).Calculate(this)) ;
              break ;

           case 2016: // nothing to do here
              break ;

           case 2013: // error - end while when not in while
              throw new ParserException("Parser.SymbolTable.handleAction: bad while end", 7);

           case 2017: // end of function
              // A function end lowers the count raised by its declaration but touches neither
              // activeScope nor LocalData, because a declaration pushed neither.
              numberOfScopes-- ;
              iniName = (String)entry.parameters.firstElement() ;
              break ;

           case 2018: // clear event
           {
              // The second argument must resolve as type 4, and its integer value is used as the
              // event type to clear.
              DataType dt1 = getSource(entry.key , 0) ;
              DataType dt2 = getSource(entry.value , 4) ;
              if(dt2 == null)
                 throw new ParserException("Parser.SymbolTable.handleAction: wrong type " +
                          entry.value + " must be integer for CLEAR_EVENT of " + entry.key , 7) ;

              int type = ((Integer)dt2.value).intValue() ;

              if(dt1 != null)
              {
                 if(!(dt1.value instanceof CommonGUI_2))
                    throw new ParserException("Parser.SymbolTable.handleAction: wrong source " +
                                     entry.key + " must be CommonGUI for CLEAR_EVENT" , 7) ;

                 EventKey key = new EventKey((CommonGUI_2)dt1.value , type) ;
                 // All matching handlers are removed from both parallel vectors at the same index,
                 // so eventsKeys and eventsData stay aligned. indexOf relies on EventKey equality,
                 // and the loop repeats until no duplicate remains.
                 if(key.source != null)
                    ((CommonGUI_2)key.source).clearEvent(key.OSEvent) ;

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
              // Read as (scope depth 1 and THIS) or not THIS, because && binds tighter than ||. A
              // variable named with THIS is built only in the outermost scope.
              if(activeScope.size() == 1 && isThis || !isThis)
                 buildVariable(entry) ;
              break ;

           case 1003: // predef variable

              // The lookup is repeated on the same key, so the null check on the next lines makes
              // the later else branch unreachable.
              item = getComponent(entry.key) ;
              if(item == null)
                 throw new ParserException("Parser.SymbolTable.handleAction: " +
                                           entry.key + " not in SymbolTable", 7);

              if(item != null)
              {
                 DataType dt1 = item.semiClone() ;

                 String s1 = dt1.key ;
                 // The copy is renamed to "predef" plus the last dotted segment, for example
                 // "scope.x" becomes "predef.x", before it is registered under IP. The original
                 // item keeps its key.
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

              readValue(item) ;
              break ;

           case 1033: // set resizable
              // Items of type 22 ignore the resizable request without error. Any other non-Frame
              // is rejected.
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
              checkItemValidity(item , entry.key) ;
              v = (Vector)entry.value ;

              // Each expression is added as a string value with code 101. A part of a complex
              // component is written through its father at the part's position in the father's
              // parameter list.
              for(int i = 0 ; i < v.size() ; i++)
              {
                 eh = (ExpressionHandler)v.elementAt(i) ;
                 value = (String)((eh.Calculate(this)).toString()) ;

                 if(item.isComplexPart())
                 {
                    int indexInComplex = item.father.parameters.indexOf(item) ;
                    ((ComplexGUI)item.father.value).setValue(101 , indexInComplex , value) ;
                 }
                 else
                   ((CommonGUI_2)item.value).addValue(101 , value) ;
              }

              break ;

           case 1017: // add component to a container
              // The target must be a Container, a CheckboxGroup or a list item, and must not be a
              // data component.
              if (item == null || !(item.value instanceof Container ||
                           (item.value instanceof CheckboxGroup) || item.value instanceof RComponentListItem)
                           || item.value instanceof RDataComponent )
                 throw new ParserException
                    ( "Parser.SymbolTable.handleAction: it is not allowed to add components to " +
                       entry.key , 7);

              src = getSource(((Vector)entry.value).elementAt(0) , 0) ; // the added component

              // This check runs before the null check on src below, so a null src skips it and is
              // reported as "Container not in SymbolTable".
              if(src != null && (item.value instanceof CheckboxGroup) &&
                 !(src.value instanceof RCheckbox))
                 throw new ParserException("Parser.SymbolTable.handleAction: Can't add object" +
                              " other than Checkbox to CheckboxGroup" , 7) ;

              if(src == null || !(src.value instanceof Container || src.value instanceof CommonGUI_2))
                 throw new ParserException("Parser.SymbolTable.handleAction: " +
                                                      "Container not in SymbolTable", 7);

              // A component may be placed only once. The wasAdded flag is set further down, and
              // only on the path that really places it.
              if(src.wasAdded)
                 throw new ParserException("Parser.SymbolTable.handleAction: " +
                         "The component [" + src.key + "] was added to another container" , 7) ;

              // menus are not added to the container itself: they go to the
              // server toolbar or to the dframe
              if(src.value instanceof RMenu)
              {
                 // Menus must go to a Frame or to a type 22 item, except popup menus, which may be
                 // added anywhere. A target of type 24 keeps the menu in its own parameter list,
                 // and every other target sends it to the dframe's list.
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

              // Ordinary children of the dframe are redirected to __mainPanel. The toolbar and
              // status area are filled only through dock_to_north and dock_to_south.
              if(item == dframe && !(item.value instanceof RComponentListItem)) // this is a dframe
                 item = __mainPanel ; // components of the dframe go into the __mainPanel

              // A checkbox joins a group by setting its AWT CheckboxGroup. It is not marked as
              // added and gets no location, so it can still be added to a real container.
              if(src.value instanceof RCheckbox && (item.value instanceof CheckboxGroup))
              {
                 Checkbox cb = (Checkbox)(((RCheckbox)src.value).getComponent()) ;
                 cb.setCheckboxGroup((CheckboxGroup)(item.value)) ;
                 break ;
              }

              src.wasAdded = true ;

              item.parameters.addElement(src) ;

              if(src.value instanceof RComponentListItem) // keep track of the containing item
                 src.father = item ;

              // Data components and parts are only recorded in the parameter list. They take no
              // location or layout check.
              if(src.value instanceof RDataComponent ||
                 src.value instanceof SimplePart || // this is a component which will not be added to an "ordinary" container
                 src.value instanceof RDataTableComponent)
                 break ;

              v = new Vector() ;

              // Element 0 is the added component, and the evaluated remainder becomes its location
              // arguments.
              for(int i = 1 ; i < ((Vector)entry.value).size() ; i++) // the rest of the vector is parms
              {
               eh = (ExpressionHandler)((Vector)entry.value).elementAt(i) ;
               v.addElement((eh.Calculate(this))) ;
              }

              src.location = v ;
              LayoutManager l = null ;

              if(!(item.value instanceof Container) && !(item.value instanceof RComponentListItem))
                 break ; // no layout to check

              if(!(item.value instanceof ScrollPane))
              {
                 if(!(item.value instanceof RComponentListItem))
                    l = ((Container)item.value).getLayout() ;
                 else
                    l = ((Container)((RComponentListItem)item.value).getComponent()).getLayout() ;
              }
              else
                 l = ((RScrollPane)item.value).getMainPanel().getLayout() ;

              // The layout is stored as a code: 8 for none, 1 to 7 for Flow, Border, Grid,
              // GridBag, Card, Xy and VerticalFlow. An unlisted layout class leaves src.layout
              // unchanged.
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

              if(item == null)
                 throw new ParserException("Parser.SymbolTable.handleAction variable " +
                           entry.key + " is not defined in ADD_ITEM and ADD_SUBITEM" , 100) ;
              if(! (item.value instanceof CommonGUI_2))
                 throw new ParserException("Parser.SymbolTable.handleAction variable " +
                     entry.key + " does not support ADD_ITEM and ADD_SUBITEM " , 100) ;

              v = (Vector)entry.value ;
              // Each name is resolved without a null check, so an unknown sub-item name fails when
              // it is dereferenced.
              for(int i = 0 ; i < v.size(); i++)
              {
                 value = (String)v.elementAt(i) ;
                 src = getSource(value , 0) ;
                 if(item.value instanceof SimpleComponent)
                    src.father = item ;
                 // Containers given to a components list are also queued in containersToBuild to
                 // be built later. Parts are linked to their father and, for a ComplexGUI, also
                 // registered with code 107. List items do not record plain sub-items.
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

              boolean status = ((Boolean)eh.Calculate(this)).booleanValue() ;

              if(item.value instanceof Container)
              {
                 // A Dframe's visible attribute is always set to false before setVisible, whatever
                 // the requested status.
                 if(item.value instanceof Dframe_2)

                    ((Dframe_2)item.value).setVisibleAttribute(false) ;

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
              // The missing break is intended. Append falls into set with add set to true.
              add = true ; // the diff from set, the rest of the code is similar to set
           case 1032: // set
              setValueCalculator(item , (Vector)entry.value , add) ;
              break ;

           case 1030: // add key-value mapping
               try
               {
                  if(item == null)
                     throw new ParserException("Parser.SymbolTable.handleAction " + entry.key+
                                               " for ADD_KEY_VALUES does not exist" , 11 ) ;

                  if(!(item.value instanceof SimpleGUI))
                     throw new ParserException("Parser.SymbolTable.handleAction" + entry.key+
                                                " for ADD_KEY_VALUES not a SimpleGUI" , 8) ;

                  v = (Vector)entry.value ;
                  Vector v1 = new Vector() ;
                  eh = (ExpressionHandler)v.elementAt(0) ;
                  value = (String)(eh.Calculate(this).toString()) ;
                  v1.addElement(value) ;

                  eh = (ExpressionHandler)v.elementAt(1) ;
                  Integer Im = (Integer)eh.Calculate(this) ;
                  int i = Im.intValue() ;

                  // Key type 3 needs a third expression for the length. Any further expressions
                  // beyond three are ignored.
                  if (i == 3 && v.size() < 3)
                     throw new ParserException("Length must be supplied with FIXED STRING key type") ;

                  v1.addElement(Im) ;

                  if(v.size() == 3)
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
              ((CommonGUI_2)(item.value)).addEmptyEntry(value) ;
              break ;

           case 1046: // reset_empty_entries
              ((CommonGUI_2)(item.value)).resetEmptyEntries() ;
              break ;

           case 1031: // addValueEntry
               checkItemValidity(item , entry.key) ;
               try
               {
                  eh = (ExpressionHandler)((Vector)entry.value).elementAt(0) ;
                  value = (String)eh.Calculate(this) ; // get the String
                  eh = (ExpressionHandler)((Vector)entry.value).elementAt(1) ;
                  Object o3 ;
                  // If the second argument is not a defined expression variable, its text is
                  // resolved as a symbol and that component's value is passed.
                  try{o3 = eh.Calculate(this) ;}
                  catch(VariableNotDefinedException vnde)
                    {
                       src = getSource(((Vector)entry.value).elementAt(1).toString() , 0) ;
                       o3 = src.value ;
                    }
                  ((CommonGUI_2)(item.value)).addValueEntry(value , o3) ;
               }
               catch(ArrayIndexOutOfBoundsException e)
               {
                  throw new ParserException("Parser.SymbolTable.handleAction missining parameters for "+
                                            entry.key + ".addValueEntry" , 12) ;
               }
              break ;

           case 1036: // set_font
              if(!(item.value instanceof CommonGUI_2) && !(item.value instanceof Panel))
                 throw new ParserException("Parser.SymbolTable.handleAction: " +
                                           "Can't change font for " + item.key , 13) ;

              v = (Vector)entry.value ;
              eh = (ExpressionHandler)v.elementAt(0) ;
              int family = ((Integer)eh.Calculate(this)).intValue() ;

              eh = (ExpressionHandler)v.elementAt(1) ;
              int style = ((Integer)eh.Calculate(this)).intValue() ;

              eh = (ExpressionHandler)v.elementAt(2) ;
              int size = ((Integer)eh.Calculate(this)).intValue() ;

              // Index 0 of EnumFonts.keywords is rejected, so valid families run from 1 to
              // length-1.
              if(family <= 0 || family >= EnumFonts.keywords.length)
                 throw new ParserException("Parser.SymbolTable.handleAction Not a" +
                                                " correct font " + family , 13) ;

              if(item.value instanceof CommonGUI_2)
              {
                 if(!(((CommonGUI_2)item.value).getComponent() instanceof Component))
                   throw new ParserException("Parser.SymbolTable.handleAction: " +
                                          "Can't change font for " + item.key , 13) ;

                 ((Component)(((CommonGUI_2)item.value).getComponent()))
                                   .setFont(new Font(EnumFonts.keywords[family] , style , size)) ;
              }
              else
                 ((Panel)item.value).setFont(new Font(EnumFonts.keywords[family] , style , size)) ;

              break ;

           case 1039: // set_device_name
              if(item.value instanceof Dframe_2)
              {
                 ExpressionHandler ehandler = (ExpressionHandler)entry.value ;
                 String s = (String)ehandler.Calculate(this) ;
                 if(s != null)
                   ((Dframe_2)item.value).setDeviceName(s) ;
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
                 if(frozenColumns != null)
                    ((RTable)item.value).setFrozenColumns(frozenColumns) ;
              }
              else
                 throw new ParserException("Parser.SymbolTable.handleAction: " +
                                          entry.key + " not a Table" , 7) ;
              break ;


           case 1038: // dock_to_north
              src = getSource(entry.value , 0) ;
              if(src == null || src.value instanceof RMenu)
                 throw new ParserException("Parser.SymbolTable.handleAction: " +
                           entry.value + " not in symbol table or this is a menu", 7) ;
              // Docking appends "North" or "South" to the component's existing location vector. It
              // does not check or set wasAdded.
              __toolbar.parameters.addElement(src) ;
              src.location.addElement("North") ;
              break ;

           case 1037: // dock_to_south
              src = getSource(entry.value , 0) ;
              if(src == null || src.value instanceof RMenu)
                 throw new ParserException("Parser.SymbolTable.handleAction: " +
                           entry.value + " not in symbol table or this is a menu", 7) ;
              __statusArea.parameters.addElement(src) ;
              src.location.addElement("South") ;
              break ;

           case 1028: // set_parameters
              int type = -1 ;
              Vector fixParams = new Vector() ;
              v = (Vector)entry.value ;

              // The first evaluated value is the integer type, and the rest are passed as fixed
              // parameters.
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

               if(!((src.value instanceof CommonGUI_2) || (src.value instanceof Container)))
                  throw new ParserException("Parser.SymbolTable.handleAction: " +
                     "The component [" + src.key + "] should be container or CommonGUI." , 7) ;

               // Removal from the dframe searches __mainPanel, then the toolbar, then the status
               // area, and removes from the first that holds the component. Each success breaks
               // out of the switch, so reaching the found check means nothing matched.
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
              v = (Vector)entry.value ;
              // Elements are 0 for the key code, 1 for the target and 2 for the event type.
              // Anything from index 3 on is evaluated as event parameters. If the target is
              // unknown, the mapping is skipped silently.
              dt = getSource(v.elementAt(1) , 0) ;
              if (dt != null)
              {
                CommonEvent ce = new CommonEvent() ;
                ce.current = dt.value ;

                dt = getSource(v.elementAt(2) , 0) ; // the event type
                ce.OSEvent = ((Integer)dt.value).intValue() ;

                 dt = getSource(v.elementAt(0) , 0) ; // the key code
                int keyCode = EnumKeys.keys2KeyCode(((Integer)dt.value).intValue()) ;

                // keys2KeyCode returns a negative value for a key it does not map.
                if(keyCode < 0)
                   throw new ParserException("Parser.SymbolTable.handleAction: " +
                                  "wrong key code " + v.elementAt(0) + " for map key" , 7) ;

                // ce.parameters is created only when extra arguments exist, so otherwise it keeps
                // whatever CommonEvent sets as its default.
                if(v.size() > 3)
                   ce.parameters = new Vector() ;

                for(int i = 3 ; i < v.size() ; i++)
                  ce.parameters.addElement(((ExpressionHandler)v.elementAt(i)).Calculate(this)) ;
                ((Dframe_2)dframe.value).addKeyMapping(keyCode , ce) ;
              }
            break ;

         case 1043: // drawString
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

            if(item.value instanceof BorderPanel)
               ((BorderPanel)item.value).addLine(x , y , x2 , y2) ;
            else if(item.value instanceof RGraph)
            {
               Color lineColor ;
               DataType dataType = null ;
               // For a graph, a fifth argument gives a color index (type 4) into EnumColor.colors.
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

               // The optional fourth argument is both the picture x offset and, for tree columns,
               // the image status. The fifth is the y offset.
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

               // Both separator kinds are normalised to the platform separator, so scripts may use
               // '/' or '\\'.
               filename = filename.replace('/', File.separatorChar);
               filename = filename.replace('\\', File.separatorChar);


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
}
