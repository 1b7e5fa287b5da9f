// Replacement of AdventNet's SNMP API (com.adventnet.snmp.snmp2), members called by the program only;
// the SNMP work is done by SNMP4J.
package com.adventnet.snmp.snmp2;

import org.snmp4j.smi.OID;

/** An object identifier, written with or without its leading dot; toString() gives it with the dot. */
public class SnmpOID
    extends SnmpVar
{

    public SnmpOID(String oid)
    {
        super(new OID(oid.startsWith(".") ? oid.substring(1) : oid));
    }


    SnmpOID(OID oid)
    {
        super(oid);
    }


    OID toOID()
    {
        return (OID) variable;
    }


    public String toString()
    {
        return "." + toOID().toDottedString();
    }

}
