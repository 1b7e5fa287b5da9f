// Replacement of AdventNet's SNMP API (com.adventnet.snmp.snmp2), members called by the program only;
// the SNMP work is done by SNMP4J.
package com.adventnet.snmp.snmp2;

/** The UDP end points of a session or of a request: local port (0 is any free port), remote host and port. */
public class UDPProtocolOptions
{
    private int localPort = 0;
    private String remoteHost;
    private int remotePort = 161;


    public UDPProtocolOptions()
    {
    }


    public int getLocalPort()
    {
        return localPort;
    }


    public void setLocalPort(int localPort)
    {
        this.localPort = localPort;
    }


    public String getRemoteHost()
    {
        return remoteHost;
    }


    public void setRemoteHost(String remoteHost)
    {
        this.remoteHost = remoteHost;
    }


    public int getRemotePort()
    {
        return remotePort;
    }


    public void setRemotePort(int remotePort)
    {
        this.remotePort = remotePort;
    }

}
