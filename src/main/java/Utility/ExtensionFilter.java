package Utility;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Vector;

/**
 * Accepts the files whose name ends with one of the extensions (given with or without the
 * leading dot, compared ignoring case).
 */
public class ExtensionFilter implements FilenameFilter {
    private Vector extensions = new Vector();

    public ExtensionFilter() {
    }

    public ExtensionFilter(String extension) {
        addExtension(extension);
    }

    public void addExtension(String extension) {
        // "txt" and ".txt" are both kept as ".txt", lower case so matching ignores case.
        if (extension.startsWith("."))
            extension = extension.substring(1);
        extensions.addElement("." + extension.toLowerCase());
    }

    public boolean accept(File dir, String name) {
        String lower = name.toLowerCase();
        for (int i = 0; i < extensions.size(); i++) {
            // The name is tested first; a directory named like "x.txt" fails isFile and is
            // refused.
            if (lower.endsWith((String)extensions.elementAt(i)) && new File(dir, name).isFile())
                return true;
        }
        return false;
    }
}
