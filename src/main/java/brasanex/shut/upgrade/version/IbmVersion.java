/*
 * IBM version details: a fixed version string, the company name and a replacement property key.
 */
package brasanex.shut.upgrade.version;

public class IbmVersion extends BaseVersion {
	private static final String IBM_VERSION="01.04.0003";
	public String getVersion() {
		return IBM_VERSION;
	}
	
	public String getCompanyName() {
		return "IBM";
	}

	public String getReplacementKey() {
		return "replacement.device.token.value.ups";
	}

}
