package Utility;

/**
 * Writes the log of the program.
 */
public class Logger {
    /** Log one line */
    public static void dump(String line) {
        throw new UnsupportedOperationException("to be written");
    }
} // Logger
