/*
 * Stand-in for a managed network device: a small SNMP v1 agent (on org.snmp4j) that serves the
 * OID=value lines of a data file on a loopback address. It answers GET, GETNEXT and SET (a SET
 * changes the stored value); it checks no community. Values: a whole number is an INTEGER, a
 * dotted number starting with "1." is an OBJECT IDENTIFIER, anything else an OCTET STRING.
 *
 *   java -cp 'target/classes/lib/*' stubs/DeviceAgent.java stubs/device.txt [address [port]]
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.mp.StatusInformation;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

public class DeviceAgent implements CommandResponder {
    private final TreeMap<OID, Variable> values = new TreeMap<>();
    private final UdpAddress address;
    private Snmp snmp;

    public DeviceAgent(String host, int port, File data) throws IOException {
        address = new UdpAddress(host + "/" + port);
        try (BufferedReader in = new BufferedReader(new FileReader(data))) {
            String line;
            while ((line = in.readLine()) != null) {
                line = line.trim();
                int eq = line.indexOf('=');
                if (!line.startsWith("#") && eq > 0)
                    set(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
            }
        }
    }

    static Variable parse(String value) {
        if (value.matches("-?\\d+"))
            return new Integer32(Integer.parseInt(value));
        if (value.matches("1(\\.\\d+)+"))
            return new OID(value);
        return new OctetString(value);
    }

    /** Change (or add) a value */
    public synchronized void set(String oid, String value) {
        values.put(new OID(oid), parse(value));
    }

    public synchronized void start() throws IOException {
        DefaultUdpTransportMapping transport = new DefaultUdpTransportMapping(address);
        snmp = new Snmp(transport);
        snmp.addCommandResponder(this);
        transport.listen();
    }

    public synchronized void stop() throws IOException {
        if (snmp != null)
            snmp.close();
        snmp = null;
    }

    public synchronized void processPdu(CommandResponderEvent event) {
        PDU request = event.getPDU();
        if (request == null)
            return;
        PDU response = (PDU)request.clone();
        response.setType(PDU.RESPONSE);
        for (int i = 0; i < response.size(); i++) {
            VariableBinding vb = response.get(i);
            Variable value = null;
            if (request.getType() == PDU.GET) {
                value = values.get(vb.getOid());
            } else if (request.getType() == PDU.GETNEXT) {
                Map.Entry<OID, Variable> next = values.higherEntry(vb.getOid());
                if (next != null) {
                    vb.setOid(next.getKey());
                    value = next.getValue();
                }
            } else if (request.getType() == PDU.SET) {
                // A SET is accepted for any OID already loaded and stores the sent value whatever
                // its type, so no value is read-only here. This stub never answers badValue or
                // readOnly, which SNMP v1 defines and which an agent on a real device can return.
                if (values.containsKey(vb.getOid())) {
                    values.put(vb.getOid(), vb.getVariable());
                    value = vb.getVariable();
                }
            }
            if (value == null) {
                response.setErrorStatus(PDU.noSuchName);
                response.setErrorIndex(i + 1);
                response.setVariableBindings(request.getVariableBindings());
                break;
            }
            vb.setVariable(value);
        }
        try {
            event.getMessageDispatcher().returnResponsePdu(event.getMessageProcessingModel(),
                event.getSecurityModel(), event.getSecurityName(), event.getSecurityLevel(), response,
                event.getMaxSizeResponsePDU(), event.getStateReference(), new StatusInformation());
        } catch (Exception e) {
            System.err.println("device stand-in: can't answer [" + e + "]");
        }
        event.setProcessed(true);
    }

    public static void main(String[] args) throws Exception {
        String host = args.length > 1 ? args[1] : "127.0.0.1";
        int port = args.length > 2 ? Integer.parseInt(args[2]) : 161;
        DeviceAgent agent = new DeviceAgent(host, port, new File(args[0]));
        agent.start();
        System.out.println("Device stand-in listening on " + host + "/" + port);
        Thread.sleep(Long.MAX_VALUE);
    }
}
