import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.WindowEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Vector;

import Components.TableGrid;
import Dframe.Dframe;
import WebBased.ClientInterlink;
import WebBased.RadlanApplet;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Connect in the main window: the server side opens the device's start script and the window
 * shows the values read from the device stand-in (stubs/DeviceAgent.java, stubs/device.txt).
 */
public class ConnectTest {
    /**
     * Started in start and stopped in stop, so one agent serves every test of the class.
     */
    static DeviceAgent agent;
    static Container applet;

    /** The product tree of the build in the working directory; a device request waits 1 s, twice */
    static void productTree() throws Exception {
        // RUN is the fork's working directory, so the tree sits where the client looks relative to
        // its own directory.
        Path tree = Gui.RUN;
        // Deleting before copying drops files an earlier class added, such as the Languages folder
        // that EventsTest creates, which the REPLACE_EXISTING copy alone would leave behind.
        Gui.delete(tree.resolve("Nms"));
        Gui.copyTree(Gui.BASE.resolve("target/classes/Nms"), tree.resolve("Nms"));
        // Both settings files get the single value 1, so the request to the silent address in
        // silentDeviceAndGeneralWindows gives up within the 60 s of Gui.waitFor.
        Files.write(tree.resolve("Nms/timeout.ini"), "1".getBytes());
        Files.write(tree.resolve("Nms/retries.ini"), "1".getBytes());
        Files.write(tree.resolve("config.nms"), "installType=standalone\n".getBytes());
    }

    static DeviceAgent startDevice() throws Exception {
        // The agent's values come from stubs/device.txt, and the test changes two of them later
        // with set.
        DeviceAgent a = new DeviceAgent("127.0.0.1", 161, Gui.BASE.resolve("stubs/device.txt").toFile());
        a.start();
        return a;
    }

    /** The showing device window of that title, once its client life has started (clientInit) */
    static Dframe window(String title) throws Exception {
        // A one-element array, because the lambda passed to waitFor cannot assign a local
        // variable.
        Dframe[] found = new Dframe[1];
        Gui.waitFor("the window " + title, () -> {
            for (Frame f : Frame.getFrames())
                if (f instanceof Dframe && f.isShowing() && title.equals(f.getTitle()) && f.getWindowListeners().length > 0)
                    found[0] = (Dframe)f;
            return found[0] != null;
        });
        return found[0];
    }

    static String text(Container c, String name) {
        return ((TextField)ScreenBuildTest.find(c, name)).getText();
    }

    /** The rows the table shows */
    static Vector rows(Container c, String name) {
        try {
            java.lang.reflect.Field f = TableGrid.class.getDeclaredField("rows");
            f.setAccessible(true);
            // Reflection failures become an AssertionError, so rows can be called inside a
            // BooleanSupplier lambda, which cannot throw checked exceptions.
            return (Vector)f.get(ScreenBuildTest.find(c, name));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void close(Dframe d) throws Exception {
        // invokeAndWait returns only after the window's closing listeners have run, so the caller
        // can check isDisplayable and isZoomActive right away.
        EventQueue.invokeAndWait(() -> d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING)));
    }

    static void connect(String ip) throws Exception {
        Gui.type(Gui.find(applet, TextField.class, 0), ip);
        Gui.type(Gui.find(applet, TextField.class, 1), "public");
        ClientStartTest.press(ClientStartTest.button(applet, "connect"));
    }

    @BeforeClass
    public static void start() throws Exception {
        productTree();
        agent = startDevice();
        // Trapping exits before the client thread starts keeps a System.exit on that thread from
        // ending the test JVM.
        Gui.trapExit();
        Gui.start("client", () -> RadlanApplet.main(new String[0]));
        Gui.waitFor("the main window", () -> ClientInterlink.applet != null && ClientInterlink.applet.isShowing());
        applet = ClientInterlink.applet;
    }

    @AfterClass
    public static void stop() throws Exception {
        agent.stop();
    }

    @Test
    public void connectShowsTheDeviceValues() throws Exception {
        connect("127.0.0.1");
        Dframe d = window("Device - lab-switch");
        // The window shows before its values arrive, so the first field is polled; the others are
        // asserted once it matches.
        Gui.waitFor("the values", () -> text(d, "sysName").equals("lab-switch"));
        assertEquals("Sample switch, 3 ports", text(d, "sysDescr"));
        assertEquals("Lab rack 1", text(d, "sysLocation"));
        assertEquals("admin@localhost", text(d, "sysContact"));
        assertEquals("[[port1, up], [port2, down], [port3, up]]", rows(d, "interfaces").toString());

        // read again after the refresh time (5 s)
        agent.set("1.3.6.1.2.1.1.6.0", "Lab rack 2");
        agent.set("1.3.6.1.2.1.2.2.1.8.2", "1");
        // The new values appear only on the window's next read, so both checks poll for up to 60
        // s.
        Gui.waitFor("the new values", () -> text(d, "sysLocation").equals("Lab rack 2"));
        Gui.waitFor("the new rows", () -> rows(d, "interfaces").toString().equals("[[port1, up], [port2, up], [port3, up]]"));

        // an open device is not opened twice, whatever its address is written as
        connect("localhost");
        // Waiting a second gives a second window time to appear; counting at once could pass
        // before it showed.
        Thread.sleep(1000);
        int open = 0;
        for (Frame f : Frame.getFrames())
            if (f instanceof Dframe && f.isShowing())
                open++;
        assertEquals(1, open);
        assertSame(d, ClientInterlink.isZoomActive("127.0.0.1"));

        // closing frees the device: it opens again
        close(d);
        assertFalse(d.isDisplayable());
        assertNull(ClientInterlink.isZoomActive("127.0.0.1"));
        connect("127.0.0.1");
        close(window("Device - lab-switch"));
    }

    @Test
    public void silentDeviceAndGeneralWindows() throws Exception {
        // The error window's title carries the address it could not reach.
        connect("127.0.0.3"); // nothing listens there
        Dframe error = window("Device error - 127.0.0.3");
        assertTrue(Gui.labels(error), Gui.labels(error).contains("The device 127.0.0.3 does not answer."));
        close(error);

        ClientStartTest.press(ClientStartTest.button(applet, "general"));
        close(window("Traps + General Configuration"));
    }
}
