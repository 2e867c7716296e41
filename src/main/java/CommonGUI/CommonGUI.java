/*
 * Declares every call a script screen component answers: events keyed by OS event code,
 * parameters, status and values addressed by an int code plus an index (and a line for the
 * two-level forms), part names and filters, component keys, device address, sorting, colouring and
 * value calculators. The parser and screens drive components only through these calls.
 * SpecialParameters adds the code-keyed settings.
 */
package CommonGUI;

import java.util.Vector;

import Utility.ValueCalculator.ValueCalculator;

/**
 * A screen component of the scripts: the int-coded protocol the parser and the screens use on it.
 * Index -1 means the whole component.
 */
public interface CommonGUI extends SpecialParameters {
    public void addEvent(int osEvent, Vector params);

    public void clearEvent(int osEvent);

    /**
     * addCommonParameters takes no index, while setCommonParameters and getCommonParameters
     * address one by index.
     */
    public void addCommonParameters(int code, Object value);

    public void setCommonParameters(int code, int index, Object value);

    public Object getCommonParameters(int code, int index);

    public void setStatus(int code, int index, int value);

    public int getStatus(int code, int index);

    public void addValue(int code, Object value);

    public void setValue(int code, int index, Object value);

    public void setValue(int code, int line, int index, Object value);

    public void insertValue(int code, int index, Object value);

    public void removeValue(int code, int index);

    public Object getValue(int code, int index);

    public Object getValue(int code, int line, int index);

    /**
     * Like the line/index form, but the column is picked by a key object instead of its index.
     */
    public Object getValue(int code, int line, Object columnKey);

    public int getIndex(String key);

    public String getName(int index);

    public void setName(String name, int index);

    public void setFilter(String filter, int index);

    public String getFilter(int index);

    public Object getLineByKey(Vector keys);

    public void addValueEntry(String label, Object value);

    public void resetValueEntrys();

    public void addEmptyEntry(String text);

    public void resetEmptyEntries();

    /**
     * One form builds the key from a value string and a key type, the other takes the key data as
     * one object; getComponentKeys and removeComponentKeys use the same keyIndex and column pair.
     */
    public void setComponentKeys(int keyIndex, int column, String keyValue, int keyType);

    public void setComponentKeys(int keyIndex, int column, Object keyData);

    public Object getComponentKeys(int keyIndex, int column);

    public void removeComponentKeys(int keyIndex, int column);

    public void undoLastChange(int index);

    public void setIP(String ip);

    public void setCommunity(String community);

    /** The component's own device (SET_IP, SET_COMMUNITY), null for the window's */
    public String getIP();

    public String getCommunity();

    public void sort(Vector spec);

    public Object getMinLine(Vector spec);

    public Object getMaxLine(Vector spec);

    /**
     * The two-argument form gives no colour, the three-argument form names one.
     */
    public void setColor(int start, int range);

    public void setColor(int start, int range, int color);

    public void setValueCalculator(ValueCalculator vc);

    public void addValueCalculator(ValueCalculator vc);

    public ValueCalculator getValueCalculator();

    public ValueCalculator getClonedValueCalculator();

    public String getHelpURL();

    public void setHelpURL(String url);

    public void setLabel(String label);

    /** The AWT peer that shows this component (a Component, or a MenuItem for menu items). */
    public Object getComponent();

    public int getComponentType();

    /**
     * clone is redeclared public so a component can be copied through this interface without
     * knowing its class.
     */
    public Object clone();
}
