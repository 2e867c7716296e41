import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Reads a zip file entry by entry. Entry names are given with the platform's separator, and a
 * directory entry's name ends with it.
 */
class ZipHandler {
    private ZipFile zip = null;
    private Enumeration entries = null;
    private ZipEntry current = null;
    private boolean handleExceptions = true; // whether to report errors in a window of its own

    void handleExceptionsYourself(boolean handle) {
        handleExceptions = handle;
    }

    /**
     * A failed open is reported in the error window only when handleExceptions is set, and is
     * always rethrown; zip and entries then keep what they held before.
     */
    void setFile(File file) throws IOException {
        try {
            zip = new ZipFile(file);
            entries = zip.entries();
        } catch (IOException e) {
            if (handleExceptions)
                Install.addError("Can't open " + file + " [" + e + "]");
            throw e;
        } // try
    } // setFile

    /**
     * Zip entry names always use '/', so this turns them into platform paths, e.g. "a/b.txt" into
     * "a\b.txt" on Windows.
     */
    private static String localName(String name) {
        return name.replace('/', File.separatorChar);
    }

    /** The directories (relative paths) that the entries need, parents first */
    Vector getZipDirTree() {
        Vector dirs = new Vector();
        for (Enumeration e = zip.entries(); e.hasMoreElements(); ) {
            String name = ((ZipEntry)e.nextElement()).getName();
            // Walks back from the last '/': "a/b/c.txt" gives "a/b/" and then "a/". A directory
            // entry "a/" gives "a/" itself. end > 0 skips a leading '/'.
            int end = name.lastIndexOf('/');
            while (end > 0) {
                String dir = localName(name.substring(0, end + 1));
                if (!dirs.contains(dir))
                    dirs.addElement(dir);
                end = name.lastIndexOf('/', end - 1);
            } // while
        } // for
        // shorter paths first, so that a parent comes before its children
        Vector sorted = new Vector();
        for (int i = 0; i < dirs.size(); i++) {
            String dir = (String)dirs.elementAt(i);
            int j = 0;
            // A path goes after all paths of equal or shorter length, so paths of equal length
            // keep the order in which they were first seen.
            while (j < sorted.size() && ((String)sorted.elementAt(j)).length() <= dir.length())
                j++;
            sorted.insertElementAt(dir, j);
        } // for
        return sorted;
    } // getZipDirTree

    /** The uncompressed size of all the entries */
    long getTotalBytes() {
        long total = 0;
        for (Enumeration e = zip.entries(); e.hasMoreElements(); ) {
            long size = ((ZipEntry)e.nextElement()).getSize();
            // getSize gives -1 when the size is unknown, so such entries add nothing.
            if (size > 0)
                total += size;
        } // for
        return total;
    } // getTotalBytes

    /** Move to the next entry and return its name, or null at the end of the zip */
    String readZipEntryName() throws IOException {
        // The zip is closed once the last entry has been passed, so getZipDirTree and
        // getTotalBytes must be called before then.
        if (!entries.hasMoreElements()) {
            current = null;
            zip.close();
            return null;
        } // if
        current = (ZipEntry)entries.nextElement();
        return localName(current.getName());
    } // readZipEntryName

    /** Copy the current entry's data to the stream and return its length */
    long readZipEntryData(OutputStream out) throws IOException {
        // Only valid after readZipEntryName has returned a name; current is null at the end.
        InputStream in = zip.getInputStream(current);
        byte[] buffer = new byte[8192];
        long total = 0;
        int n;
        // read returns -1 at the end of the entry, which stops the copy.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
            total += n;
        } // while
        in.close();
        return total;
    } // readZipEntryData

    ZipEntry getCurrentZipEntry() {
        return current;
    }
} // ZipHandler
