/*
 * Builds a product tree under Gui.RUN with two devices, a config and a stub help browser, starts
 * the client through RadlanApplet.main with exit trapped, then drives the main window's controls
 * on the event thread and checks what each does. The device choice and address field are checked
 * first, then the error log for a connect with an empty community, then the general, help and exit
 * buttons, ending with the exit status.
 */
import static org.junit.Assert.*;

import java.awt.Choice;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.MenuItem;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.nio.file.Path;

import Components.SuperButton;
import WebBased.ClientInterlink;
import WebBased.RadlanApplet;

import org.junit.Test;

/** The management client's start: the main window and its controls, on a product tree made here. */
public class ClientStartTest {

    /** The main window's button held in that field (connect, help, exit, general, ...) */
    static SuperButton button(Component applet, String field) throws Exception {
        // The buttons are reached through their declared fields in WebBased.WebBased by name,
        // since setAccessible lets the test read fields that are not public.
        java.lang.reflect.Field f = WebBased.WebBased.class.getDeclaredField(field);
        f.setAccessible(true);
        return (SuperButton)f.get(applet);
    }

    /** Click the button with the mouse, as the user does */
    static void press(SuperButton b) throws Exception {
        press(b, MouseEvent.BUTTON1);
    }

    /** Click the button with that mouse button */
    static void press(SuperButton b, int button) throws Exception {
        // Entered, pressed and released are sent in that order on the event thread, each waited
        // for before the next, the way a real click reaches the button.
        for (int id : new int[] {MouseEvent.MOUSE_ENTERED, MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED})
            EventQueue.invokeAndWait(() -> b.dispatchEvent(new MouseEvent(b, id, 0, 0, 5, 5, 1, false, button)));
        // An empty task waits until the action event the button posted in reply has been handled,
        // so the caller can check its effects at once.
        EventQueue.invokeAndWait(() -> { }); // the button posts its action event
    }

    @Test
    public void mainWindowControls() throws Exception {
        Path tree = Gui.RUN;
        Gui.delete(tree.resolve("Nms"));
        Gui.copyTree(Gui.BASE.resolve("target/classes/Nms"), tree.resolve("Nms"));
        // The second address has a trailing space and DEFAULT names that device, so the checks
        // below expect it selected with its address trimmed.
        Files.write(tree.resolve("Nms/dev_list.nms"), "Local = 127.0.0.1\nLab switch = 127.0.0.2 \nDEFAULT = Lab switch\n".getBytes());
        Files.write(tree.resolve("config.nms"), ("path=" + tree.resolve("Nms") + "\nbrowserPath=" + Gui.BASE.resolve("stubs/browser") + "\n").getBytes());
        // Removing the record first makes the later wait succeed only on what this run's help
        // press writes.
        Files.deleteIfExists(tree.resolve("help-browser.log"));
        // With exit trapped, Gui.waitExit can return the status passed to System.exit instead of
        // the JVM ending.
        Gui.trapExit();
        Gui.start("client", () -> RadlanApplet.main(new String[0]));
        Gui.waitFor("the main window", () -> ClientInterlink.applet != null && ClientInterlink.applet.isShowing());
        Component applet = ClientInterlink.applet;

        // Controls are found by type and order of appearance: the first Choice and the first two
        // TextFields.
        Choice devices = Gui.find((java.awt.Container)applet, Choice.class, 0);
        TextField address = Gui.find((java.awt.Container)applet, TextField.class, 0);
        TextField community = Gui.find((java.awt.Container)applet, TextField.class, 1);
        assertEquals(2, devices.getItemCount());
        assertEquals("Lab switch", devices.getSelectedItem());
        assertEquals("127.0.0.2", address.getText());
        // Choice.select changes the selection without sending an ItemEvent, so the test dispatches
        // one itself to make the address follow.
        EventQueue.invokeAndWait(() -> {
            devices.select("Local");
            devices.dispatchEvent(new ItemEvent(devices, ItemEvent.ITEM_STATE_CHANGED, "Local", ItemEvent.SELECTED));
        });
        assertEquals("127.0.0.1", address.getText());

        Frame log = null;
        for (Frame f : Frame.getFrames())
            if ("Error Log".equals(f.getTitle())) log = f;
        TextArea errors = Gui.find(log, TextArea.class, 0);
        // An empty community makes connect report "Wrong parameters" in the error log window,
        // which must then be showing.
        Gui.type(community, "");
        press(button(applet, "connect"));
        assertTrue(log.isShowing());
        assertTrue(errors.getText(), errors.getText().contains("Wrong parameters"));
        // The first item of the log's first menu clears the text area.
        MenuItem clear = log.getMenuBar().getMenu(0).getItem(0);
        EventQueue.invokeAndWait(() -> clear.dispatchEvent(new ActionEvent(clear, ActionEvent.ACTION_PERFORMED, "Clear")));
        assertEquals("", errors.getText());

        Gui.type(community, "public");
        press(button(applet, "general"));
        ConnectTest.close(ConnectTest.window("Traps + General Configuration"));
        press(button(applet, "help"));
        Path record = tree.resolve("help-browser.log");
        Gui.waitFor("the help browser", () -> Files.exists(record));
        // The stub records the page it was given; doubled slashes are folded so the path compares
        // equal to the file path.
        String page = new String(Files.readAllBytes(record)).trim().replace("//", "/");
        assertEquals(tree.resolve("Nms/Help/Common/WHMainWindow.html").toString(), page);
        press(button(applet, "general"));                                   // scripts are still found
        ConnectTest.close(ConnectTest.window("Traps + General Configuration"));

        // Exit must end the program with status 0.
        press(button(applet, "exit"));
        assertEquals(0, Gui.waitExit());
    }
}
