// Replacement of AdventNet's SNMP API (com.adventnet.snmp.snmp2), members called by the program only;
// the SNMP work is done by SNMP4J.
package com.adventnet.snmp.snmp2;

import java.io.IOException;
import java.net.InetAddress;

import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.PDUv1;
import org.snmp4j.Snmp;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/** An SNMP session on one local UDP port. */
public class SnmpSession
{
    private int timeout = 5000;
    private String community = "public";
    private UDPProtocolOptions protocolOptions = new UDPProtocolOptions();
    private Snmp snmp;


    public SnmpSession(SnmpAPI api)
    {
    }


    /** the time a request waits for its response, in milliseconds */
    public void setTimeout(int timeout)
    {
        this.timeout = timeout;
    }


    public void setProtocolOptions(UDPProtocolOptions protocolOptions)
    {
        this.protocolOptions = protocolOptions;
    }


    /** the community of requests that carry none */
    public void setCommunity(String community)
    {
        this.community = community;
    }


    /** binds the local UDP port of the protocol options; fails where the port is taken */
    public void open()
        throws SnmpException
    {
        try
        {
            UdpAddress local = new UdpAddress(InetAddress.getByName("0.0.0.0"),
                                              protocolOptions.getLocalPort());
            Snmp opened = new Snmp(new DefaultUdpTransportMapping(local));
            opened.listen();
            snmp = opened;
        }
        catch (IOException e)
        {
            throw new SnmpException("cannot open the SNMP session on local port "
                + protocolOptions.getLocalPort() + ": " + e);
        }
    }


    /** releases the local UDP port of an open session */
    public void close()
    {
        if (snmp != null)
        {
            try
            {
                snmp.close();
            }
            catch (IOException e)
            {
            }
            snmp = null;
        }
    }


    /**
     * Sends the request and waits for its response: returns the response, or null when
     * none came within the timeout.
     */
    public SnmpPDU syncSend(SnmpPDU pdu)
        throws SnmpException
    {
        if (snmp == null)
        {
            throw new SnmpException("the SNMP session is not open");
        }
        UDPProtocolOptions options = pdu.getProtocolOptions() != null
            ? pdu.getProtocolOptions() : protocolOptions;
        String pduCommunity = pdu.getCommunity() != null ? pdu.getCommunity() : community;

        PDU request = pdu.getVersion() == SnmpAPI.SNMP_VERSION_1 ? new PDUv1() : new PDU();
        request.setType(pdu.getCommand());
        request.addAll(pdu.getBindings());
        try
        {
            CommunityTarget<UdpAddress> target = new CommunityTarget<UdpAddress>(
                new UdpAddress(InetAddress.getByName(options.getRemoteHost()), options.getRemotePort()),
                new OctetString(pduCommunity));
            target.setVersion(pdu.getVersion());
            target.setTimeout(timeout);
            target.setRetries(0);
            ResponseEvent<UdpAddress> event = snmp.send(request, target);
            if (event.getResponse() == null)
            {
                return null;
            }
            return new SnmpPDU(event.getResponse());
        }
        catch (IOException e)
        {
            throw new SnmpException("cannot send the SNMP request: " + e);
        }
    }

}
