package CommonGUI;

import java.util.Vector;

/**
 * An object that takes component-specific settings keyed by an EnumParameters code.
 */
public interface SpecialParameters {
    /** Sets the parameter code to values (null when the script gave only the code). */
    public void setParameters(int code, Vector values);

    /**
     * Reads back the setting given to setParameters for code.
     */
    public Object getParameters(int code);

    public Object getParameters(int code, Vector args);
}
