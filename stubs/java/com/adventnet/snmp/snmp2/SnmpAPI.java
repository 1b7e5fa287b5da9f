// Replacement of AdventNet's SNMP API (com.adventnet.snmp.snmp2), members called by the program only;
// the SNMP work is done by SNMP4J.
package com.adventnet.snmp.snmp2;

public class SnmpAPI
{
    public static final byte GET_REQ_MSG = (byte) 0xA0;
    public static final byte GETNEXT_REQ_MSG = (byte) 0xA1;
    public static final int SNMP_VERSION_1 = 0;


    public SnmpAPI()
    {
    }


    /** nothing to start: SNMP4J's transport thread of each open session does the work */
    public void start()
    {
    }


    /** nothing to stop: start() starts no thread */
    public void close()
    {
    }

}
