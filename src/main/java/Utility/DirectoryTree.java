package Utility;

import java.io.File;
import java.util.Arrays;
import java.util.Vector;

/**
 * Lists a directory tree.
 */
public class DirectoryTree {
    /**
     * The nodes of the tree under path: the path of every file and directory below it, relative
     * to it (parts separated by Filer.sep), a directory before its contents, names in order; null
     * when path is not a directory.
     */
    public static Vector getTree(String path) {
        File dir = new File(path);
        if (!dir.isDirectory())
            return null;
        Vector nodes = new Vector();
        addNodes(dir, "", nodes);
        return nodes;
    }

    private static void addNodes(File dir, String prefix, Vector nodes) {
        // list() gives null when the directory cannot be read, and then it adds nothing below it.
        String[] names = dir.list();
        if (names == null)
            return;
        // Sorting makes the order independent of the file system; String order puts upper case
        // before lower case.
        Arrays.sort(names);
        for (int i = 0; i < names.length; i++) {
            File f = new File(dir, names[i]);
            // Added before the recursion so a directory precedes its contents, e.g. "a" then "a" +
            // sep + "b".
            nodes.addElement(prefix + names[i]);
            if (f.isDirectory())
                addNodes(f, prefix + names[i] + Filer.sep, nodes);
        }
    }
}
