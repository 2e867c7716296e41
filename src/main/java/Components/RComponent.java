package Components;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.ItemSelectable;
import java.awt.List;
import java.awt.MenuComponent;
import java.awt.MenuItem;
import java.awt.Scrollbar;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.imageio.ImageIO;

import CommonGUI.CommonEvent;
import CommonGUI.ComplexGUI;
import CommonGUI.EnumEvents;
import CommonGUI.SimpleGUI;
import Utility.CallBack;
import Utility.Filer;
import Utility.ValueCalculator.ValueCalculator;

/**
 * The shared base of the script widgets: the int-coded CommonGUI protocol, written once here.
 *
 * Value codes: 101 the value (a single value, or one more element of a list), 102 the visible
 * size, 105 the title (the element texts of a list), 107 a part, 110/111/115 the background,
 * foreground and third colour, 113 the number of elements. Any other code is only held.
 * Status codes: 1 enabled, 2 visible, 3 editable. Index -1 (or 0) is the whole component; in a
 * ComplexGUI an index from 0 on is a part (column) and its common parameters and status go to it.
 * A component shows what it holds through refresh(), which each class writes for its peer.
 * The script events it is given (addEvent, codes of CommonGUI.EnumEvents) are fired from the AWT
 * events of its peer to its event handler, the window that runs them.
 */
public abstract class RComponent implements SimpleGUI, Cloneable {
    private String helpURL;
    private String ip;
    private String community;

    /** The AWT peer (a Component, or a MenuItem for menus), made by the class's createPeer() */
    protected Object peer;
    /** The script type code of the class */
    protected int type;
    /** True when addValue(101) appends an element instead of replacing the value */
    protected boolean multi;
    /** The value (element 0) or the elements; for a ComplexGUI the rows, each a Vector */
    protected Vector elements = new Vector();
    /** The parts (columns) of a ComplexGUI, added with code 107 */
    protected Vector parts = new Vector();
    protected String title = "";
    protected Color thirdColor;
    /** Value entries: the labels shown for the device values at the same index */
    protected Vector entryLabels = new Vector();
    protected Vector entryValues = new Vector();
    protected Vector emptyEntries = new Vector();

    private Hashtable common = new Hashtable();      // Integer code -> value
    private Hashtable status = new Hashtable();      // Integer code -> Boolean
    private Hashtable others = new Hashtable();      // Integer value code -> value
    private Hashtable filters = new Hashtable();     // Integer index -> String
    private Hashtable names = new Hashtable();       // Integer index -> String
    private Hashtable keys = new Hashtable();        // "keyIndex,column" -> key data
    private Hashtable colors = new Hashtable();      // Integer element -> Integer colour
    private Hashtable events = new Hashtable();      // Integer OS event -> parameters
    private CallBack eventHandler;                   // gets a CommonEvent for each event fired
    private Vector calculators = new Vector();       // the first one is the value calculator
    private Hashtable parameters = new Hashtable();  // Integer code -> Vector

    /** A picture read with Filer (relative to its current path); null when it can't be read */
    public static Image loadImage(String file) {
        if (file == null || file.length() == 0)
            return null;
        InputStream in = null;
        try {
            in = Filer.getInputStream(file);
            return ImageIO.read(in);
        } catch (Exception e) {
            return null;
        } finally {
            Filer.closeInputStream(in);
        }
    }

    /** The peer of a new component; null for the components that show nothing */
    protected Object createPeer() {
        return null;
    }

    /** Show what the component holds on its peer */
    protected void refresh() {
        if (peer instanceof Drawing)
            ((Drawing)peer).repaint();
    }

    /** Paint a peer made as a Drawing */
    protected void paintPeer(Graphics g, Dimension d) {
    }

    /** The value as a number, 0 when it is none */
    protected double number(Object value) {
        try {
            return Double.parseDouble(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Make the peer, once the constructor of the class has set its fields */
    protected void init(int type) {
        this.type = type;
        peer = createPeer();
        refresh();
    }

    private boolean complex() {
        return this instanceof ComplexGUI;
    }

    /** The part at index, or null when index is not a part of this component */
    protected RComponent part(int index) {
        if (!complex() || index < 0 || index >= parts.size())
            return null;
        Object p = parts.elementAt(index);
        return p instanceof RComponent ? (RComponent)p : null;
    }

    // ---------------------------------------------------------------- value entries and text

    /** The text shown for a value: its value entry's label, or the value itself */
    protected String display(Object value) {
        if (value == null)
            return "";
        String s = value.toString();
        for (int i = 0; i < entryValues.size(); i++) {
            Object v = entryValues.elementAt(i);
            if (v != null && v.toString().equals(s))
                return (String)entryLabels.elementAt(i);
        }
        return s;
    }

    /** The value of a shown text: the value of the entry labelled so, or the text itself */
    protected Object undisplay(String text) {
        int i = entryLabels.indexOf(text);
        if (i >= 0 && entryValues.elementAt(i) != null)
            return entryValues.elementAt(i).toString();
        return text;
    }

    /** The texts a choice of this component offers: the empty entries, then the value entries */
    protected Vector choices() {
        Vector v = new Vector();
        for (int i = 0; i < emptyEntries.size(); i++)
            v.addElement(emptyEntries.elementAt(i));
        for (int i = 0; i < entryLabels.size(); i++)
            v.addElement(entryLabels.elementAt(i));
        return v;
    }

    /** The value of a single-valued component, as the script or the device gave it */
    protected Object heldValue() {
        return elements.size() > 0 ? elements.elementAt(0) : null;
    }

    /** The value the component shows now (the user's edit where the peer takes one) */
    protected Object currentValue() {
        return heldValue();
    }

    // ---------------------------------------------------------------- events

    public void addEvent(int osEvent, Vector params) {
        if (!events.containsKey(new Integer(osEvent)))
            listen(osEvent);
        events.put(new Integer(osEvent), params == null ? new Vector() : params);
    }

    /** The window that runs the script events of the component */
    public void setEventHandler(CallBack handler) {
        eventHandler = handler;
    }

    /** The AWT component (or menu item) whose events are the component's events */
    protected Object eventPeer() {
        return peer;
    }

    /**
     * Listen to the AWT events of the peer that are the script event osEvent: ACTION is an
     * ActionEvent (button, menu item, text field, list), VALUE_CHANGED an ItemEvent or a
     * scroll bar's AdjustmentEvent, MOUSE_CLICKED a click, FOCUS_LOST the loss of the focus.
     */
    private void listen(final int osEvent) {
        Object p = eventPeer();
        switch (osEvent) {
        case EnumEvents.ACTION:
            ActionListener a = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    fire(osEvent);
                }
            };
            if (p instanceof Button)
                ((Button)p).addActionListener(a);
            else if (p instanceof SuperButton)
                ((SuperButton)p).addActionListener(a);
            else if (p instanceof TextField)
                ((TextField)p).addActionListener(a);
            else if (p instanceof List)
                ((List)p).addActionListener(a);
            else if (p instanceof MenuItem)
                ((MenuItem)p).addActionListener(a);
            break;
        case EnumEvents.VALUE_CHANGED:
            if (p instanceof ItemSelectable)
                ((ItemSelectable)p).addItemListener(new ItemListener() {
                    public void itemStateChanged(ItemEvent e) {
                        fire(osEvent);
                    }
                });
            else if (p instanceof Scrollbar)
                ((Scrollbar)p).addAdjustmentListener(new AdjustmentListener() {
                    public void adjustmentValueChanged(AdjustmentEvent e) {
                        fire(osEvent);
                    }
                });
            break;
        case EnumEvents.MOUSE_CLICKED:
            if (p instanceof Component)
                ((Component)p).addMouseListener(new MouseAdapter() {
                    public void mouseClicked(MouseEvent e) {
                        fire(osEvent);
                    }
                });
            break;
        case EnumEvents.FOCUS_LOST:
            if (p instanceof Component)
                ((Component)p).addFocusListener(new FocusAdapter() {
                    public void focusLost(FocusEvent e) {
                        fire(osEvent);
                    }
                });
            break;
        }
    }

    /** Fire the script event osEvent to the event handler, when the component has the event */
    protected void fire(int osEvent) {
        Vector params = (Vector)events.get(new Integer(osEvent));
        if (params == null || eventHandler == null)
            return;
        CommonEvent ce = new CommonEvent();
        ce.current = this;
        ce.OSEvent = osEvent;
        ce.parameters = params;
        eventHandler.callBack(ce);
    }

    public void clearEvent(int osEvent) {
        events.remove(new Integer(osEvent));
    }

    // ---------------------------------------------------------------- common parameters

    public void addCommonParameters(int code, Object value) {
        Integer c = new Integer(code);
        if (code == 5) {                    // one more index key of the MIB object
            Vector v = (Vector)common.get(c);
            if (v == null)
                common.put(c, v = new Vector());
            v.addElement(value);
            return;
        }
        if (value == null)
            common.remove(c);
        else
            common.put(c, value);
        if (code == 16 && value instanceof Integer)       // MANDATORY
            getValueCalculator().setMandatory(((Integer)value).intValue());
        if (code == 7 && value instanceof Integer)        // size
            setSizeParameter(((Integer)value).intValue());
    }

    /** The size given by the script (statement 1016), for the classes it means something to */
    protected void setSizeParameter(int size) {
    }

    public void setCommonParameters(int code, int index, Object value) {
        RComponent p = part(index);
        if (p != null)
            p.setCommonParameters(code, -1, value);
        else
            addCommonParameters(code, value);
    }

    public Object getCommonParameters(int code, int index) {
        RComponent p = part(index);
        if (p != null)
            return p.getCommonParameters(code, -1);
        Object v = common.get(new Integer(code));
        if (v == null && code == 10)
            return new Integer(0);          // MIB type not set
        return v;
    }

    // ---------------------------------------------------------------- status

    public void setStatus(int code, int index, int value) {
        RComponent p = part(index);
        if (p != null) {
            p.setStatus(code, -1, value);
            return;
        }
        boolean on = value != 0;
        status.put(new Integer(code), new Boolean(on));
        if (code == 1) {
            if (peer instanceof Component)
                ((Component)peer).setEnabled(on);
            else if (peer instanceof MenuItem)
                ((MenuItem)peer).setEnabled(on);
        } else if (code == 2) {
            if (peer instanceof Component)
                ((Component)peer).setVisible(on);
        } else if (code == 3)
            setEditable(on);
    }

    /** Let the user edit the value or not, for the classes whose peer takes edits */
    protected void setEditable(boolean editable) {
    }

    public int getStatus(int code, int index) {
        RComponent p = part(index);
        if (p != null)
            return p.getStatus(code, -1);
        Boolean b = (Boolean)status.get(new Integer(code));
        return b == null || b.booleanValue() ? 1 : 0;
    }

    // ---------------------------------------------------------------- values

    public void addValue(int code, Object value) {
        switch (code) {
        case 101:
            if (complex()) {
                elements.addElement(value instanceof Vector ? value : row(value));
            } else if (multi) {
                if (value instanceof Vector)
                    for (int i = 0; i < ((Vector)value).size(); i++)
                        elements.addElement(((Vector)value).elementAt(i));
                else
                    elements.addElement(value);
            } else {
                elements.removeAllElements();
                elements.addElement(value instanceof Vector && ((Vector)value).size() > 0 ?
                                    ((Vector)value).elementAt(0) : value);
            }
            break;
        case 102:
            if (peer instanceof Component && value instanceof Dimension) {
                Dimension d = (Dimension)value;
                Dimension p = ((Component)peer).getPreferredSize();
                ((Component)peer).setPreferredSize(new Dimension(d.width > 0 ? d.width : p.width,
                                                                 d.height > 0 ? d.height : p.height));
            }
            others.put(new Integer(code), value);
            break;
        case 105:
            setLabel(value == null ? "" : value.toString());
            return;
        case 107:
            parts.addElement(value);
            break;
        case 110:
            if (peer instanceof Component)
                ((Component)peer).setBackground((Color)value);
            others.put(new Integer(code), value);
            break;
        case 111:
            if (peer instanceof Component)
                ((Component)peer).setForeground((Color)value);
            others.put(new Integer(code), value);
            break;
        case 115:
            thirdColor = (Color)value;
            break;
        default:
            if (value == null)
                others.remove(new Integer(code));
            else
                others.put(new Integer(code), value);
        }
        refresh();
    }

    /** A row of a ComplexGUI with value in its first cell */
    private Vector row(Object value) {
        Vector r = new Vector();
        r.addElement(value);
        return r;
    }

    public void setValue(int code, int index, Object value) {
        if (complex() && (code == 101 || code == 105)) {
            RComponent p = part(index);
            if (code == 105) {              // a column's title
                if (p != null)
                    p.title = value == null ? "" : value.toString();
            } else {                        // one more value of a column: the first row without one
                int line = 0;
                while (line < elements.size() && cell(line, index) != null)
                    line++;
                if (line == elements.size())
                    elements.addElement(new Vector());
                setCell(line, index, value);
            }
            refresh();
            return;
        }
        if (code == 101 || code == 105) {
            if (!multi || (index < 0 && elements.size() == 0))
                addValue(code == 105 && !multi ? 105 : 101, value);
            else {
                elements.setElementAt(value, index < 0 ? 0 : index);
                refresh();
            }
            return;
        }
        addValue(code, value);
    }

    public void setValue(int code, int line, int index, Object value) {
        if (!complex()) {
            setValue(code, line, value);
            return;
        }
        while (elements.size() <= line)
            elements.addElement(new Vector());
        setCell(line, index, value);
        refresh();
    }

    /** The cell of a row of a ComplexGUI, null when the row has none */
    protected Object cell(int line, int column) {
        Vector r = (Vector)elements.elementAt(line);
        return column < r.size() ? r.elementAt(column) : null;
    }

    private void setCell(int line, int column, Object value) {
        Vector r = (Vector)elements.elementAt(line);
        while (r.size() <= column)
            r.addElement(null);
        r.setElementAt(value, column);
    }

    public void insertValue(int code, int index, Object value) {
        if (!multi && !complex()) {
            setValue(code, index, value);
            return;
        }
        if (complex() && !(value instanceof Vector))
            value = row(value);
        elements.insertElementAt(value, Math.min(Math.max(index, 0), elements.size()));
        refresh();
    }

    public void removeValue(int code, int index) {
        if (index < 0)
            elements.removeAllElements();
        else
            elements.removeElementAt(index);
        refresh();
    }

    public Object getValue(int code, int index) {
        RComponent p = part(index);
        switch (code) {
        case 101:
            if (complex())
                return index < 0 ? elements.clone() : elements.elementAt(index);
            if (multi)
                return index < 0 ? elements.clone() : elements.elementAt(index);
            return currentValue();
        case 105:
            if (complex())
                return p == null ? title : p.title;
            if (multi)
                return display(elements.elementAt(index));
            if (index > 0)
                throw new ArrayIndexOutOfBoundsException(index);
            return title;
        case 107:
            return parts.elementAt(index);
        case 113:
            if (complex()) {
                int n = 0;
                for (int i = 0; i < elements.size(); i++)
                    if (cell(i, index < 0 ? 0 : index) != null)
                        n++;
                return new Integer(n);
            }
            return new Integer(multi ? elements.size() : heldValue() == null ? 0 : 1);
        case 115:
            return thirdColor;
        default:
            return others.get(new Integer(code));
        }
    }

    public Object getValue(int code, int line, int index) {
        if (!complex())
            return getValue(code, line);
        if (code == 105 || code == 101) {
            // code 105 with (part, n) is element n of the part; code 101 with (line, column) a cell
            int l = code == 105 ? index : line;
            int c = code == 105 ? line : index;
            int n = -1;
            for (int i = 0; i < elements.size(); i++) {
                if (code == 101 && i == l)
                    return cell(i, c);
                if (code == 105 && cell(i, c) != null && ++n == l)
                    return part(c) != null ? part(c).display(cell(i, c)) : display(cell(i, c));
            }
            throw new ArrayIndexOutOfBoundsException(l);
        }
        return getValue(code, line);
    }

    public Object getValue(int code, int line, Object columnKey) {
        return getValue(code, line, indexOfPart(columnKey));
    }

    /** The index of the part whose name or title is key (or key itself when it is a number) */
    protected int indexOfPart(Object key) {
        if (key instanceof Integer)
            return ((Integer)key).intValue();
        for (int i = 0; i < parts.size(); i++) {
            RComponent p = part(i);
            if (p != null && (key.equals(p.title) || key.equals(p.getName(-1))))
                return i;
        }
        return -1;
    }

    public int getIndex(String key) {
        if (complex()) {
            for (int i = 0; i < elements.size(); i++)
                if (key.equals(String.valueOf(cell(i, 0))))
                    return i;
            return -1;
        }
        for (int i = 0; i < elements.size(); i++)
            if (key.equals(String.valueOf(elements.elementAt(i))) || key.equals(display(elements.elementAt(i))))
                return i;
        return -1;
    }

    public String getName(int index) {
        String n = (String)names.get(new Integer(index < 0 ? -1 : index));
        if (n == null && index <= 0 && peer instanceof Component)
            return ((Component)peer).getName();
        if (n == null && index <= 0 && peer instanceof MenuComponent)
            return ((MenuComponent)peer).getName();
        return n;
    }

    public void setName(String name, int index) {
        names.put(new Integer(index < 0 ? -1 : index), name);
    }

    public void setFilter(String filter, int index) {
        if (filter == null)
            filters.remove(new Integer(index));
        else
            filters.put(new Integer(index), filter);
    }

    public String getFilter(int index) {
        return (String)filters.get(new Integer(index));
    }

    /** The row whose first cells are the keys, null when there is none */
    public Object getLineByKey(Vector keyValues) {
        for (int i = 0; i < elements.size(); i++) {
            Object e = elements.elementAt(i);
            Vector r = e instanceof Vector ? (Vector)e : row(e);
            boolean match = r.size() >= keyValues.size();
            for (int k = 0; match && k < keyValues.size(); k++)
                match = String.valueOf(r.elementAt(k)).equals(String.valueOf(keyValues.elementAt(k)));
            if (match)
                return e;
        }
        return null;
    }

    public void addValueEntry(String label, Object value) {
        entryLabels.addElement(label);
        entryValues.addElement(value);
        refresh();
    }

    public void resetValueEntrys() {
        entryLabels.removeAllElements();
        entryValues.removeAllElements();
        refresh();
    }

    public void addEmptyEntry(String text) {
        emptyEntries.addElement(text);
        refresh();
    }

    public void resetEmptyEntries() {
        emptyEntries.removeAllElements();
        refresh();
    }

    public void setComponentKeys(int keyIndex, int column, String keyValue, int keyType) {
        Vector v = new Vector();
        v.addElement(keyValue);
        v.addElement(new Integer(keyType));
        keys.put(keyIndex + "," + column, v);
    }

    public void setComponentKeys(int keyIndex, int column, Object keyData) {
        keys.put(keyIndex + "," + column, keyData);
    }

    public Object getComponentKeys(int keyIndex, int column) {
        return keys.get(keyIndex + "," + column);
    }

    public void removeComponentKeys(int keyIndex, int column) {
        keys.remove(keyIndex + "," + column);
    }

    /** Drop the user's edit: show again the value last given */
    public void undoLastChange(int index) {
        refresh();
    }

    public void setIP(String ip) {
        this.ip = ip;
    }

    public void setCommunity(String community) {
        this.community = community;
    }

    public String getIP() {
        return ip;
    }

    public String getCommunity() {
        return community;
    }

    /** Sort the elements (the rows by their first cell): ascending, or descending for [false] */
    public void sort(Vector spec) {
        boolean up = spec == null || spec.size() == 0 || !Boolean.FALSE.equals(spec.elementAt(0));
        int column = spec != null && spec.size() > 1 && spec.elementAt(1) instanceof Integer ?
                     indexOfPart(spec.elementAt(0)) : 0;
        for (int i = 1; i < elements.size(); i++)
            for (int j = i; j > 0 && compare(elements.elementAt(j - 1), elements.elementAt(j), column) * (up ? 1 : -1) > 0; j--) {
                Object t = elements.elementAt(j);
                elements.setElementAt(elements.elementAt(j - 1), j);
                elements.setElementAt(t, j - 1);
            }
        refresh();
    }

    /** Numbers compare as numbers, anything else as text; rows by the cell of column */
    private int compare(Object a, Object b, int column) {
        if (a instanceof Vector)
            a = column >= 0 && column < ((Vector)a).size() ? ((Vector)a).elementAt(column) : null;
        if (b instanceof Vector)
            b = column >= 0 && column < ((Vector)b).size() ? ((Vector)b).elementAt(column) : null;
        String s = String.valueOf(a), t = String.valueOf(b);
        try {
            return Double.compare(Double.parseDouble(s), Double.parseDouble(t));
        } catch (NumberFormatException e) {
            return s.compareTo(t);
        }
    }

    /** The smallest element (row by the column named first in spec) */
    public Object getMinLine(Vector spec) {
        return extreme(spec, -1);
    }

    public Object getMaxLine(Vector spec) {
        return extreme(spec, 1);
    }

    private Object extreme(Vector spec, int sign) {
        int column = spec != null && spec.size() > 0 ? indexOfPart(spec.elementAt(0)) : 0;
        Object best = null;
        for (int i = 0; i < elements.size(); i++)
            if (best == null || compare(elements.elementAt(i), best, column) * sign > 0)
                best = elements.elementAt(i);
        return best;
    }

    /** Give the default colour back to the elements start .. start+range-1 */
    public void setColor(int start, int range) {
        for (int i = start; i < start + range; i++)
            colors.remove(new Integer(i));
        refresh();
    }

    /** Colour the elements start .. start+range-1 with the script colour color */
    public void setColor(int start, int range, int color) {
        for (int i = start; i < start + range; i++)
            colors.put(new Integer(i), new Integer(color));
        refresh();
    }

    /** The script colour of element i, -1 for the default */
    protected int colorOf(int i) {
        Integer c = (Integer)colors.get(new Integer(i));
        return c == null ? -1 : c.intValue();
    }

    // ---------------------------------------------------------------- value calculators

    public void setValueCalculator(ValueCalculator vc) {
        calculators.removeAllElements();
        calculators.addElement(vc == null ? new ValueCalculator() : vc);
    }

    public void addValueCalculator(ValueCalculator vc) {
        getValueCalculator();
        calculators.addElement(vc);
    }

    public ValueCalculator getValueCalculator() {
        if (calculators.size() == 0)
            calculators.addElement(new ValueCalculator());
        return (ValueCalculator)calculators.elementAt(0);
    }

    /** A copy of the value calculator, through serialization */
    public ValueCalculator getClonedValueCalculator() {
        try {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            ObjectOutputStream o = new ObjectOutputStream(b);
            o.writeObject(getValueCalculator());
            o.close();
            return (ValueCalculator)new ObjectInputStream(new ByteArrayInputStream(b.toByteArray())).readObject();
        } catch (Exception e) {
            throw new RuntimeException("Can't copy the value calculator [" + e + "]");
        }
    }

    public String getHelpURL() {
        return helpURL;
    }

    public void setHelpURL(String url) {
        helpURL = url;
    }

    public void setLabel(String label) {
        title = label == null ? "" : label;
        refresh();
    }

    public Object getComponent() {
        return peer;
    }

    public int getComponentType() {
        return type;
    }

    /** A component of the same class holding the same values, with a peer of its own */
    public Object clone() {
        try {
            RComponent c = (RComponent)super.clone();
            c.elements = new Vector();
            for (int i = 0; i < elements.size(); i++) {
                Object e = elements.elementAt(i);
                c.elements.addElement(e instanceof Vector ? ((Vector)e).clone() : e);
            }
            c.parts = (Vector)parts.clone();
            c.entryLabels = (Vector)entryLabels.clone();
            c.entryValues = (Vector)entryValues.clone();
            c.emptyEntries = (Vector)emptyEntries.clone();
            c.common = (Hashtable)common.clone();
            if (common.get(new Integer(5)) != null)
                c.common.put(new Integer(5), ((Vector)common.get(new Integer(5))).clone());
            c.status = (Hashtable)status.clone();
            c.others = (Hashtable)others.clone();
            c.filters = (Hashtable)filters.clone();
            c.names = (Hashtable)names.clone();
            c.keys = (Hashtable)keys.clone();
            c.colors = (Hashtable)colors.clone();
            c.events = (Hashtable)events.clone();
            c.parameters = (Hashtable)parameters.clone();
            c.calculators = new Vector();
            if (calculators.size() > 0)
                c.calculators.addElement(getClonedValueCalculator());
            c.cloned(this);
            c.peer = c.createPeer();
            for (Enumeration e = c.events.keys(); e.hasMoreElements(); )
                c.listen(((Integer)e.nextElement()).intValue());
            if (peer instanceof Component && c.peer instanceof Component) {
                Component from = (Component)peer, to = (Component)c.peer;
                to.setBackground(from.getBackground());
                to.setForeground(from.getForeground());
                to.setFont(from.getFont());
                to.setEnabled(from.isEnabled());
                to.setVisible(from.isVisible());
                if (from.isPreferredSizeSet())
                    to.setPreferredSize(from.getPreferredSize());
            }
            for (Enumeration e = c.status.keys(); e.hasMoreElements(); ) {
                Integer k = (Integer)e.nextElement();
                c.setStatus(k.intValue(), -1, ((Boolean)c.status.get(k)).booleanValue() ? 1 : 0);
            }
            c.refresh();
            return c;
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e.toString());
        }
    }

    /** Copy what a class holds beyond this base into a clone (called before its peer is made) */
    protected void cloned(RComponent from) {
    }

    /** Hold the settings of code; code 25 is the background colour [Color] */
    public void setParameters(int code, Vector values) {
        if (values == null)
            parameters.remove(new Integer(code));
        else
            parameters.put(new Integer(code), values);
        if (code == 25 && values != null && values.size() > 0 && values.elementAt(0) instanceof Color)
            addValue(110, values.elementAt(0));
    }

    public Object getParameters(int code) {
        return getParameters(code, null);
    }

    public Object getParameters(int code, Vector args) {
        return parameters.get(new Integer(code));
    }

    /** The device values of a batch have all come: show them */
    public void finishedUpdate() {
        refresh();
    }
}
