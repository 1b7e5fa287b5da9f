package brasanex.shut.upgrade.version;

public class PublicVersion extends BaseVersion {
	private static final String PUBLIC_VERSION="1.0.0.3";

	public String getVersion() {
		return PUBLIC_VERSION;
	}

	public String getCompanyName() {
		return "";
	}

	/**
	 * Same token isReplacementUpsKey checks, so that returns true here.
	 */
	public String getReplacementKey() {
		return "replacement.device.token.value.ups";
	}
	
}
