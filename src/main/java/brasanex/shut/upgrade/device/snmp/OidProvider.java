/*
 * Declares six getters that each return an SNMP OID string, so callers can query a device without
 * knowing which implementation is in use.
 */
package brasanex.shut.upgrade.device.snmp;

public interface OidProvider
{

    public abstract String getOidConverterType();


    public abstract String getOidProduct();


    public abstract String getOidReference();


    public abstract String getOidSwitchable();


    public abstract String getOidTrapsStatus();


    public abstract String getOidVersion();

}
