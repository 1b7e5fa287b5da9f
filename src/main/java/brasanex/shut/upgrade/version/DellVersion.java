/*
 * Fixed version 01.06.0003, its own company name and the UPS replacement key, so
 * isReplacementUpsKey returns true.
 */
package brasanex.shut.upgrade.version;

public class DellVersion extends BaseVersion {
	private static final String DELL_VERSION="01.06.0003";
	public String getVersion() {
		return DELL_VERSION;
	}
	
	public String getCompanyName() {
		return "DELL";
	}

	public String getReplacementKey() {
		return "replacement.device.token.value.ups";
	}

	
}
