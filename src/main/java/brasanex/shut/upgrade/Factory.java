package brasanex.shut.upgrade;

import brasanex.shut.upgrade.device.MesDevice;
import brasanex.shut.upgrade.device.MesPDUPort;
import brasanex.shut.upgrade.device.MesUPSPort;
import brasanex.shut.upgrade.device.MesUPSSnmp;

public class Factory
{

    /**
     * the reader of the device type found by the discriminators:
     * 1 UPS by port, 2 UPS by SNMP, 3 Dell PDU by port, 4 IBM PDU by port
     */
    public static MesDevice getMesUPS(int mesTypeByPort)
    {
        switch (mesTypeByPort)
        {
            case 1:
                return new MesUPSPort();
            case 2:
                return new MesUPSSnmp();
            case 3:
            case 4:
                return new MesPDUPort();
            default:
                return null;
        }
    }

}
