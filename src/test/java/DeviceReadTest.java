import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.BitSet;
import java.util.Vector;

import Components.RDataComponent;
import Components.RTable;
import Parser.DataType;
import Parser.PreDefTable;
import Parser.ScriptReader;
import Parser.SymbolTable;
import ServerInterlink.ServerInterlink;

import org.junit.Test;

/**
 * A script's GET_VALUE reads from its device over SNMP v1 (Dframe.buildMessage, then
 * ServerInterlink.snmpRequest), src/test/resources/connect/reads.nms against the device
 * stand-in serving connect/device.txt.
 */
public class DeviceReadTest {

    /**
     * Starts the server on the connect scripts and reads reads.nms for ip. By the time this
     * returns, the table holds whatever the GET_VALUE reads gave, or the error values when the
     * device was silent.
     */
    static SymbolTable read(String ip) throws Exception {
        // the server's scripts and config.nms in connect/; a request is sent once, 1 second timeout
        ServerInterlink.start(Gui.BASE.resolve("src/test/resources/connect").toString(), 0, 1);
        PreDefTable.makeNewIP(ip);
        SymbolTable st = new SymbolTable(ip);
        new ScriptReader(st).read("reads.nms", new Vector());
        st.processEntries(new Vector());
        return st;
    }

    static Object value(SymbolTable st, String name) throws Exception {
        // Script variables sit in COMPONENTS under the script's name plus a dot, so "user" is
        // looked up as "reads.user".
        return ((DataType)st.getEntry("COMPONENTS", "reads." + name)).value;
    }

    @Test
    public void getValueReadsTheDevice() throws Exception {
        DeviceAgent agent = new DeviceAgent("127.0.0.2", 161, Gui.BASE.resolve("src/test/resources/connect/device.txt").toFile());
        agent.start();
        try {
            SymbolTable st = read("127.0.0.2");
            // object id .97.98.0 (the fixed string "ab" of length 3) .5
            assertEquals("alice", ((RDataComponent)value(st, "user")).getValue(101, -1));
            // the walk ends where the first column does
            RTable ports = (RTable)value(st, "ports");
            assertEquals(2, ports.getValue(113, 0));
            assertEquals(Arrays.asList("port2", "2"), ports.getValue(101, 1));
            assertEquals("admin", value(st, "contact"));
            // Zero here is the contrast to the -1 a silent device leaves in
            // silentDeviceSetsTheError.
            assertEquals(0, st.getPredefValue("predef.ERROR"));
        } finally {
            agent.stop();
        }
        // the installation facts of config.nms
        BitSet comps = new BitSet();
        comps.set(1);
        comps.set(3);
        assertEquals(comps, PreDefTable.getPreDef("predef.INSTALLED_COMPONENTS", "127.0.0.2").value);
        assertEquals(1, PreDefTable.getPreDef("predef.WEB_INSTALL", "127.0.0.2").value);
        assertEquals("42", PreDefTable.getPreDef("predef.BUILD_NUMBER", "127.0.0.2").value);
    }

    @Test
    public void silentDeviceSetsTheError() throws Exception {
        // With one try and a 1 second timeout, each unanswered read costs about a second.
        SymbolTable st = read("127.0.0.3"); // nothing listens there
        assertEquals(-1, st.getPredefValue("predef.ERROR"));
        assertNull(((RDataComponent)value(st, "user")).getValue(101, -1));
        assertEquals(0, ((RTable)value(st, "ports")).getValue(113, 0));
        assertNull(value(st, "contact"));
    }
}
