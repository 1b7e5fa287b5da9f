// Replacement of the Java Communications API (javax.comm), members called by the program only.
package javax.comm;

import java.util.EventListener;

public interface SerialPortEventListener
    extends EventListener
{
    public void serialEvent(SerialPortEvent event);
}
