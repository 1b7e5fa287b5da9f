// Stand-in for the UPS's NMC network card: an SNMPv1 agent (SNMP4J) on UDP 127.0.0.1:161, community "public",
// answering GET and GETNEXT from a device file (OID=value properties) that it reads at every request.
package standin;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.TreeMap;

import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.MessageException;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.mp.StatusInformation;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

public class NmcAgent
    implements CommandResponder
{
    private static final String ADDRESS = "127.0.0.1/161";
    private static final String COMMUNITY = "public";
    private final File deviceFile;


    public NmcAgent(File deviceFile)
    {
        this.deviceFile = deviceFile;
    }


    public static void main(String[] args)
        throws Exception
    {
        if (args.length != 1)
        {
            System.err.println("usage: java standin.NmcAgent <device file>");
            System.exit(2);
        }
        Snmp snmp = new Snmp(new DefaultUdpTransportMapping(new UdpAddress(ADDRESS)));
        snmp.addCommandResponder(new NmcAgent(new File(args[0])));
        snmp.listen();
        System.out.println("NMC agent listening on " + ADDRESS + ", device file " + args[0]);
        Thread.currentThread().join();
    }


    public <A extends Address> void processPdu(CommandResponderEvent<A> event)
    {
        PDU request = event.getPDU();
        if (request == null || !COMMUNITY.equals(new String(event.getSecurityName(), StandardCharsets.UTF_8))
            || (request.getType() != PDU.GET && request.getType() != PDU.GETNEXT))
        {
            return;
        }
        TreeMap<OID, Variable> values = readDevice();
        if (values == null)
        {
            return;
        }
        PDU response = (PDU) request.clone();
        response.setType(PDU.RESPONSE);
        for (int i = 0; i < request.size(); i++)
        {
            OID asked = request.get(i).getOid();
            OID found = request.getType() == PDU.GET
                ? (values.containsKey(asked) ? asked : null)
                : values.higherKey(asked);
            if (found == null)
            {
                response = (PDU) request.clone();
                response.setType(PDU.RESPONSE);
                response.setErrorStatus(PDU.noSuchName);
                response.setErrorIndex(i + 1);
                break;
            }
            response.set(i, new VariableBinding(found, values.get(found)));
        }
        event.setProcessed(true);
        try
        {
            event.getMessageDispatcher().returnResponsePdu(event.getMessageProcessingModel(),
                event.getSecurityModel(), event.getSecurityName(), event.getSecurityLevel(), response,
                event.getMaxSizeResponsePDU(), event.getStateReference(), new StatusInformation());
        }
        catch (MessageException e)
        {
            System.err.println("NMC agent: cannot answer: " + e);
        }
    }


    /** the device file's OIDs in numeric order with their typed values; null where it can't be read */
    private TreeMap<OID, Variable> readDevice()
    {
        Properties props = new Properties();
        try (Reader in = new FileReader(deviceFile, StandardCharsets.UTF_8))
        {
            props.load(in);
        }
        catch (IOException e)
        {
            System.err.println("NMC agent: cannot read " + deviceFile + ": " + e);
            return null;
        }
        TreeMap<OID, Variable> values = new TreeMap<OID, Variable>();
        for (String key : props.stringPropertyNames())
        {
            if (key.startsWith("."))
            {
                values.put(new OID(key.substring(1)), toVariable(props.getProperty(key).trim()));
            }
        }
        return values;
    }


    /** digits: Integer32; a dotted OID starting with '.': OBJECT IDENTIFIER; anything else: OCTET STRING */
    private static Variable toVariable(String value)
    {
        if (value.matches("[0-9]+"))
        {
            return new Integer32(Integer.parseInt(value));
        }
        if (value.matches("(\\.[0-9]+)+"))
        {
            return new OID(value.substring(1));
        }
        return new OctetString(value);
    }

}
