/*
 * Prepares an installed product by hand: vendor.ini copied as Nms/v.ini with a German language
 * line, the Languages folder beside the run, and a config.nms. It then runs Install in setup mode
 * on that product, changes the browser path on the SelectBrowser page and finishes the wizard.
 * Afterwards config.nms is read back to see that only browserPath changed. The product's HTML page
 * is checked for a DIR value naming the product's parent folder with forward slashes.
 */
import static org.junit.Assert.*;

import java.awt.Dialog;
import java.awt.TextField;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.Properties;

import org.junit.Test;

/** Job 3: setup mode on an installed product of a German vendor rewrites its configuration and page. */
public class SetupModeTest {

    @Test
    public void rewritesTheConfigurationOfAnInstallation() throws Exception {
        Path product = Gui.RUN.resolve("installed/SampleNMS");
        Gui.delete(Gui.RUN.resolve("installed"));
        Files.createDirectories(product.resolve("Nms"));
        Files.copy(Gui.BASE.resolve("medium/vendors/Sample/vendor.ini"), product.resolve("Nms/v.ini"));
        // a German vendor: the translation file is read from the working directory (the Nms folder)
        Files.write(product.resolve("Nms/v.ini"), "language=Deutsch\n".getBytes(), StandardOpenOption.APPEND);
        // Languages is deleted and copied fresh, so the translation is read from medium/Languages
        // and not from a previous run.
        Gui.delete(Gui.RUN.resolve("Languages"));
        Gui.copyTree(Gui.BASE.resolve("medium/Languages"), Gui.RUN.resolve("Languages"));
        Files.write(product.resolve("config.nms"),
                    ("installType=web\npath=" + product.resolve("Nms") + "\nbrowserPath=/old/browser\naddComps=00\n").getBytes());
        Gui.trapExit();
        Gui.start("setup", () -> Install.main(new String[] {"setup", product.toString()}));
        Install wizard = InstallTest.wizard();

        String welcome = Gui.labels(InstallTest.panel(Preface.class));
        // The welcome text must be the German one, which shows the language line added to v.ini
        // was used.
        assertTrue(welcome, welcome.contains("Willkommen beim SampleVendor SampleNMS Wartungsprogramm."));
        TextField browser = Gui.find(InstallTest.panel(SelectBrowser.class), TextField.class, 0);
        assertEquals("/old/browser", browser.getText());
        Gui.type(browser, "/new/browser");

        Dialog done = InstallTest.finish(wizard);
        assertTrue(Gui.labels(done), Gui.labels(done).contains("The setup of SampleNMS is complete."));
        Gui.click(done, "OK");
        // Status 0 after OK, against 1 on the error paths of the other tests.
        assertEquals(0, Gui.waitExit());

        Properties config = Gui.load(product.resolve("config.nms").toFile());
        assertEquals("/new/browser", config.getProperty("browserPath"));
        assertEquals("web", config.getProperty("installType"));
        assertEquals("00", config.getProperty("addComps"));
        String page = new String(Files.readAllBytes(product.resolve("SampleNMS.html")));
        // Separators are turned into slashes so the expected DIR value matches on Windows too; the
        // value ends with a slash.
        assertTrue(page, page.contains("NAME = DIR VALUE = \"" + product.getParent().toString().replace(File.separatorChar, '/') + "/\""));
    }
}
