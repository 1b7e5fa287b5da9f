// Stand-in for the XCP driver over RS232: no XCP device is attached, so a search finds none.
package brasanex.shut.xcp;

import brasanex.serial.xcp.XcpApi;

public class XcpApiWrapper
    extends XcpApi
{
}
