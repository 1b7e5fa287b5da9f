// Stand-in for the XCP serial driver's port tool: the serial port names of javax.comm.
package brasanex.serial.imp;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;

import javax.comm.CommPortIdentifier;

public class CommPortTool
{
    /** the names (COM1..) of the serial ports present */
    public static Collection<String> enumerateComms()
    {
        Collection<String> names = new ArrayList<String>();
        Enumeration<CommPortIdentifier> ports = CommPortIdentifier.getPortIdentifiers();
        while (ports.hasMoreElements())
        {
            CommPortIdentifier port = ports.nextElement();
            if (port.getPortType() == CommPortIdentifier.PORT_SERIAL)
            {
                names.add(port.getName());
            }
        }
        return names;
    }
}
