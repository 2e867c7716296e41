import static org.junit.Assert.*;

import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.KeyEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.Map;

import Components.SuperButton;
import Dframe.Dframe;
import WebBased.ClientInterlink;
import WebBased.RadlanApplet;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.snmp4j.smi.OID;

/**
 * The script events of the sample device windows (Screens/Zooms/100.nms and Screens/Location.nms)
 * against the device stand-in: a button opens a child window, a PUBLISH in one window reaches an
 * INQUIRE in the other, a mapped key writes a field to the device (SET_DEVICE); their texts are
 * translated into the language of v.ini.
 */
public class EventsTest {
    static DeviceAgent agent;
    static Container applet;

    @BeforeClass
    public static void start() throws Exception {
        // The write below appends without CREATE and fails if Nms/v.ini is missing, so the product
        // tree must be in place first.
        ConnectTest.productTree();
        Path events = Gui.BASE.resolve("src/test/resources/events");
        // in German: the translation table of the language goes with the device's window
        Files.write(Gui.RUN.resolve("Nms/v.ini"), "language=Deutsch\n".getBytes(), StandardOpenOption.APPEND);
        Files.createDirectories(Gui.RUN.resolve("Nms/Languages"));
        // Copying without REPLACE_EXISTING fails if Deutsch.txt is already there, so start expects
        // a fresh working directory.
        Files.copy(events.resolve("Deutsch.txt"), Gui.RUN.resolve("Nms/Languages/Deutsch.txt"));
        agent = ConnectTest.startDevice();
        // The exit trap goes in before the client starts, so a System.exit on the client thread
        // ends that thread instead of the JVM.
        Gui.trapExit();
        Gui.start("client", () -> RadlanApplet.main(new String[0]));
        Gui.waitFor("the main window", () -> ClientInterlink.applet != null && ClientInterlink.applet.isShowing());
        // The same applet is shared with ConnectTest's helpers used below.
        applet = ConnectTest.applet = ClientInterlink.applet;
    }

    @AfterClass
    public static void stop() throws Exception {
        agent.stop();
    }

    /** The value the device stand-in holds now */
    @SuppressWarnings("unchecked")
    static String deviceValue(String oid) throws Exception {
        // DeviceAgent's private values map is read by reflection, under the agent's lock.
        java.lang.reflect.Field f = DeviceAgent.class.getDeclaredField("values");
        f.setAccessible(true);
        synchronized (agent) {
            // A missing OID throws NullPointerException here. The caller turns that into an
            // immediate AssertionError instead of waiting for a timeout.
            return ((Map<OID, Object>)f.get(agent)).get(new OID(oid)).toString();
        }
    }

    static void key(java.awt.Component c, int code) throws Exception {
        EventQueue.invokeAndWait(() -> c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED,
            System.currentTimeMillis(), 0, code, KeyEvent.CHAR_UNDEFINED)));
    }

    @Test
    public void sampleWindowsRunTheirEvents() throws Exception {
        ConnectTest.connect("127.0.0.1");
        Dframe main = ConnectTest.window("Device - lab-switch");

        // the button opens the Location window in the device's zoom; it asks for the device name
        // the device window published
        SuperButton open = (SuperButton)ScreenBuildTest.find(main, "locationButton");
        assertEquals("Standort...", open.getLabel());
        ClientStartTest.press(open);
        Dframe location = ConnectTest.window("Standort - lab-switch");
        assertSame(main, ClientInterlink.getZoom(location.getFather()));
        // The inquired name arrives asynchronously after the window opens, so this polls instead
        // of asserting once.
        Gui.waitFor("the inquired name", () -> "lab-switch".equals(((Label)ScreenBuildTest.find(location, "device")).getText()));

        // F2 writes the location typed to the device
        TextField field = (TextField)ScreenBuildTest.find(location, "location");
        Gui.waitFor("the location read", () -> field.getText().equals("Lab rack 1"));
        Gui.type(field, "Lab rack 7");
        key(field, KeyEvent.VK_F2);
        Gui.waitFor("the location written", () -> {
            try {
                // This is the MIB-II sysLocation.0 object.
                return deviceValue("1.3.6.1.2.1.1.6.0").equals("Lab rack 7");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // and the device window reads it at its next refresh
        Gui.waitFor("the location refreshed", () -> ConnectTest.text(main, "sysLocation").equals("Lab rack 7"));
        // the table's column titles are translated too
        java.lang.reflect.Field titles = Components.TableGrid.class.getDeclaredField("titles");
        titles.setAccessible(true);
        // "[Schnittstelle, Status]" shows the column titles went through the Deutsch table, like
        // the button label at 244.
        assertEquals("[Schnittstelle, Status]", titles.get(ScreenBuildTest.find(main, "interfaces")).toString());
        ConnectTest.close(main);
        assertFalse(location.isDisplayable());
    }
}
