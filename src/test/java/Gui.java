/*
 * Helpers shared by the test classes: fixed paths, exit trapping, polling, component search,
 * simulated user input on the AWT event thread, and file-tree and zip work for install media.
 * Windows and components are found by walking container children recursively (all) and by polling
 * until a condition holds (waitFor). trapExit and waitExit share exitCode: a System.exit on any
 * thread except main stores its status there, and waitExit polls for it. medium builds an install
 * medium by emptying RUN, copying the samples, running Project1 and zipping the build output.
 */
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Label;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Drives the installer family's windows in the test JVM (under Xvfb) and makes install media. */
public class Gui {
    /**
     * The basedir property, or the current directory if it is unset; stubs, medium and
     * target/classes are resolved against it.
     */
    static final Path BASE = Paths.get(System.getProperty("basedir", "."));
    /**
     * Everything in it is deleted by medium, so tests must run in a scratch directory.
     */
    static final Path RUN = Paths.get("").toAbsolutePath(); // the fork's working directory
    /**
     * volatile because the exiting thread writes it while the test thread polls it; null means no
     * exit seen yet.
     */
    static volatile Integer exitCode = null;

    /** System.exit records its code and ends the calling thread instead of the JVM */
    static void trapExit() {
        // The empty checkPermission and checkRead allow every other operation, so only exits
        // change behaviour.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission p) {
            }

            public void checkRead(String file) {
            }

            public void checkExit(int status) {
                if (Thread.currentThread().getName().equals("main"))
                    return; // the test runner ends its JVM
                // The status is stored before the throw, so waitExit sees it even though the
                // thrown exception ends the calling thread.
                exitCode = status;
                throw new SecurityException("exit " + status);
            }
        });
    }

    static void start(String name, Runnable r) {
        Thread t = new Thread(r, name);
        // As a daemon, the started thread cannot keep the JVM alive after the tests end.
        t.setDaemon(true);
        t.start();
    }

    static void waitFor(String what, BooleanSupplier condition) throws Exception {
        // A 60 s deadline, polled every 50 ms.
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting for " + what);
            Thread.sleep(50);
        }
        // Once the condition holds, an empty invokeAndWait lets events already queued, such as
        // repaints or listener work, run before the caller asserts.
        EventQueue.invokeAndWait(() -> { });
    }

    static int waitExit() throws Exception {
        waitFor("exit", () -> exitCode != null);
        return exitCode;
    }

    static List<Component> all(Container c) {
        List<Component> list = new ArrayList<>();
        // Depth-first pre-order: each child comes before its own descendants, and this order
        // decides the index used by find.
        for (Component child : c.getComponents()) {
            list.add(child);
            if (child instanceof Container)
                list.addAll(all((Container)child));
        }
        return list;
    }

    static <T> T find(Container c, Class<T> type, int index) {
        // For example, index 1 with TextField.class skips the first TextField found in that order;
        // an AssertionError names the type and index if there are too few.
        return all(c).stream().filter(type::isInstance).map(type::cast).skip(index).findFirst()
            .orElseThrow(() -> new AssertionError("no " + type.getSimpleName() + " #" + index + " in " + c));
    }

    static String labels(Container c) {
        StringBuilder b = new StringBuilder();
        for (Component x : all(c))
            if (x instanceof Label) b.append(((Label)x).getText()).append('\n');
        return b.toString();
    }

    /** The showing modal dialog whose title holds the text */
    static Dialog dialog(String title) throws Exception {
        Dialog[] found = new Dialog[1];
        waitFor("dialog " + title, () -> {
            for (Window w : Window.getWindows())
                if (w instanceof Dialog && w.isShowing() && ((Dialog)w).getTitle().contains(title))
                    found[0] = (Dialog)w;
            return found[0] != null;
        });
        return found[0];
    }

    /** Press the button as the user does: its listeners get the event on the event thread */
    static void click(Container c, String label) throws Exception {
        Button b = all(c).stream().filter(x -> x instanceof Button && label.equals(((Button)x).getLabel()))
            .map(x -> (Button)x).findFirst().orElseThrow(() -> new AssertionError("no button " + label));
        // The listeners are called directly with an ACTION_PERFORMED event. invokeLater lets click
        // return even if a listener blocks, as when it shows a modal dialog, and the sleep plus
        // empty invokeAndWait give the listeners time to run.
        EventQueue.invokeLater(() -> {
            for (ActionListener l : b.getActionListeners())
                l.actionPerformed(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getActionCommand()));
        });
        Thread.sleep(100);
        EventQueue.invokeAndWait(() -> { });
    }

    static void check(Checkbox box) throws Exception {
        EventQueue.invokeAndWait(() -> {
            // setState fires no ItemEvent, so the listeners are called by hand with a SELECTED
            // event.
            box.setState(true);
            for (ItemListener l : box.getItemListeners())
                l.itemStateChanged(new ItemEvent(box, ItemEvent.ITEM_STATE_CHANGED, box.getLabel(), ItemEvent.SELECTED));
        });
    }

    static void type(TextField field, String text) throws Exception {
        EventQueue.invokeAndWait(() -> field.setText(text));
    }

    static void delete(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order deletes files before the directories holding them; a failed delete is
            // ignored.
            s.sorted(Comparator.reverseOrder()).forEach(x -> x.toFile().delete());
        }
    }

    static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            for (Path p : (Iterable<Path>)s::iterator) {
                Path t = to.resolve(from.relativize(p).toString());
                // Files.walk visits a directory before its content, so each file's parent already
                // exists when it is copied.
                if (Files.isDirectory(p)) Files.createDirectories(t);
                else Files.copy(p, t, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** Zip a directory's content, with the extra files added under their names */
    static void zip(Path dir, File zipFile, String[][] extra) throws IOException {
        zipFile.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile));
             Stream<Path> s = Files.walk(dir)) {
            for (Path p : (Iterable<Path>)s::iterator) {
                if (Files.isRegularFile(p)) {
                    // Entry names use '/' whatever the platform separator is.
                    out.putNextEntry(new ZipEntry(dir.relativize(p).toString().replace(File.separatorChar, '/')));
                    Files.copy(p, out);
                }
            }
            // Each extra pair is the entry name followed by the path of the file that supplies its
            // bytes.
            for (String[] e : extra) {
                out.putNextEntry(new ZipEntry(e[0]));
                Files.copy(Paths.get(e[1]), out);
            }
        }
    }

    /**
     * Make an install medium in the working directory as the README does: the samples, the
     * vendor package made by the packager (stubs/ on PATH), and the program archive made from
     * the build output. Returns the key the packager made.
     */
    static String medium() throws Exception {
        try (Stream<Path> s = Files.list(RUN)) {
            for (Path p : (Iterable<Path>)s::iterator) delete(p);
        }
        Path samples = BASE.resolve("medium");
        copyTree(samples, RUN);
        Project1.main(new String[] {RUN.resolve("vendors").toString()});
        // Project1 writes into vendors; the encrypted package is moved to the medium's root, and
        // the key is read from the license file with its surrounding whitespace trimmed.
        Files.move(RUN.resolve("vendors/Sample.enc"), RUN.resolve("Sample.enc"));
        String key = new String(Files.readAllBytes(RUN.resolve("vendors/Sample/license.txt"))).trim();
        // The program archive is named after Utility.Global.productName under data, and
        // CompressNMS from stubs is added under Nms.
        zip(BASE.resolve("target/classes"), RUN.resolve("data/" + Utility.Global.productName + ".zip").toFile(),
            new String[][] {{"Nms/CompressNMS", BASE.resolve("stubs/CompressNMS").toString()}});
        return key;
    }

    static java.util.Properties load(File f) throws IOException {
        java.util.Properties p = new java.util.Properties();
        try (FileInputStream in = new FileInputStream(f)) {
            p.load(in);
        }
        return p;
    }
}
