// Replacement of AdventNet's SNMP API (com.adventnet.snmp.snmp2), members called by the program only;
// the SNMP work is done by SNMP4J.
package com.adventnet.snmp.snmp2;

import java.util.ArrayList;
import java.util.List;

import org.snmp4j.PDU;
import org.snmp4j.smi.VariableBinding;

/** A request to send, or a response received, with its variable bindings. */
public class SnmpPDU
{
    private byte command = SnmpAPI.GET_REQ_MSG;
    private int version = SnmpAPI.SNMP_VERSION_1;
    private String community;
    private UDPProtocolOptions protocolOptions;
    private int errstat = 0;
    private final List<VariableBinding> bindings = new ArrayList<VariableBinding>();


    public SnmpPDU()
    {
    }


    /** a response received through SNMP4J */
    SnmpPDU(PDU response)
    {
        command = (byte) response.getType();
        errstat = response.getErrorStatus();
        bindings.addAll(response.getVariableBindings());
    }


    public byte getCommand()
    {
        return command;
    }


    public void setCommand(byte command)
    {
        this.command = command;
    }


    public int getVersion()
    {
        return version;
    }


    public void setVersion(int version)
    {
        this.version = version;
    }


    public String getCommunity()
    {
        return community;
    }


    public void setCommunity(String community)
    {
        this.community = community;
    }


    public UDPProtocolOptions getProtocolOptions()
    {
        return protocolOptions;
    }


    /** where the request goes; without it the session's options are used */
    public void setProtocolOptions(UDPProtocolOptions protocolOptions)
    {
        this.protocolOptions = protocolOptions;
    }


    /** the error status of a response (0: no error, 2: noSuchName ...) */
    public int getErrstat()
    {
        return errstat;
    }


    public void addNull(SnmpOID oid)
    {
        bindings.add(new VariableBinding(oid.toOID()));
    }


    /** the OID of variable i, null past the last variable */
    public SnmpOID getObjectID(int i)
    {
        if (i < 0 || i >= bindings.size())
        {
            return null;
        }
        return new SnmpOID(bindings.get(i).getOid());
    }


    /** the value of variable i, null past the last variable */
    public SnmpVar getVariable(int i)
    {
        if (i < 0 || i >= bindings.size())
        {
            return null;
        }
        return SnmpVar.of(bindings.get(i).getVariable());
    }


    List<VariableBinding> getBindings()
    {
        return bindings;
    }

}
