import static org.junit.Assert.*;

import java.awt.EventQueue;
import java.awt.event.WindowEvent;

import Dframe.Dframe;
import WebBased.RadlanApplet;

import org.junit.Test;

/** The client started with a device (RadlanApplet <ip> <community>): its window, then the end. */
public class CommandLineStartTest {

    @Test
    public void deviceWindowThenTheEnd() throws Exception {
        ConnectTest.productTree();
        DeviceAgent agent = ConnectTest.startDevice();
        try {
            Gui.trapExit();
            // Given an address and a community, the client opens the device window directly
            // instead of the main window.
            Gui.start("client", () -> RadlanApplet.main(new String[] {"127.0.0.1", "public"}));
            Dframe d = ConnectTest.window("Device - lab-switch");
            Gui.waitFor("the values", () -> ConnectTest.text(d, "sysDescr").equals("Sample switch, 3 ports"));
            // no window left: the program ends
            EventQueue.invokeLater(() -> d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING)));
            assertEquals(0, Gui.waitExit());
        } finally {
            // Always stopped, even when the test fails, so port 161 is free for the next class.
            agent.stop();
        }
    }
}
