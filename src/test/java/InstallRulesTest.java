import static org.junit.Assert.*;

import java.awt.Dialog;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import ResourceBundle.MyResource;
import ResourceBundle.TextToTranslate;

import org.junit.Test;

/** The rules the installer family rests on. */
public class InstallRulesTest {

    @Test
    public void replacesEveryKeywordLeftToRight() {
        Object[] pairs = {new String[] {"$P$", "X$P$"}, new String[] {"$C$", "co"}};
        assertEquals("aX$P$bX$P$ co", Install.replaceStringsInLine("a$P$b$P$ $C$", pairs));
        assertNull(Install.replaceStringsInLine(null, pairs));
    }

    @Test
    public void fillsVariablesByPositionInTheTranslation() throws Exception {
        MyResource resource = new MyResource();
        TextToTranslate txt = new TextToTranslate();
        txt.setFormat("Welcome to the %productName %vendorVersion");
        txt.addVariable("SampleNMS");
        assertEquals("Welcome to the SampleNMS %vendorVersion", resource.translate(txt, null));
        txt.addVariable("1.0");
        assertEquals("Next >", resource.translate("Next >", "Deutsch"));
        resource.addResource(new FileInputStream(Gui.BASE.resolve("001_part/medium/Languages/Deutsch.txt").toFile()));
        assertEquals("Willkommen bei SampleNMS 1.0", resource.translate(txt, "Deutsch"));
        assertEquals("Weiter >", resource.translate("Next >", "Deutsch"));
        assertEquals("Cancel", resource.translate("Cancel", "Deutsch"));
    }

    @Test
    public void refusesAZipEntryOutsideTheTarget() throws Exception {
        Path zip = Gui.RUN.resolve("evil.zip");
        Path target = Gui.RUN.resolve("target");
        Files.createDirectories(target);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip.toFile()))) {
            out.putNextEntry(new ZipEntry("inside.txt"));
            out.putNextEntry(new ZipEntry("../outside.txt"));
        }
        Gui.trapExit();
        Gui.start("extract", () -> Install.extractFile(zip.toString(), target.toString()));
        Dialog box = Gui.dialog("Fatal installation error");
        Gui.click(box, "OK");
        assertEquals(1, Gui.waitExit());
        assertFalse(Files.exists(Gui.RUN.resolve("outside.txt")));
    }
}
