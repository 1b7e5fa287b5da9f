/*
 * Supplies six fixed SNMP OID strings through the OidProvider getters. OidProviderFactory returns
 * this class for two of its company settings.
 */
package brasanex.shut.upgrade.device.snmp;

public class IbmOidProviderDefault
    implements OidProvider
{
/**
 * The product and version OIDs are the same as in DellOidProviderDefault, so only the other four
 * change with the chosen provider.
 */
private String oidProduct = ".1.3.6.1.2.1.33.1.1.2.0";
private String oidVersion = ".1.3.6.1.2.1.33.1.1.3.0";
private String oidReference = ".1.3.6.1.4.1.534.1.13.2.0";
private String oidConverterType = ".1.3.6.1.4.1.534.1.13.1.0";
/**
 * Unlike the reference, converter and switchable OIDs below, this one sits under the same prefix
 * as product and version.
 */
private String oidTrapsStatus = ".1.3.6.1.2.1.33.1.6.1.0";
private String oidSwitchable = ".1.3.6.1.4.1.534.1.9.7.0";


    public IbmOidProviderDefault()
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
