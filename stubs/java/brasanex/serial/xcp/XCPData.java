// Stand-in for the XCP serial driver's answer holder (no XCP device is attached).
// Members called by the program only.
package brasanex.serial.xcp;

public class XCPData
{
    private String stringValue = "";

    private boolean booleanValue;


    public String getStringValue()
    {
        return stringValue;
    }


    public boolean getBooleanValue()
    {
        return booleanValue;
    }
}
