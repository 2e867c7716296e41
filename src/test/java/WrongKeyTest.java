/*
 * Writes a keyword.ini with a key that matches no vendor package, starts the installer with no
 * arguments, and expects the fatal box, status 1 after OK, no tmp/CM folder and an empty panel
 * list.
 */
import static org.junit.Assert.*;

import java.awt.Dialog;
import java.nio.file.Files;

import org.junit.Test;

/** The installer refuses a key that opens no vendor package: the fatal box, nothing installed. */
public class WrongKeyTest {

    @Test
    public void refusesAWrongKey() throws Exception {
        Gui.medium();
        Files.write(Gui.RUN.resolve("keyword.ini"), "notTheVendorsKey\n".getBytes());
        Gui.trapExit();
        Gui.start("install", () -> Install.main(new String[0]));
        Dialog box = Gui.dialog("Fatal installation error");
        assertTrue(Gui.labels(box), Gui.labels(box).contains("Installation error in processing vendor information"));
        Gui.click(box, "OK");
        assertEquals(1, Gui.waitExit());
        assertFalse("nothing decrypted", Files.exists(Gui.RUN.resolve("tmp/CM")));
        assertTrue(Install.panels.isEmpty());
    }
}
