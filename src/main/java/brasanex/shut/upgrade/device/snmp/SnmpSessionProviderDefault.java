/*
 * Keeps one SNMP session, shared across the process, for talking to the SNMP agent on this
 * machine. instance() creates the single provider on first use. startSnmp() must succeed before
 * getSnmpSession() gives an open session, and later calls return true without reopening it.
 * startSnmp starts a fresh SnmpAPI, builds a session on it and tries a fixed list of local UDP
 * ports, using createOptionM to build the options for each try.
 */
package brasanex.shut.upgrade.device.snmp;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpSession;
import com.adventnet.snmp.snmp2.UDPProtocolOptions;

import java.net.InetAddress;
import java.net.UnknownHostException;

import brasanex.snmp.SnmpTool;

public class SnmpSessionProviderDefault
    implements SnmpSessionProvider
{
    /**
     * Holds the provider made on the first call to instance(); every later call returns this same
     * object.
     */
    private static SnmpSessionProvider snmpSessionProvider = null;
    private SnmpAPI snmpApi = new SnmpAPI();
    private SnmpSession snmpSession;
    /**
     * Set only after a session opens, so a started provider is never reopened; it stays false
     * after a failed start, and the next call retries from the beginning.
     */
    private boolean snmpStarted;


    private SnmpSessionProviderDefault()
    {
        snmpStarted = false;
    }


    public static SnmpSessionProvider instance()
    {
        if (snmpSessionProvider == null)
        {
            snmpSessionProvider = new SnmpSessionProviderDefault();
        }

        return snmpSessionProvider;
    }


    public boolean startSnmp()
        throws Exception
    {
        if (snmpStarted)
        {
            return true;
        }
        else
        {
            Exception ex = null;

            // A new SnmpAPI replaces the one from the field initializer or setSnmpApi, so each
            // start attempt runs on its own freshly started API.
            snmpApi = new SnmpAPI();

            snmpApi.start();

            snmpSession = new SnmpSession(snmpApi);

            snmpSession.setTimeout(10000);

            int ports[] =
                {
                    2355, 2377, 2397, 2399
                };

            // Ports are tried in listed order and the first whose open succeeds wins; for example,
            // if 2355 fails and 2377 opens, the session keeps the 2377 options and 2397 and 2399
            // are never tried.
            for (int i = 0; i < ports.length; i++)
            {
                try
                {
                    UDPProtocolOptions option = createOptionM(ports[i]);

                    snmpSession.setProtocolOptions(option);

                    snmpSession.setCommunity("public");

                    snmpSession.open();

                    snmpStarted = true;

                    return snmpStarted;
                }
                catch (Exception e)
                {
                    /* remember the failure and try the next port */
                    ex = e;
                }
            }

            // Every port failed, so the session and API are closed and the exception from the last
            // port tried is thrown to the caller.
            if (ex != null)
            {
                snmpSession.close();

                snmpApi.close();

                throw ex;
            }
        }

        return false;
    }


    /**
     * Targets port 161, the standard SNMP agent port, on this machine, falling back to the
     * loopback address if the local host name cannot be resolved. A port of zero or less goes to
     * SnmpTool.createOptionM without a local port; any other port is passed to createOption.
     */
    private UDPProtocolOptions createOptionM(int localPort)
        throws Exception
    {
        try
        {
            InetAddress addr = InetAddress.getLocalHost();

            if (localPort <= 0)
            {
                return SnmpTool.createOptionM(addr,
                                              161);
            }

            return SnmpTool.createOption(localPort, addr, 161);

        }
        catch (UnknownHostException e)
        {
            InetAddress addr = InetAddress.getByName("127.0.0.1");

            if (localPort <= 0)
            {
                return SnmpTool.createOptionM(addr,
                                              161);
            }
            else
            {
                return SnmpTool.createOption(localPort, addr, 161);
            }
        }
    }


    public SnmpAPI getSnmpApi()
    {
        return snmpApi;
    }


    public void setSnmpApi(SnmpAPI snmpApi)
    {
        this.snmpApi = snmpApi;
    }


    public SnmpSession getSnmpSession()
    {
        return snmpSession;
    }


    public void setSnmpSession(SnmpSession snmpSession)
    {
        this.snmpSession = snmpSession;
    }

}
