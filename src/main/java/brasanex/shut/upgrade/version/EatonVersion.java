/*
 * Fixed version 01.02.0002, its own company name and the UPS replacement key, so
 * isReplacementUpsKey returns true.
 */
package brasanex.shut.upgrade.version;

public class EatonVersion extends BaseVersion {
	private static final String EATON_VERSION="01.02.0002";
	public String getVersion() {
		return EATON_VERSION;
	}
	
	public String getCompanyName() {
		return "Eaton";
	}

	public String getReplacementKey() {
		return "replacement.device.token.value.ups";
	}

	
}
