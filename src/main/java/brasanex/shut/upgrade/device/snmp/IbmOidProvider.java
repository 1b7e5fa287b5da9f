/*
 * Extends IbmOidProviderDefault with four alarm OID strings and two integer constants, and keeps
 * the six inherited OidProvider getters unchanged.
 */
package brasanex.shut.upgrade.device.snmp;

public class IbmOidProvider
    extends IbmOidProviderDefault
{

/**
 * Unlike the inherited scalar OIDs, these have no trailing .0. They share the prefix
 * .1.3.6.1.2.1.33.1.6.3 and differ only in the last arc.
 */
private String oidAlarmUpsOutputOff = ".1.3.6.1.2.1.33.1.6.3.14";
private String oidAlarmBypassBad = ".1.3.6.1.2.1.33.1.6.3.10";
private String oidAlarmOnBattery = ".1.3.6.1.2.1.33.1.6.3.2";
private String oidAlarmInputBad = ".1.3.6.1.2.1.33.1.6.3.6";
/**
 * Static, so callers can compare with these values without an instance.
 */
public final static int OIDALARM_ONBATTERY_VALUE = 4;
public final static int OIDALARM_INPUTBAD_VALUE = 5;


    public IbmOidProvider()
    {
    }


    public String getOidAlarmBypassBad()
    {
        return oidAlarmBypassBad;
    }


    public String getOidAlarmInputBad()
    {
        return oidAlarmInputBad;
    }


    public String getOidAlarmOnBattery()
    {
        return oidAlarmOnBattery;
    }


    public String getOidAlarmUpsOutputOff()
    {
        return oidAlarmUpsOutputOff;
    }


}
