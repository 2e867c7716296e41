package Components;

import java.util.Vector;

import CommonGUI.SimpleGUI;
import Utility.ValueCalculator.ValueCalculator;

/**
 * The shared base of the script widgets: the int-coded CommonGUI protocol, written once here.
 */
public abstract class RComponent implements SimpleGUI {
    private String helpURL;
    private String ip;
    private String community;

    public void addEvent(int osEvent, Vector params) {
        throw new UnsupportedOperationException("to be written");
    }

    public void clearEvent(int osEvent) {
        throw new UnsupportedOperationException("to be written");
    }

    public void addCommonParameters(int code, Object value) {
        throw new UnsupportedOperationException("to be written");
    }

    public void setCommonParameters(int code, int index, Object value) {
        throw new UnsupportedOperationException("to be written");
    }

    public Object getCommonParameters(int code, int index) {
        throw new UnsupportedOperationException("to be written");
    }

    public void setStatus(int code, int index, int value) {
        throw new UnsupportedOperationException("to be written");
    }

    public int getStatus(int code, int index) {
        throw new UnsupportedOperationException("to be written");
    }

    public void addValue(int code, Object value) {
        throw new UnsupportedOperationException("to be written");
    }

    public void setValue(int code, int index, Object value) {
        throw new UnsupportedOperationException("to be written");
    }

    public void setValue(int code, int line, int index, Object value) {
        throw new UnsupportedOperationException("to be written");
    }

    public void insertValue(int code, int index, Object value) {
        throw new UnsupportedOperationException("to be written");
    }

    public void removeValue(int code, int index) {
        throw new UnsupportedOperationException("to be written");
    }

    public Object getValue(int code, int index) {
        throw new UnsupportedOperationException("to be written");
    }

    public Object getValue(int code, int line, int index) {
        throw new UnsupportedOperationException("to be written");
    }

    public Object getValue(int code, int line, Object columnKey) {
        throw new UnsupportedOperationException("to be written");
    }

    public int getIndex(String key) {
        throw new UnsupportedOperationException("to be written");
    }

    public String getName(int index) {
        throw new UnsupportedOperationException("to be written");
    }

    public void setName(String name, int index) {
        throw new UnsupportedOperationException("to be written");
    }

    public void setFilter(String filter, int index) {
        throw new UnsupportedOperationException("to be written");
    }

    public String getFilter(int index) {
        throw new UnsupportedOperationException("to be written");
    }

    public Object getLineByKey(Vector keys) {
        throw new UnsupportedOperationException("to be written");
    }

    public void addValueEntry(String label, Object value) {
        throw new UnsupportedOperationException("to be written");
    }

    public void resetValueEntrys() {
        throw new UnsupportedOperationException("to be written");
    }

    public void addEmptyEntry(String text) {
        throw new UnsupportedOperationException("to be written");
    }

    public void resetEmptyEntries() {
        throw new UnsupportedOperationException("to be written");
    }

    public void setComponentKeys(int keyIndex, int column, String keyValue, int keyType) {
        throw new UnsupportedOperationException("to be written");
    }

    public void setComponentKeys(int keyIndex, int column, Object keyData) {
        throw new UnsupportedOperationException("to be written");
    }

    public Object getComponentKeys(int keyIndex, int column) {
        throw new UnsupportedOperationException("to be written");
    }

    public void removeComponentKeys(int keyIndex, int column) {
        throw new UnsupportedOperationException("to be written");
    }

    public void undoLastChange(int index) {
        throw new UnsupportedOperationException("to be written");
    }

    public void setIP(String ip) {
        this.ip = ip;
    }

    public void setCommunity(String community) {
        this.community = community;
    }

    public void sort(Vector spec) {
        throw new UnsupportedOperationException("to be written");
    }

    public Object getMinLine(Vector spec) {
        throw new UnsupportedOperationException("to be written");
    }

    public Object getMaxLine(Vector spec) {
        throw new UnsupportedOperationException("to be written");
    }

    public void setColor(int start, int range) {
        throw new UnsupportedOperationException("to be written");
    }

    public void setColor(int start, int range, int color) {
        throw new UnsupportedOperationException("to be written");
    }

    public void setValueCalculator(ValueCalculator vc) {
        throw new UnsupportedOperationException("to be written");
    }

    public void addValueCalculator(ValueCalculator vc) {
        throw new UnsupportedOperationException("to be written");
    }

    public ValueCalculator getValueCalculator() {
        throw new UnsupportedOperationException("to be written");
    }

    public ValueCalculator getClonedValueCalculator() {
        throw new UnsupportedOperationException("to be written");
    }

    public String getHelpURL() {
        return helpURL;
    }

    public void setHelpURL(String url) {
        helpURL = url;
    }

    public void setLabel(String label) {
        throw new UnsupportedOperationException("to be written");
    }

    public Object getComponent() {
        throw new UnsupportedOperationException("to be written");
    }

    public int getComponentType() {
        throw new UnsupportedOperationException("to be written");
    }

    public Object clone() {
        throw new UnsupportedOperationException("to be written");
    }

    public void setParameters(int code, Vector values) {
        throw new UnsupportedOperationException("to be written");
    }

    public Object getParameters(int code) {
        throw new UnsupportedOperationException("to be written");
    }

    public Object getParameters(int code, Vector args) {
        throw new UnsupportedOperationException("to be written");
    }

    public void finishedUpdate() {
        throw new UnsupportedOperationException("to be written");
    }
} // RComponent
