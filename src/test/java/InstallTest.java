/*
 * Runs the whole installer wizard against a medium that Gui.medium builds, then checks the
 * installed tree. The wizard runs on its own thread with exits trapped. wizard waits for the
 * showing Install frame once Install.panels is filled, panel picks a page from that list by class,
 * and finish pages forward to Finish. The test fills the pages in order: license check box, web
 * installation, target directory, then browser path. It then reads config.nms, v.ini and the other
 * installed files, and checks file permissions and the removal of temporary folders.
 */
import static org.junit.Assert.*;

import java.awt.Checkbox;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.TextField;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermission;
import java.util.Properties;

import org.junit.Test;

/** Job 2: a new installation from a medium made with the packager, with the "vendor" option. */
public class InstallTest {

    static Install wizard() throws Exception {
        // A one-element array, because the polling lambda cannot assign a local variable.
        Install[] found = new Install[1];
        Gui.waitFor("the wizard", () -> {
            for (Frame f : Frame.getFrames())
                if (f instanceof Install && f.isShowing() && !Install.panels.isEmpty()) found[0] = (Install)f;
            return found[0] != null;
        });
        return found[0];
    }

    static MyPanel panel(Class type) {
        // Returns the first panel of that class; a missing panel fails the test at once.
        for (Object p : Install.panels)
            if (type.isInstance(p)) return (MyPanel)p;
        throw new AssertionError("no " + type);
    }

    /** Press Next until the last panel, then Finish, and return the closing message box */
    static Dialog finish(Install wizard) throws Exception {
        // At most 15 presses of Next, stopping early once the wizard shows no labels or a Finish
        // button is present.
        for (int i = 0; i < 15 && !Gui.labels(wizard).isEmpty(); i++) {
            if (Gui.all(wizard).stream().anyMatch(c -> c instanceof java.awt.Button
                    && Install.translateText("Finish").equals(((java.awt.Button)c).getLabel()))) break;
            Gui.click(wizard, Install.translateText("Next >"));
        }
        Gui.click(wizard, Install.translateText("Finish"));
        // The closing dialog is found by the Finish panel's title field.
        return Gui.dialog(panel(Finish.class).title);
    }

    @Test
    public void installsTheProductFromTheMedium() throws Exception {
        String key = Gui.medium();
        // The installer reads the packager's key from keyword.ini, written with a trailing
        // newline.
        Files.write(Gui.RUN.resolve("keyword.ini"), (key + "\n").getBytes());
        Path target = Gui.RUN.resolve("opt dir"); // the vendor option runs CompressNMS in a path with a space
        Gui.trapExit();
        Gui.start("install", () -> Install.main(new String[] {"vendor"}));
        Install wizard = wizard();

        MyPanel preface = panel(Preface.class);
        String welcome = Gui.labels(preface);
        assertTrue(welcome, welcome.contains("Welcome to the SampleNMS 1.0"));
        assertTrue(welcome, welcome.contains("Core " + Install.productVersion + " Build 1"));
        String license = Gui.find(preface, java.awt.TextArea.class, 0).getText();
        assertTrue(license, license.startsWith("SampleNMS 1.0 SOFTWARE LICENSE"));
        Gui.check(Gui.find(preface, Checkbox.class, 0));
        Gui.click(wizard, "Next >");
        Gui.check(Gui.find(panel(InstallType.class), Checkbox.class, 1)); // web installation
        Gui.click(wizard, "Next >");
        Gui.type(Gui.find(panel(ChooseInstallDirectory.class), TextField.class, 0), target.toString());
        Gui.click(wizard, "Next >");
        Gui.type(Gui.find(panel(SelectBrowser.class), TextField.class, 0), "/usr/bin/browser");

        Dialog done = finish(wizard);
        assertTrue(Gui.labels(done), Gui.labels(done).contains("The installation of SampleNMS is complete."));
        Gui.click(done, "OK");
        // OK on the closing dialog ends the installer with exit code 0.
        assertEquals(0, Gui.waitExit());

        File product = target.resolve("SampleNMS").toFile();
        Properties config = Gui.load(new File(product, "config.nms"));
        assertEquals("web", config.getProperty("installType"));
        // The path stored is the absolute path of the product's Nms folder, so it contains the
        // space of opt dir.
        assertEquals(new File(product, "Nms").getPath(), config.getProperty("path"));
        assertEquals("/usr/bin/browser", config.getProperty("browserPath"));
        assertEquals("1", config.getProperty("buildNumber"));
        assertNotNull(config.getProperty("javaPath"));
        assertEquals("SampleVendor", Gui.load(new File(product, "Nms/v.ini")).getProperty("companyName"));
        for (String image : new String[] {"dframeIcon.gif", "product.gif", "productEmbedded.gif", "SampleNMS.ico", "logo.gif"})
            assertTrue(image, new File(product, "Nms/Image/" + image).exists());
        assertTrue("program archive extracted", new File(product, "Nms/dev_list.nms").exists());
        String help = new String(Files.readAllBytes(product.toPath().resolve("Nms/Help/Common/WHMainWindow.html")));
        // No $ may remain, so every keyword in the help page was replaced.
        assertTrue(help, help.contains("<title>SampleNMS 1.0 Help</title>") && !help.contains("$"));
        String record = new String(Files.readAllBytes(product.toPath().resolve("record.txt")));
        assertTrue(record, record.contains("config.nms***"));
        String page = new String(Files.readAllBytes(product.toPath().resolve("SampleNMS.html")));
        assertTrue(page, page.contains("code=WebBased.RadlanApplet.class") && page.contains("NAME = ALIAS VALUE = \"SampleNMS\""));
        assertEquals("Encrypted Session", new String(Files.readAllBytes(product.toPath().resolve("Nms/security.ini"))).trim());
        assertTrue("vendor option ran CompressNMS", new File(product, "Nms.zip").exists());
        // Reading POSIX permissions throws on a file system without them, so this check needs a
        // POSIX file system.
        for (String f : new String[] {"config.nms", "Nms/security.ini", "Nms/Log"})
            assertFalse(f + " writable by all", Files.getPosixFilePermissions(product.toPath().resolve(f)).contains(PosixFilePermission.OTHERS_WRITE));
        // The installer has to remove its temporary directory and pictures from the working
        // directory.
        assertFalse("temporary directory removed", Gui.RUN.resolve("tmp/CM").toFile().exists());
        assertFalse("install pictures removed", Gui.RUN.resolve("Images").toFile().exists());
    }
}
