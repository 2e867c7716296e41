/*
 * Combines filename filters with OR: accept asks each added filter in the order added and stops at
 * the first one that accepts; with no filters added, it rejects every name.
 */
package Utility;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Vector;

/**
 * Accepts a name that any of its filters accepts.
 */
public class ExpressionFilter implements FilenameFilter {
    private Vector filters = new Vector();

    public void add(FilenameFilter filter) {
        filters.addElement(filter);
    }

    public boolean accept(File dir, String name) {
        for (int i = 0; i < filters.size(); i++) {
            if (((FilenameFilter)filters.elementAt(i)).accept(dir, name))
                return true;
        }
        return false;
    }
}
