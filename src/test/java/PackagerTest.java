/*
 * Runs the vendor packager over a fresh vendors folder and checks what it leaves. A vendor with no
 * license gets a generated 20-character key, a vendor with a license file keeps the given key,
 * vendorKeys.txt lists both, and no zip is left beside the packages. The generated key is then
 * passed to Project1's other constructors to find the vendor's .enc package and decrypt it into a
 * zip whose entries are checked. The second test feeds a vendor.ini without a company name and
 * expects the error box, status 1 and no package.
 */
import static org.junit.Assert.*;

import java.awt.Dialog;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipFile;

import org.junit.Test;

/** Job 1: the vendor packager (Project1) with the PKZIP25.EXE stand-in on PATH. */
public class PackagerTest {

    @Test
    public void packsEveryVendorWithItsKey() throws Exception {
        Path vendors = Gui.RUN.resolve("vendors");
        Gui.delete(vendors);
        // The folder is rebuilt from medium/vendors so that the Sample vendor, which has no
        // license.txt before the run, is the one whose key gets generated.
        Gui.copyTree(Gui.BASE.resolve("medium/vendors"), vendors);
        Path other = vendors.resolve("Other");
        Files.createDirectories(other);
        Files.write(other.resolve("vendor.ini"), "companyName=OtherVendor\n".getBytes());
        Files.write(other.resolve("license.txt"), " givenKey123 \n".getBytes());

        Project1.main(new String[] {vendors.toString()});

        String made = new String(Files.readAllBytes(vendors.resolve("Sample/license.txt")));
        // The generated key is 20 characters drawn from digits, capital letters and lowercase a to
        // y, as the pattern allows.
        assertTrue(made, made.matches("[0-9A-Za-y]{20}"));
        String keys = new String(Files.readAllBytes(vendors.resolve("vendorKeys.txt")));
        assertTrue(keys, keys.contains("SampleVendor " + made));
        // The Sample line has one space between name and key, but this line has two before
        // givenKey123; the license text was written with a leading space.
        assertTrue(keys, keys.contains("OtherVendor  givenKey123"));
        assertFalse(Files.exists(vendors.resolve("Sample.zip")));

        // the installer finds the package with its key only, and it decrypts to the vendor's files
        String dir = vendors.toString();
        // Given the folder and a key, findFileWithKey returns the bare package name for the
        // matching key and null for any other.
        assertEquals("Sample.enc", new Project1(dir, made).findFileWithKey("enc"));
        assertNull(new Project1(dir, "wrongKey").findFileWithKey("enc"));
        File zip = Gui.RUN.resolve("Sample.zip").toFile();
        // The three-argument form takes the package to read, the zip to write and the key;
        // closeFiles is called before the zip is opened for reading.
        Project1 decrypter = new Project1(vendors.resolve("Sample.enc").toString(), zip.getPath(), made);
        decrypter.decryptNow();
        decrypter.closeFiles();
        try (ZipFile z = new ZipFile(zip)) {
            assertNotNull(z.getEntry("vendor.ini"));
            assertNotNull(z.getEntry("InstallPictures/picture1.gif"));
        }
    }

    @Test
    public void vendorWithoutCompanyNameStopsWithItsErrorBox() throws Exception {
        Path vendors = Gui.RUN.resolve("bad");
        Gui.delete(vendors);
        Files.createDirectories(vendors.resolve("NoName"));
        Files.write(vendors.resolve("NoName/vendor.ini"), "productName=X\n".getBytes());
        // Gui.trapExit comes before the packager is started. Its status is read later with
        // waitExit, and 1 is expected once OK is clicked.
        Gui.trapExit();
        Gui.start("packager", () -> Project1.main(new String[] {vendors.toString()}));
        Dialog box = Gui.dialog("ERROR !!!");
        assertTrue(Gui.labels(box), Gui.labels(box).contains("No company name for vendor"));
        Gui.click(box, "OK");
        assertEquals(1, Gui.waitExit());
        // No .enc file is produced for the vendor that stopped with the error.
        assertFalse(Files.exists(vendors.resolve("NoName.enc")));
    }
}
