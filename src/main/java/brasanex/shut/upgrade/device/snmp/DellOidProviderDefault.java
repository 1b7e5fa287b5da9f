/*
 * Holds six fixed SNMP OID strings and returns them through the OidProvider getters.
 * OidProviderFactory builds this provider for one company setting and as the fallback for any
 * unrecognised one.
 */
package brasanex.shut.upgrade.device.snmp;

public class DellOidProviderDefault
    implements OidProvider
{
/**
 * Each value ends in .0, the SNMP instance suffix for a scalar object. No code reassigns these
 * fields, so each getter returns the same string for the object's whole life.
 */
private String oidProduct = ".1.3.6.1.2.1.33.1.1.2.0";
private String oidVersion = ".1.3.6.1.2.1.33.1.1.3.0";
/**
 * The last four OIDs share one prefix of their own, and they are what set this provider apart from
 * IbmOidProviderDefault.
 */
private String oidReference = ".1.3.6.1.4.1.674.10902.2.120.1.4.0";
private String oidConverterType = ".1.3.6.1.4.1.674.10902.2.120.1.3.0";
private String oidTrapsStatus = ".1.3.6.1.4.1.674.10902.2.120.4.2.0";
private String oidSwitchable = ".1.3.6.1.4.1.674.10902.2.120.4.4.0";


    public DellOidProviderDefault()
    {
    }


    public String getOidConverterType()
    {
        return oidConverterType;
    }


    public String getOidProduct()
    {
        return oidProduct;
    }


    public String getOidReference()
    {
        return oidReference;
    }


    public String getOidSwitchable()
    {
        return oidSwitchable;
    }


    public String getOidTrapsStatus()
    {
        return oidTrapsStatus;
    }


    public String getOidVersion()
    {
        return oidVersion;
    }


}
