/*
 * Makes a list item that is both the picture it shows and a script component. A private Protocol
 * subclass of RComponent holds the item's script state and returns the item as its peer. Every
 * script method on the item is passed to that protocol. Events raised by the protocol reach the
 * window with the item as their source. Cloning goes through the protocol, and the protocol builds
 * a new item around its clone.
 */
package Components;

import java.awt.BorderLayout;
import java.util.Vector;

import CommonGUI.CommonEvent;
import CommonGUI.ComponentListItem;
import CommonGUI.SimpleGUI;
import Utility.CallBack;
import Utility.ValueCalculator.ValueCalculator;

/**
 * An item of an RComponentsList (type 52): a small screen, a picture laid out with a border
 * layout as the parser records it. The item is the picture itself, a Container, so that the
 * parser has its children built when it is given to a list (it queues Containers only); its
 * script protocol is that of an RComponent whose peer is the picture.
 */
public class RComponentListItem extends RPicture implements SimpleGUI, ComponentListItem {
    /**
     * The declared name, given unchanged to the item built for each clone.
     */
    private Object key;
    /**
     * The protocol that holds the script state; each method in the forwarding block below is
     * passed to it.
     */
    private Protocol c;

    /** key: the declared name of the item. */
    public RComponentListItem(Object key) {
        this(key, new Protocol());
        // init is called only after the private constructor has linked c.item, so any createPeer
        // call made during init returns this item and not null.
        c.init(52);
    }

    /**
     * Used by both the public constructor and Protocol.cloned: it links the protocol back to this
     * item, which makes this item the protocol's peer.
     */
    private RComponentListItem(Object key, Protocol c) {
        this.key = key;
        this.c = c;
        c.item = this;
        setLayout(new BorderLayout());
    }

    /** The script protocol of an item, shown on the item */
    private static class Protocol extends RComponent {
        RComponentListItem item;

        /**
         * The peer is the item itself, so the protocol's component is the picture that holds the
         * item's children.
         */
        protected Object createPeer() {
            return item;
        }

        /** A clone shows on an item of its own */
        protected void cloned(RComponent from) {
            // The new item sets this clone's item field to itself, so the clone is shown on its
            // own picture and not on the original's.
            new RComponentListItem(item.key, this);
        }
    }

    /** The window that runs the item's script events; they come from the item (or its clone) */
    public void setEventHandler(final CallBack handler) {
        // The wrapper expects each event's current to be a Protocol; any other object throws
        // ClassCastException. It swaps current for that protocol's item, so the handler sees the
        // picture rather than the hidden protocol, and it returns the handler's answer.
        c.setEventHandler(new CallBack() {
            public boolean callBack(Object info) {
                CommonEvent ce = (CommonEvent)info;
                ce.current = ((Protocol)ce.current).item;
                return handler.callBack(ce);
            }
        });
    }

    public Object clone() {
        // The result is the item that the cloned protocol points at, which cloned() has replaced
        // with a new RComponentListItem.
        return ((Protocol)c.clone()).item;
    }

    /**
     * From here to the end, each method only forwards its arguments to the protocol c and returns
     * what c returns.
     */
    public void addEvent(int osEvent, Vector params) { c.addEvent(osEvent, params); }
    public void clearEvent(int osEvent) { c.clearEvent(osEvent); }
    public void addCommonParameters(int code, Object value) { c.addCommonParameters(code, value); }
    public void setCommonParameters(int code, int index, Object v) { c.setCommonParameters(code, index, v); }
    public Object getCommonParameters(int code, int index) { return c.getCommonParameters(code, index); }
    public void setStatus(int code, int index, int value) { c.setStatus(code, index, value); }
    public int getStatus(int code, int index) { return c.getStatus(code, index); }
    public void addValue(int code, Object value) { c.addValue(code, value); }
    public void setValue(int code, int index, Object value) { c.setValue(code, index, value); }
    public void setValue(int code, int line, int index, Object v) { c.setValue(code, line, index, v); }
    public void insertValue(int code, int index, Object value) { c.insertValue(code, index, value); }
    public void removeValue(int code, int index) { c.removeValue(code, index); }
    public Object getValue(int code, int index) { return c.getValue(code, index); }
    public Object getValue(int code, int line, int index) { return c.getValue(code, line, index); }
    public Object getValue(int code, int line, Object columnKey) { return c.getValue(code, line, columnKey); }
    public int getIndex(String key) { return c.getIndex(key); }
    public String getName(int index) { return c.getName(index); }
    public void setName(String name, int index) { c.setName(name, index); }
    public void setFilter(String filter, int index) { c.setFilter(filter, index); }
    public String getFilter(int index) { return c.getFilter(index); }
    public Object getLineByKey(Vector keys) { return c.getLineByKey(keys); }
    public void addValueEntry(String label, Object value) { c.addValueEntry(label, value); }
    public void resetValueEntrys() { c.resetValueEntrys(); }
    public void addEmptyEntry(String text) { c.addEmptyEntry(text); }
    public void resetEmptyEntries() { c.resetEmptyEntries(); }
    public void setComponentKeys(int key, int column, String value, int type) { c.setComponentKeys(key, column, value, type); }
    public void setComponentKeys(int key, int column, Object data) { c.setComponentKeys(key, column, data); }
    public Object getComponentKeys(int key, int column) { return c.getComponentKeys(key, column); }
    public void removeComponentKeys(int key, int column) { c.removeComponentKeys(key, column); }
    public void undoLastChange(int index) { c.undoLastChange(index); }
    public void setIP(String ip) { c.setIP(ip); }
    public void setCommunity(String community) { c.setCommunity(community); }
    public String getIP() { return c.getIP(); }
    public String getCommunity() { return c.getCommunity(); }
    public void sort(Vector spec) { c.sort(spec); }
    public Object getMinLine(Vector spec) { return c.getMinLine(spec); }
    public Object getMaxLine(Vector spec) { return c.getMaxLine(spec); }
    public void setColor(int start, int range) { c.setColor(start, range); }
    public void setColor(int start, int range, int color) { c.setColor(start, range, color); }
    public void setValueCalculator(ValueCalculator vc) { c.setValueCalculator(vc); }
    public void addValueCalculator(ValueCalculator vc) { c.addValueCalculator(vc); }
    public ValueCalculator getValueCalculator() { return c.getValueCalculator(); }
    public ValueCalculator getClonedValueCalculator() { return c.getClonedValueCalculator(); }
    public String getHelpURL() { return c.getHelpURL(); }
    public void setHelpURL(String url) { c.setHelpURL(url); }
    public void setLabel(String label) { c.setLabel(label); }
    public Object getComponent() { return c.getComponent(); }
    public int getComponentType() { return c.getComponentType(); }
    public void setParameters(int code, Vector values) { c.setParameters(code, values); }
    public Object getParameters(int code) { return c.getParameters(code); }
    public Object getParameters(int code, Vector args) { return c.getParameters(code, args); }
    public void finishedUpdate() { c.finishedUpdate(); }
}
