// Replacement of the Java Communications API (javax.comm), members called by the program only.
package javax.comm;

import java.util.EventObject;

public class SerialPortEvent
    extends EventObject
{
    private static final long serialVersionUID = 1L;

    /** bytes have arrived and can be read */
    public static final int DATA_AVAILABLE = 1;

    private final int eventType;


    /**
     * Unlike this stub's, javax.comm's constructor also takes old and new values.
     */
    public SerialPortEvent(SerialPort source,
                           int eventType)
    {
        super(source);
        this.eventType = eventType;
    }


    public int getEventType()
    {
        return eventType;
    }
}
