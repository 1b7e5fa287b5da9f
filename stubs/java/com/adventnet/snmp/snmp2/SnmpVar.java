// Replacement of AdventNet's SNMP API (com.adventnet.snmp.snmp2), members called by the program only;
// the SNMP work is done by SNMP4J.
package com.adventnet.snmp.snmp2;

import org.snmp4j.smi.SMIConstants;
import org.snmp4j.smi.Variable;

/** A value bound in a PDU. */
public class SnmpVar
{
    final Variable variable;


    SnmpVar(Variable variable)
    {
        this.variable = variable;
    }


    /** wraps a value received from SNMP4J; an OID value becomes an SnmpOID */
    static SnmpVar of(Variable variable)
    {
        if (variable instanceof org.snmp4j.smi.OID)
        {
            return new SnmpOID((org.snmp4j.smi.OID) variable);
        }
        return new SnmpVar(variable);
    }


    public String getTypeString()
    {
        switch (variable.getSyntax())
        {
            case SMIConstants.SYNTAX_INTEGER:
                return "INTEGER";
            case SMIConstants.SYNTAX_OCTET_STRING:
                return "STRING";
            case SMIConstants.SYNTAX_OBJECT_IDENTIFIER:
                return "OBJID";
            case SMIConstants.SYNTAX_NULL:
                return "NULL";
            default:
                return variable.getSyntaxString();
        }
    }


    public String toString()
    {
        return variable.toString();
    }

}
