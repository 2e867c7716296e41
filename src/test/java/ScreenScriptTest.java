/*
 * Runs the scripts of each language group and checks the variables, components and event entries
 * they leave in the SymbolTable. The run helper passes one argument vector to both
 * ScriptReader.read and processEntries. The log helper swaps System.err for a buffer around a run
 * and compares whether a ParserException was thrown with what the caller expected. Direct calls to
 * ExpressionHandler and PreDefTable check expressions and predefined values outside any script.
 */
import static org.junit.Assert.*;

import java.awt.Frame;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

import Components.RSet;
import Parser.DataType;
import Parser.EventData;
import Parser.EventKey;
import Parser.ParserException;
import Parser.PreDefTable;
import Parser.ScriptReader;
import Parser.SymbolTable;
import Utility.ExpressionHandler;
import Utility.Filer;

import org.junit.Test;

/**
 * Screen scripts (src/test/resources/scripts) run as the server joins them: the device's predef
 * table, a SymbolTable, the ScriptReader and processEntries; one test a group of the language.
 */
public class ScreenScriptTest {
    static final String IP = "127.0.0.3";

    static SymbolTable run(String script, String... args) throws Exception {
        Filer.setPath(Gui.BASE.resolve("src/test/resources").toString());
        // makeNewIP is called on every run, before the SymbolTable for the same address is made.
        PreDefTable.makeNewIP(IP);
        SymbolTable st = new SymbolTable(IP);
        // The string arguments become the script's external values; for example scopes.nms is run
        // with "5" and reads it back as the number 5.
        Vector values = new Vector(Arrays.asList(args));
        new ScriptReader(st).read(script, values);
        st.processEntries(values);
        return st;
    }

    /** What the run of a script logs (Logger writes to the standard error stream) */
    static String log(String script, boolean fails) throws Exception {
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush is on, and the original stream is restored in finally, so a failing assertion
        // inside the try still leaves System.err as it was.
        System.setErr(new PrintStream(out, true));
        try {
            run(script);
            // Reaching this line means no ParserException was thrown, which fails the test when
            // the caller said the script should fail.
            assertFalse(script + " ran", fails);
        } catch (ParserException e) {
            assertTrue(e.getMessage(), fails);
        } finally {
            System.setErr(err);
        }
        // An assertion failure in the try is not a ParserException, so it passes through after the
        // stream is restored and the buffer is never returned.
        return out.toString();
    }

    static Object value(SymbolTable st, String name) throws Exception {
        return st.getVariable(name, true);
    }

    @Test
    public void declarationsAndAssignments() throws Exception {
        SymbolTable st = run("scripts/decl.nms");
        assertEquals(5, value(st, "decl.count"));
        assertEquals("abc", value(st, "decl.name"));
        assertEquals(Boolean.TRUE, value(st, "decl.flag"));
        assertEquals("{1, 3}", value(st, "decl.mask").toString());
        assertEquals("{2, 3, 4}", ((RSet)value(st, "decl.ports")).bs.toString());
        assertEquals("Box", value(st, "decl.note"));                        // a field read back
        DataType box = (DataType)st.getEntry("COMPONENTS", "scripts/decl.box");
        assertSame(box, st.getEntry("COMPONENTS", "scripts/decl.alias"));  // a component reference
        Vector list = (Vector)value(st, "decl.list");
        assertEquals(5, ((DataType)list.elementAt(0)).value);
        assertEquals("abc", ((DataType)list.elementAt(1)).value);
        DataType inner = (DataType)st.getEntry("COMPONENTS", "scripts/decl.inner");
        assertEquals(Arrays.asList(inner), box.parameters);                 // added with its location
        assertEquals(Arrays.asList("North"), inner.location);
        assertEquals(2, inner.layout);                                      // the box's border layout
        assertSame(box, st.getComponentByValue(box.value));
        assertNull(st.getComponentByValue(new Object()));
    }

    @Test
    public void expressions() throws Exception {
        SymbolTable st = run("scripts/expr.nms");
        assertEquals(6, value(st, "expr.b"));
        assertEquals("a=7//", value(st, "expr.s"));
        assertEquals(Boolean.TRUE, value(st, "expr.ok"));
        assertEquals(0, value(st, "expr.c"));
        assertEquals(6, value(st, "expr.bits"));
        // Evaluated outside any script: 1 + 2 * 3 is 7 only when * is applied before +, and the
        // string comparison "a" < "b" must also hold for the whole to give TRUE.
        ExpressionHandler e = new ExpressionHandler("1 + 2 * 3 == 7 && \"a\" < \"b\"");
        assertEquals(Boolean.TRUE, e.Calculate(st));
        assertEquals(3, e.getExpressionType(st));
        // toVector splits a subscripted name into four tokens: the array name, the opening
        // bracket, the index name and the closing bracket.
        assertEquals(Arrays.asList("expr.arr", "[", "expr.a", "]"), new ExpressionHandler("expr.arr[expr.a]").toVector());
    }

    @Test
    public void ifAndWhile() throws Exception {
        SymbolTable st = run("scripts/flow.nms");
        assertEquals(5, value(st, "flow.i"));
        assertEquals(306, value(st, "flow.sum"));
        assertEquals("small", value(st, "flow.kind"));
    }

    @Test
    public void scopesAndMacrosWithArguments() throws Exception {
        SymbolTable st = run("scripts/scopes.nms", "5");
        assertEquals(5, value(st, "scopes.start"));                  // the external value
        assertEquals(10, value(st, "scopes.part.n"));               // included with (total, "first")
        assertEquals("first", value(st, "scopes.part.tag"));
        assertEquals(14, value(st, "scopes.second.n"));              // AS second (7, "second")
        assertEquals(30, value(st, "scopes.total"));                 // 5 + 10, then + 15
        Vector simple = st.getSimpleTypes();
        // Calling getSimpleTypes twice must give the same text, so reading the simple types does
        // not change them.
        assertEquals(simple.toString(), st.getSimpleTypes().toString());
        assertTrue(simple.toString(), simple.toString().contains("scopes.second.tag type 3 value second"));
    }

    @Test
    public void predefinedVariables() throws Exception {
        // This call comes before run, which calls makeNewIP for the same address again before
        // reading the script.
        PreDefTable.makeNewIP(IP);
        SymbolTable st = run("scripts/device.nms");
        assertEquals(12, PreDefTable.getPreDef("predef.LIMIT", IP).value);
        assertEquals(13, value(st, "device.sum"));
        assertEquals(IP, value(st, "device.ip"));
        assertEquals(13, st.getPredefValue("predef.sum"));
        assertNull(PreDefTable.getPreDef("predef.LIMIT", "127.0.0.4"));
    }

    @Test
    public void eventsAreStored() throws Exception {
        SymbolTable st = run("scripts/events.nms");
        Object source = ((DataType)st.getEntry("COMPONENTS", "scripts/events.source")).value;
        Object target = ((DataType)st.getEntry("COMPONENTS", "scripts/events.target")).value;
        // Event keys and event data are read by index, 0 to 2, and the entries at the same index
        // are checked together.
        EventKey k = (EventKey)st.getEntry("EVENT_KEYS", 0);
        EventData d = (EventData)st.getEntry("EVENT_DATA", 0);
        assertSame(source, k.source);
        assertEquals(3, k.OSEvent);
        assertEquals(74, d.action);
        assertNull(d.target);
        assertEquals("count", d.parameters.elementAt(0));
        assertEquals("count", d.parameters.elementAt(1).toString());   // calculated at run time
        k = (EventKey)st.getEntry("EVENT_KEYS", 1);
        d = (EventData)st.getEntry("EVENT_DATA", 1);
        assertNull(k.source);
        assertEquals(75, d.action);
        assertEquals("events.answer", d.leftSide);
        d = (EventData)st.getEntry("EVENT_DATA", 2);
        assertEquals(2, d.action);
        assertEquals(5, d.function);
        assertSame(target, d.target);
        // The first two parameters of the third event are the numbers 1 and 0.
        assertEquals(Arrays.asList(1, 0), d.parameters.subList(0, 2));
        int n = 0;
        // The loop advances the enumeration in its update clause; the body only counts.
        for (java.util.Enumeration e = st.elements("EVENT_KEYS"); e.hasMoreElements(); e.nextElement())
            n++;
        assertEquals(3, n);                                          // button's two were cleared
    }

    @Test
    public void theReadmeExampleRuns() throws Exception {
        String readme = new String(Files.readAllBytes(Gui.BASE.resolve("README.md")));
        // The script is cut out of the README from the first "SCREEN THIS " up to the next newline
        // followed by three backticks, which closes its code block.
        String script = readme.substring(readme.indexOf("SCREEN THIS "), readme.indexOf("\n```", readme.indexOf("SCREEN THIS ")));
        // It is written into the run directory, and Filer is pointed there, so it can be read by
        // its bare name.
        Files.write(Gui.RUN.resolve("readme.nms"), script.getBytes());
        Filer.setPath(Gui.RUN.toString());
        // Unlike run, no makeNewIP is called here, and a single external value "3" is passed.
        SymbolTable st = new SymbolTable(IP);
        Vector values = new Vector(Arrays.asList("3"));
        new ScriptReader(st).read("readme.nms", values);
        st.processEntries(values);
        assertEquals("Port", ((Frame)st.getDframeName().value).getTitle());
        assertEquals(74, ((EventData)st.getEntry("EVENT_DATA", 0)).action);
    }

    @Test
    public void errorsNameTheirScriptAndLine() throws Exception {
        String log = log("scripts/errors.nms", true);
        assertTrue(log, log.contains("scripts/errors.nms:3) "));
        assertTrue(log, log.contains("scripts/broken.nms:2) "));
        log = log("scripts/params.nms", true);
        // The missing-argument message is matched without the ')' that the other messages carry
        // after the position.
        assertTrue(log, log.contains("scripts/params.nms:3 Parser.SymbolTable.myProcessEntries: missing external arguments"));
        assertFalse(log, log.contains("scripts/params.nms:2)"));
        assertTrue(log, log.contains("scripts/params.nms:5) Parser.SymbolTable.handleAction: function parameter doesn't match"));
        try {
            // syntax.nms must throw out of run itself; the message gives the script, the position
            // and the text of the statement.
            run("scripts/syntax.nms");
            fail();
        } catch (ParserException e) {
            assertEquals("scripts/syntax.nms:2) unknown statement x.JUMP(1)", e.getMessage());
        }
    }
}
