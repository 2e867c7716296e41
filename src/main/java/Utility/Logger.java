package Utility;

/**
 * Writes the log of the program (to the standard error stream).
 */
public class Logger {
    /** Log one line */
    public static void dump(String line) {
        // Written as given, with no time or level added.
        System.err.println(line);
    }
}
