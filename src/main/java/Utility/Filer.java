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
    /**
     * Empty until init or setPath, so relative names then open against the process's working
     * directory.
     */
    private static String path = "";   // prefix of relative names, ends with a separator

    /** Take the current directory as the prefix of relative file names */
    public static void init() {
        setPath(getCurrentDir());
    }

    /** The current directory, ending with a separator ("." when it is not known) */
    public static String getCurrentDir() {
        String dir = System.getProperty("user.dir");
        // "." comes back without a separator; setPath adds one.
        if (dir == null)
            return ".";
        return dir.endsWith(sep) ? dir : dir + sep;
    }

    /** The prefix of relative file names */
    public static String getPath() {
        return path;
    }

    /** Set the prefix of relative file names */
    public static void setPath(String newPath) {
        // A trailing "/" is accepted as well, so a path written with forward slashes gets no
        // second separator.
        path = newPath.endsWith(sep) || newPath.endsWith("/") ? newPath : newPath + sep;
    }

    /** Open a file relative to the current path */
    public static InputStream getInputStream(String relName) throws FilerException {
        try {
            // relName is always prefixed with path, so an absolute name opens the wrong file.
            return new FileInputStream(path + relName);
        } catch (IOException e) {
            throw new FilerException("Can't open " + path + relName + " [" + e + "]");
        }
    }

    /** Open a file relative to the current path */
    public static InputStream getNoCheckInputStream(String relName) throws FilerException {
        // Behaves exactly as getInputStream.
        try {
            return new FileInputStream(path + relName);
        } catch (IOException e) {
            throw new FilerException("Can't open " + path + relName + " [" + e + "]");
        }
    }

    /** Close a stream; a null stream and errors while closing are ignored */
    public static void closeInputStream(InputStream in) {
        try {
            if (in != null)
                in.close();
        } catch (IOException e) {
        }
    }

    /**
     * The name, under the first directory of the search path that holds it, of a file. The
     * directories and the result are relative to the current path.
     */
    public static String findFilePath(String[] searchPath, String fileName) throws FilerException {
        for (int i = 0; i < searchPath.length; i++) {
            String dir = searchPath[i];
            // The result leaves out path so it can be passed to getInputStream, e.g. "lib" and
            // "a.txt" give "lib" + sep + "a.txt".
            String name = dir.endsWith(sep) || dir.endsWith("/") ? dir + fileName : dir + sep + fileName;
            if (new File(path + name).isFile())
                return name;
        }
        // An empty search path always ends here.
        throw new FilerException("Can't find " + fileName + " in the search path");
    }

    /** Copy a file, creating the missing directories of the target */
    public static void copy(String source, String target, boolean overwrite) throws FilerException {
        // Neither source nor target is prefixed with path; both resolve against the working
        // directory.
        File t = new File(target);
        // An existing target without overwrite is refused before any directory is made.
        if (t.exists() && !overwrite)
            throw new FilerException("File exists: " + target);
        // Made absolute so a target with no directory part still has a parent.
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
            }
        } catch (IOException e) {
            throw new FilerException("Can't copy " + source + " to " + target + " [" + e + "]");
        } finally {
            // Both streams are closed also when the copy fails; errors while closing are not
            // reported.
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException e) {
            }
        }
    }
}
