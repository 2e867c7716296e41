package Parser;
import CommonGUI.CommonGUI_2;
import CommonGUI.ComplexGUI;
import CommonGUI.EnumParameters;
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

import Dframe.Dframe_2;
import Dframe.ToolTipFrame;
import Utility.ExpressionException;
import Utility.ExpressionHandler;
import Utility.VariableHasNoValueException;
import Utility.VariableNotDefinedException;
import Utility.VariablesDictionary;

import java.awt.BorderLayout;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Panel;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Symbol table for one parsed screen: maps qualified names to DataType entries and holds event,
 * scope, local-data and while-loop state. Scope strings end with "." and the screen's own entry is
 * kept in dframe.
 */
public class SymbolTable extends PreDefTable implements VariablesDictionary {

  public String IP = null;

  
  protected Hashtable myComponents = new Hashtable();
  protected Vector eventsKeys = new Vector();
  protected Vector eventsData = new Vector();
  protected Vector activeScope = new Vector();
  protected Vector LocalData = new Vector();
  protected boolean whileStatus = false;
  protected Vector whilePool = new Vector();
  protected transient DataType dframe = null;
  protected transient DataType __toolbar;
  protected transient DataType __statusArea;
  protected transient DataType __mainPanel;
  protected Vector containersToBuild = new Vector();

  private int errorNum=0;

  private String firstScope;
  private Object evaluateFunction(Object target, int function, Vector parametersList) throws ParserException {
    int type;
    int index;

    // Work on a copy, because function 29 removes the leading type argument and the caller's list
    // must stay intact.
    Vector parameters = (Vector) parametersList.clone();
    CommonGUI_2 source;
    // A target that is not a CommonGUI_2 leaves source null. Calls that need it then fail with a
    // NullPointerException, which the outer handler turns into a readable error.
    try {
      source = (CommonGUI_2) target;
    }
    catch (ClassCastException cce) {
      source = null;
    }

    // Out-of-range codes are reported by number, so building an error message can't itself
    // overflow the keywords array.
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
          // With three arguments the second is a line number and the third selects the column,
          // either by integer index or by any other object key. With two arguments the second is
          // the index itself.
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
          // The type is taken off first, so an empty remainder selects the single-argument
          // getParameters overload.
          parameters.removeElementAt(0);
          // Function 29 casts the raw target rather than source, so it also works on
          // SpecialParameters objects that are not CommonGUI_2.
          SpecialParameters sp = (SpecialParameters) target;
          try {
            return (parameters.size() == 0) ? sp.getParameters(type) : sp.getParameters(type, parameters);
          }
          catch (Exception ee) {
            // Guard the lookup so a bad type code still yields a message ("unknown") instead of an
            // index exception.
            String parameterName = (type >= 0) && (type < EnumParameters.keywords.length) ?
                                   EnumParameters.keywords[type] : "unknown";

            throw new ParserException("Parser.SymbolTable.evaluateFunction could not get parameter " +
                                      parameterName + " [" + ee + "]");
          }

        case 32:
          return source.clone();

        case 34:
          return new Integer(source.getComponentType());

        default:
          throw new ParserException("Parser.SymbolTable.evaluateFunction: function " + functionName + " not supported");
      }
    }
    catch (NullPointerException npe) {
      // A null source with any function other than 29 means the target is not a screen component.
      // Any other NullPointerException is rethrown unchanged, so real faults stay visible.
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
    // containersToBuild is replaced rather than cleared, so anyone still holding the old vector
    // keeps its contents. The dframe, toolbar, status area, main panel, firstScope and IP are not
    // reset here.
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

  public SymbolTable(String IP) {
    this.IP=IP;
  }

  public SymbolTable() {
  }

  /**
   * Creates the DataType for one declaration, registers it, and instantiates its GUI object by
   * type code. firstScope must already be set and must end with a one-character delimiter.
   */
  void buildVariable(Entry entry) throws ParserException {
    int i = -1;
    // Drop the trailing delimiter. For example, a firstScope of "main." gives the screen name
    // "main", and a variable keyed "x.main" is then rejected.
    String dframeName = firstScope.substring(0, firstScope.length() - 1);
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
        Current.key = "predef." + Current.key.substring(i + 8);
      }
      PreDefTable.setPreDef(Current, IP);
    } else {
      // Registration happens before the switch, so an entry stays in the table even if building
      // its value below throws.
      setComponent(Current.key, Current);
    }
    try {
      ExpressionHandler eh;
      DataType dt;
      switch (entry.type) {
        case 1:
          Current.value = "";
          break;
        // These types get no value here. Current.value stays null, so the component naming at the
        // end is skipped for them.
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
          if ((entry.parameters != null) && (entry.parameters.size() > 0)) {
            eh = (ExpressionHandler) entry.parameters.elementAt(0);
            // An optional first parameter is an expression giving the constructor argument. It
            // must evaluate to an Integer, or the ClassCastException handler below reports a bad
            // parameter type.
            Current.value = new RList(((Integer) eh.Calculate(this)).intValue());
          } else {
            Current.value = new RList();
          }
          Current.parameters = new Vector();
          break;
        case 21:
          Current.value = new RMenuItem();
          // The parent menu must already be declared in the current scope. Declaration order
          // matters: a menu item that comes before its menu fails with "unknown Menu".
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
          // A type 24 frame is attached to the current screen, so a screen (type 30 or 52) must
          // already have been built. Otherwise dframe is null.
          dframe.parameters.addElement(Current);
          Current.location = new Vector(10);
          Current.layout = 2;
          break;
        case 25:
          Current.value = new RTableColumn();
          // A column is both recorded as a child in the DataType tree and added to the live
          // ComplexGUI through addValue code 107, so the model and the widget stay in step.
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
          // Building a screen makes it the current dframe. Later frames, menu items and the fixed
          // sub-panels hang off it.
          Current.value = new Dframe_2(getUniqueDframeId());
          ((Dframe_2) Current.value).setFileName((String) entry.key);
          ((Dframe_2) Current.value).setBackground(Color.lightGray);
          Current.parameters = new Vector();
          Current.location = new Vector(10);
          Current.layout = 2;
          dframe = Current;
          ((Dframe_2) dframe.value).setScope(qualifyName((String) activeScope.elementAt(0) + "."));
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
          // The child order in parameters is main panel, toolbar, then status area.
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
          Current.value = new RComponentListItem(entry.key);
          Vector v = new Vector(1);
          v.addElement(Color.lightGray);
          try {
            ((CommonGUI_2) Current.value).setParameters(25, v);
          }
          catch (Exception e) {
            throw new ParserException("Parser.SymbolTable.Buildvar ObjectType.mainPanel: unexplained exception [" + e + "]");
          }
          Current.parameters = new Vector();
          Current.location = new Vector(10);
          Current.layout = 2;
          // A component list item also becomes the current dframe, so its later children attach to
          // it instead of to the screen.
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
    // Non-GUI types such as the plain types and Vector have nothing to name.
    if (Current.value == null) {
      return;
    }
    // name the AWT component after the last segment of its key, prefixed with "~"
    try {
      // Values that are neither CommonGUI_2 nor AWT Components, such as Vector or CheckboxGroup,
      // throw a ClassCastException here, and naming is silently skipped.
      Component comp = (Component) (Current.value instanceof CommonGUI_2 ?
                                    ((CommonGUI_2) Current.value).getComponent() : Current.value);
      if (comp != null) {
        String name = new String(Current.key);
        int lastDot = name.lastIndexOf(".");
        int lastSlash = name.lastIndexOf("/");
        int lastBackSlash = name.lastIndexOf("\\");
        // The name is cut after whichever of ".", "/" or "\\" comes last. For example,
        // "scr.panel1" becomes "~panel1"; with no delimiter, -1 + 1 keeps the whole key.
        int lastDelimiter = Math.max(Math.max(lastDot, lastSlash), lastBackSlash);
        comp.setName("~" + name.substring(lastDelimiter + 1));
      }
    }
    catch (ClassCastException cce) {}
  }
}
