// Replacement of the Java Communications API (javax.comm), members called by the program only.
// The serial I/O is handed on to jSerialComm; DATA_AVAILABLE events come from a small polling thread.
package javax.comm;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.TooManyListenersException;

import com.fazecast.jSerialComm.SerialPortInvalidPortException;

public class SerialPort
{
    public static final int STOPBITS_1 = 1;

    public static final int PARITY_NONE = 0;

    public static final int FLOWCONTROL_NONE = 0;

    /** longest wait of a read when no byte has arrived, in ms */
    private static final int READ_TIMEOUT = 1000;

    /** how often the event thread looks for arrived bytes, in ms */
    private static final int POLL_INTERVAL = 10;

    private final String name;

    private final com.fazecast.jSerialComm.SerialPort port;

    private volatile SerialPortEventListener listener;

    private volatile Thread eventThread;

    private volatile boolean notifyDataAvailable;


    SerialPort(String name,
               String devicePath)
        throws PortInUseException
    {
        this.name = name;
        try
        {
            port = com.fazecast.jSerialComm.SerialPort.getCommPort(devicePath);
        }
        catch (SerialPortInvalidPortException e)
        {
            // Any bad device path is reported as PortInUseException, where javax.comm raises it
            // only for a port owned by another application.
            throw new PortInUseException(name + ": " + e.getMessage());
        }
        if (!port.openPort())
        {
            throw new PortInUseException(name + ": cannot open " + devicePath + " (error "
                + port.getLastErrorCode() + ")");
        }
        port.setComPortTimeouts(com.fazecast.jSerialComm.SerialPort.TIMEOUT_READ_SEMI_BLOCKING,
            READ_TIMEOUT, 0);
    }


    public InputStream getInputStream()
        throws IOException
    {
        return port.getInputStream();
    }


    public OutputStream getOutputStream()
        throws IOException
    {
        return port.getOutputStream();
    }


    public synchronized void addEventListener(SerialPortEventListener eventListener)
        throws TooManyListenersException
    {
        if (listener != null)
        {
            throw new TooManyListenersException();
        }
        listener = eventListener;
        Thread thread = new Thread(this::deliverEvents, "javax.comm events " + name);
        thread.setDaemon(true);
        eventThread = thread;
        thread.start();
    }


    public void removeEventListener()
    {
        Thread thread;
        synchronized (this)
        {
            thread = eventThread;
            eventThread = null;
            listener = null;
        }
        if (thread != null && thread != Thread.currentThread())
        {
            try
            {
                thread.join(1000);
            }
            catch (InterruptedException e)
            {
                Thread.currentThread().interrupt();
            }
        }
    }


    public void notifyOnDataAvailable(boolean enable)
    {
        notifyDataAvailable = enable;
    }


    /** accepted; no CTS event is raised */
    public void notifyOnCTS(boolean enable)
    {
    }


    /** accepted; no DSR event is raised */
    public void notifyOnDSR(boolean enable)
    {
    }


    public void setSerialPortParams(int baudRate,
                                    int dataBits,
                                    int stopBits,
                                    int parity)
        throws UnsupportedCommOperationException
    {
        // Only one stop bit and no parity are accepted; any other value throws. javax.comm also
        // accepts the other STOPBITS and PARITY constants.
        if (stopBits != STOPBITS_1 || parity != PARITY_NONE
            || !port.setComPortParameters(baudRate, dataBits,
                com.fazecast.jSerialComm.SerialPort.ONE_STOP_BIT,
                com.fazecast.jSerialComm.SerialPort.NO_PARITY))
        {
            throw new UnsupportedCommOperationException(name + ": " + baudRate + " " + dataBits
                + " " + stopBits + " " + parity);
        }
    }


    public void setFlowControlMode(int flowControl)
        throws UnsupportedCommOperationException
    {
        // Any mode other than FLOWCONTROL_NONE throws, whereas javax.comm also offers RTS/CTS and
        // XON/XOFF flow control.
        if (flowControl != FLOWCONTROL_NONE
            || !port.setFlowControl(com.fazecast.jSerialComm.SerialPort.FLOW_CONTROL_DISABLED))
        {
            throw new UnsupportedCommOperationException(name + ": flow control " + flowControl);
        }
    }


    public void close()
    {
        removeEventListener();
        port.closePort();
    }


    /** raises DATA_AVAILABLE to the listener as long as unread bytes are waiting */
    private void deliverEvents()
    {
        while (eventThread == Thread.currentThread())
        {
            SerialPortEventListener current = listener;
            if (current != null && notifyDataAvailable && port.bytesAvailable() > 0)
            {
                current.serialEvent(new SerialPortEvent(this, SerialPortEvent.DATA_AVAILABLE));
            }
            try
            {
                Thread.sleep(POLL_INTERVAL);
            }
            catch (InterruptedException e)
            {
                return;
            }
        }
    }
}
