package brasanex.snmpm.api;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpSession;
import com.adventnet.snmp.snmp2.UDPProtocolOptions;

public class SnmpMTool
{

    /**
     * A GET request addressed to the entry's ip and port, with its community and
     * version; the caller adds the variables and sends it on the session.
     */
    public static SnmpPDU createGetPDU(SnmpAPI api,
                                       SnmpSession session,
                                       SnmpEntry entry)
    {
        UDPProtocolOptions option = new UDPProtocolOptions();
        option.setRemoteHost(entry.getIp());
        option.setRemotePort(entry.getSnmpport());

        SnmpPDU pdu = new SnmpPDU();
        pdu.setCommand(SnmpAPI.GET_REQ_MSG);
        pdu.setVersion(entry.getVersion());
        pdu.setCommunity(entry.getAuthpassword());
        pdu.setProtocolOptions(option);
        return pdu;
    }

}
