// Stand-in for the XCP serial driver: no XCP device is attached, so a search finds none.
// Members called by the program only.
package brasanex.serial.xcp;

public class XcpApi
{
    /** the code every call returns: no XCP device answered */
    public static final int NO_DEVICE = -1;


    /** looks for an XCP device on the named interface; 0 when one answers */
    public int search(int interfaceType,
                      String portName,
                      String address,
                      int flags,
                      int frameSize,
                      int timeout)
    {
        return NO_DEVICE;
    }


    /** reads a value into data; 0 when the device answered */
    public int i_Get(int command,
                     int param1,
                     int param2,
                     int param3,
                     XCPData data)
    {
        return NO_DEVICE;
    }


    /** reads a status into data; 0 when the device answered */
    public int i_IS(int status,
                    long param1,
                    long param2,
                    int param3,
                    XCPData data)
    {
        return NO_DEVICE;
    }


    public void close()
    {
    }
}
