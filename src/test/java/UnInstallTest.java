/*
 * Builds an installation and a plug-in folder by hand, with an install.log listing what the
 * install placed there, then runs UnInstall on the product. The first test checks that plain
 * logged paths are deleted, while files logged after "! " lose only the vendor's begin-to-end
 * section. The second test gives a config.nms without a path key and checks that the product
 * folder goes while a file beside it stays. Both tests click OK on the warning box, then wait
 * until the product folder is gone and the uninstaller's text area shows "End uninstall".
 */
import static org.junit.Assert.*;

import java.awt.Dialog;
import java.awt.Frame;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;

/** Job 4: the uninstaller removes an installation with an HPOV plug-in. */
public class UnInstallTest {

    @Test
    public void removesTheInstallationAndUnmergesThePlugIn() throws Exception {
        Path root = Gui.RUN.resolve("uninstall");
        Gui.delete(root);
        Path product = root.resolve("SampleNMS");
        Path nms = product.resolve("Nms");
        Path hpov = root.resolve("hpov");
        Files.createDirectories(nms);
        Files.createDirectories(hpov.resolve("plugin/sub"));
        Files.copy(Gui.BASE.resolve("medium/vendors/Sample/vendor.ini"), nms.resolve("v.ini"));
        // The plug-in key is set to yes, and the warning box about the plug-in is expected to open
        // first.
        Files.write(product.resolve("config.nms"), ("HPOV=yes\npath=" + nms + "\n").getBytes());
        Files.write(hpov.resolve("plugin.dat"), "x".getBytes());
        String begin = "#Begin SampleVendor Configuration Section\nours\n#End SampleVendor Configuration Section\n";
        Files.write(hpov.resolve("shared.conf"), ("before\n" + begin + "after\n").getBytes());
        Files.write(hpov.resolve("only.conf"), begin.getBytes());
        // open.conf has a begin marker with no end; everything from the marker on is expected to
        // go, leaving only "kept".
        Files.write(hpov.resolve("open.conf"), "kept\n#Begin SampleVendor Configuration Section\nours\n".getBytes());
        // One path per line: the plug-in file, an empty line, the plug-in folder listed before its
        // subfolder, then three configuration files, each after "! ".
        Files.write(nms.resolve("install.log"), (hpov.resolve("plugin.dat") + "\n\n" + hpov.resolve("plugin") + "\n"
            + hpov.resolve("plugin/sub") + "\n! " + hpov.resolve("shared.conf") + "\n! " + hpov.resolve("only.conf")
            + "\n! " + hpov.resolve("open.conf") + "\n").getBytes());

        Gui.trapExit();
        Gui.start("uninstall", () -> UnInstall.main(new String[] {product.toString()}));
        Dialog warn = Gui.dialog("SampleNMS Uninstall");
        assertTrue(Gui.labels(warn), Gui.labels(warn).contains("If you have installed SampleNMS 's HPOV Plug-In"));
        Gui.click(warn, "OK");
        Gui.waitFor("the uninstall", () -> !Files.exists(product) && UnInstall.ta.getText().contains("End uninstall"));

        assertFalse(Files.exists(hpov.resolve("plugin.dat")));
        assertFalse(Files.exists(hpov.resolve("plugin")));
        // Carriage returns are dropped before comparing, so the content matches whatever line
        // endings the uninstaller wrote.
        assertEquals("before\nafter\n", new String(Files.readAllBytes(hpov.resolve("shared.conf"))).replace("\r", ""));
        // only.conf held nothing but the section, and it is expected to be removed rather than
        // left empty.
        assertFalse(Files.exists(hpov.resolve("only.conf")));
        assertEquals("kept\n", new String(Files.readAllBytes(hpov.resolve("open.conf"))).replace("\r", ""));
        // The uninstall window is still showing after the run; its Exit button is clicked to end
        // the program with status 0.
        for (Frame f : Frame.getFrames())
            if (f.isShowing() && f.getTitle().endsWith("Uninstall")) Gui.click(f, "Exit");
        assertEquals(0, Gui.waitExit());
    }

    @Test
    public void withoutPathInItsConfigurationRemovesTheInstallationOnly() throws Exception {
        Path root = Gui.RUN.resolve("nopath");
        Gui.delete(root);
        Path product = root.resolve("SampleNMS");
        Files.createDirectories(product.resolve("Nms"));
        Files.copy(Gui.BASE.resolve("medium/vendors/Sample/vendor.ini"), product.resolve("Nms/v.ini"));
        Files.write(product.resolve("config.nms"), "installType=web\n".getBytes());
        Files.write(root.resolve("other.txt"), "x".getBytes());
        System.setProperty("user.dir", product.toString()); // started in its installation directory

        Gui.trapExit();
        Gui.start("uninstall", () -> UnInstall.main(new String[] {product.toString()}));
        Gui.click(Gui.dialog("SampleNMS Uninstall"), "OK");
        Gui.waitFor("the uninstall", () -> !Files.exists(product) && UnInstall.ta.getText().contains("End uninstall"));
        // The file beside the product shows that deletion stops at the product folder.
        assertTrue(Files.exists(root.resolve("other.txt")));
    }
}
