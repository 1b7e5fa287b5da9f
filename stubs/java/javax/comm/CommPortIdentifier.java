// Replacement of the Java Communications API (javax.comm), members called by the program only.
// Port names (COM1..COMn) map to device paths through the system property comm.ports.
package javax.comm;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

/**
 * A serial port known by its name. The names come from the system property
 * <code>comm.ports</code>, e.g. <code>COM1=/dev/ttyS0,COM3=/tmp/pdu-tty</code>,
 * read at every lookup; a name whose device path does not exist is not listed.
 */
public class CommPortIdentifier
{
    public static final String PORTS_PROPERTY = "comm.ports";

    public static final int PORT_SERIAL = 1;

    private final String name;

    private final String devicePath;


    private CommPortIdentifier(String name,
                               String devicePath)
    {
        this.name = name;
        this.devicePath = devicePath;
    }


    /** the serial ports of comm.ports whose device path exists, in the order given */
    public static Enumeration<CommPortIdentifier> getPortIdentifiers()
    {
        List<CommPortIdentifier> ports = new ArrayList<CommPortIdentifier>();
        String setting = System.getProperty(PORTS_PROPERTY, "");
        for (String entry : setting.split(","))
        {
            int equal = entry.indexOf('=');
            if (equal <= 0)
            {
                continue;
            }
            String portName = entry.substring(0, equal).trim();
            String path = entry.substring(equal + 1).trim();
            if (portName.length() > 0 && path.length() > 0 && new File(path).exists())
            {
                ports.add(new CommPortIdentifier(portName, path));
            }
        }
        return Collections.enumeration(ports);
    }


    public String getName()
    {
        return name;
    }


    public int getPortType()
    {
        return PORT_SERIAL;
    }


    /** opens the device path; the timeout is not used (an open does not wait) */
    public SerialPort open(String appName,
                           int timeout)
        throws PortInUseException
    {
        return new SerialPort(name, devicePath);
    }
}
