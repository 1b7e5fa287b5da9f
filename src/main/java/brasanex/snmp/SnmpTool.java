package brasanex.snmp;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.UDPProtocolOptions;

import java.net.InetAddress;

public class SnmpTool
{

    /** the value bound to oid in the response; null where it is absent or the response is an error */
    public static String getString(SnmpPDU pdu,
                                   SnmpOID oid)
    {
        SnmpVar var = getVariable(pdu, oid);
        if (var == null)
        {
            return null;
        }
        return var.toString();
    }


    /** the value bound to oid as a number; null where it is absent, not a number, or the response is an error */
    public static Integer getInteger(SnmpPDU pdu,
                                     SnmpOID oid)
    {
        String value = getString(pdu, oid);
        if (value == null)
        {
            return null;
        }
        try
        {
            return Integer.valueOf(value.trim());
        }
        catch (NumberFormatException e)
        {
            return null;
        }
    }


    private static SnmpVar getVariable(SnmpPDU pdu,
                                       SnmpOID oid)
    {
        if (pdu == null || pdu.getErrstat() != 0)
        {
            return null;
        }
        String wanted = oid.toString();
        for (int i = 0; pdu.getObjectID(i) != null; i++)
        {
            if (wanted.equals(pdu.getObjectID(i).toString()))
            {
                return pdu.getVariable(i);
            }
        }
        return null;
    }


    /** an SNMPv1 GETNEXT request to target:remotePort with the community; the caller adds the variables */
    public static SnmpPDU createGetNextPDU(int localPort,
                                           InetAddress target,
                                           int remotePort,
                                           String community)
    {
        SnmpPDU pdu = new SnmpPDU();
        pdu.setCommand(SnmpAPI.GETNEXT_REQ_MSG);
        pdu.setVersion(SnmpAPI.SNMP_VERSION_1);
        pdu.setCommunity(community);
        pdu.setProtocolOptions(createOption(localPort, target, remotePort));
        return pdu;
    }


    /** UDP options: the local port to bind and the remote agent */
    public static UDPProtocolOptions createOption(int localPort,
                                                  InetAddress remote,
                                                  int remotePort)
    {
        UDPProtocolOptions option = createOptionM(remote, remotePort);
        option.setLocalPort(localPort);
        return option;
    }


    /** UDP options for the remote agent, bound to any free local port */
    public static UDPProtocolOptions createOptionM(InetAddress remote,
                                                   int remotePort)
    {
        UDPProtocolOptions option = new UDPProtocolOptions();
        option.setRemoteHost(remote.getHostAddress());
        option.setRemotePort(remotePort);
        return option;
    }

}
