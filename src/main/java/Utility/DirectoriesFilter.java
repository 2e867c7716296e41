package Utility;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the sub-directories of a directory.
 */
public class DirectoriesFilter implements FilenameFilter {
    /**
     * The name is resolved against dir; a missing entry is not a directory.
     */
    public boolean accept(File dir, String name) {
        return new File(dir, name).isDirectory();
    }
}
