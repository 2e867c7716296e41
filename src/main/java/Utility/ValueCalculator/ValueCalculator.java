package Utility.ValueCalculator;

import java.io.Serializable;
import java.util.Vector;

/**
 * Converts the values of a component; the scripts name the classes of this package, which are
 * made with their no-argument constructor. This base class keeps the settings the scripts give.
 */
public class ValueCalculator implements Serializable {
    /**
     * 0 until setMandatory; reachable only through its getter and setter.
     */
    private int mandatory;
    /**
     * size, mask and fixSize stay null until the scripts set them.
     */
    protected Integer size;
    protected Object mask;
    protected Integer fixSize;
    protected Vector parameters = new Vector();

    /**
     * The base setters accept any value, null included; subclasses may refuse a value by throwing.
     */
    public void setSize(Integer size) throws SWErrorException {
        this.size = size;
    }

    public void setMask(Object mask) throws SWErrorException {
        this.mask = mask;
    }

    public void setFixSize(Integer fixSize) throws SWErrorException {
        this.fixSize = fixSize;
    }

    public void addParameter(Object parameter) throws SWErrorException {
        // Parameters are kept in the order the scripts give them.
        parameters.addElement(parameter);
    }

    public int getMandatory() {
        return mandatory;
    }

    public void setMandatory(int mandatory) {
        this.mandatory = mandatory;
    }

    /** null when the settings are valid, otherwise what is wrong */
    public String isValidValueCalculator() {
        // The base class always counts as valid.
        return null;
    }
}
