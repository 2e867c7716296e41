package Utility;

import java.util.Vector;

/**
 * Lists a directory tree.
 */
public class DirectoryTree {
    /** The nodes of the tree under path, null when there is none */
    public static Vector getTree(String path) {
        throw new UnsupportedOperationException("to be written");
    }
} // DirectoryTree
