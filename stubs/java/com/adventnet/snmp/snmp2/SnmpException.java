// Replacement of AdventNet's SNMP API (com.adventnet.snmp.snmp2), members called by the program only;
// the SNMP work is done by SNMP4J.
package com.adventnet.snmp.snmp2;

public class SnmpException
    extends Exception
{
    private static final long serialVersionUID = 1L;


    public SnmpException(String message)
    {
        super(message);
    }

}
