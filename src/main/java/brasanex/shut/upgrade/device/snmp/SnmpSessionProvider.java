/*
 * Gives access to an SNMP API object and a session. startSnmp reports success as a boolean and may
 * throw.
 */
package brasanex.shut.upgrade.device.snmp;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpSession;

public interface SnmpSessionProvider
{
    public boolean startSnmp()
        throws Exception;


    public SnmpAPI getSnmpApi();


    public SnmpSession getSnmpSession();

}
