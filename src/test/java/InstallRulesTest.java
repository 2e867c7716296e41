/*
 * Two checks on Install: keyword replacement in one line, and extraction refusing a zip entry that
 * would land outside its target directory.
 */
import static org.junit.Assert.*;

import java.awt.Dialog;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

/** The rules the installer family rests on. */
public class InstallRulesTest {

    @Test
    public void replacesEveryKeywordLeftToRight() {
        Object[] pairs = {new String[] {"$P$", "X$P$"}, new String[] {"$C$", "co"}};
        // Replacement text that holds a keyword is not scanned again: each $P$ becomes X$P$ and
        // stays so, and $C$ becomes co.
        assertEquals("aX$P$bX$P$ co", Install.replaceStringsInLine("a$P$b$P$ $C$", pairs));
        assertNull(Install.replaceStringsInLine(null, pairs));
    }

    @Test
    public void refusesAZipEntryOutsideTheTarget() throws Exception {
        Path zip = Gui.RUN.resolve("evil.zip");
        Path target = Gui.RUN.resolve("target");
        Files.createDirectories(target);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip.toFile()))) {
            out.putNextEntry(new ZipEntry("inside.txt"));
            // Both entries are empty; ../outside.txt resolves against target to RUN itself, which
            // the last assertion checks.
            out.putNextEntry(new ZipEntry("../outside.txt"));
        }
        Gui.trapExit();
        Gui.start("extract", () -> Install.extractFile(zip.toString(), target.toString()));
        Dialog box = Gui.dialog("Fatal installation error");
        Gui.click(box, "OK");
        // Exit code 1 is recorded by the trapped System.exit after OK is pressed.
        assertEquals(1, Gui.waitExit());
        assertFalse(Files.exists(Gui.RUN.resolve("outside.txt")));
    }
}
