// Stand-in for the XCP driver over USB (HID): no XCP device is attached, so a search finds none.
package brasanex.shut.xcp;

import brasanex.serial.xcp.XcpApi;

public class XcpApiWrapperHid
    extends XcpApi
{
}
