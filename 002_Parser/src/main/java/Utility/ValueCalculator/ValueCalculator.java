package Utility.ValueCalculator;

import java.io.Serializable;

/**
 * Converts the values of a component; the scripts name the classes of this package, which are
 * made with their no-argument constructor.
 */
public class ValueCalculator implements Serializable {
    private int mandatory;

    public void setSize(Integer size) throws SWErrorException {
        throw new UnsupportedOperationException("to be written");
    }

    public void setMask(Object mask) throws SWErrorException {
        throw new UnsupportedOperationException("to be written");
    }

    public void setFixSize(Integer fixSize) throws SWErrorException {
        throw new UnsupportedOperationException("to be written");
    }

    public void addParameter(Object parameter) throws SWErrorException {
        throw new UnsupportedOperationException("to be written");
    }

    public int getMandatory() {
        return mandatory;
    }

    public void setMandatory(int mandatory) {
        this.mandatory = mandatory;
    }

    /** null when the settings are valid, otherwise what is wrong */
    public String isValidValueCalculator() {
        throw new UnsupportedOperationException("to be written");
    }
} // ValueCalculator
