package Utility;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Static file helpers. Relative file names are opened under the current path.
 */
public class Filer {
    public static final String sep = File.separator;
    private static String path = "";   // prefix of relative names, ends with a separator

    /** Set the prefix of relative file names */
    public static void setPath(String newPath) {
        path = newPath.endsWith(sep) || newPath.endsWith("/") ? newPath : newPath + sep;
    } // setPath

    /** Open a file relative to the current path */
    public static InputStream getInputStream(String relName) throws FilerException {
        try {
            return new FileInputStream(path + relName);
        } catch (IOException e) {
            throw new FilerException("Can't open " + path + relName + " [" + e + "]");
        }
    } // getInputStream

    /** Copy a file, creating the missing directories of the target */
    public static void copy(String source, String target, boolean overwrite) throws FilerException {
        File t = new File(target);
        if (t.exists() && !overwrite)
            throw new FilerException("File exists: " + target);
        File dir = t.getAbsoluteFile().getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs())
            throw new FilerException("Can't create the directory " + dir);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(source);
            out = new FileOutputStream(t);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            } // while
        } catch (IOException e) {
            throw new FilerException("Can't copy " + source + " to " + target + " [" + e + "]");
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException e) {
            }
        } // try
    } // copy
} // Filer
