/*
 * Gives each Version subclass three checks comparing its replacement key against fixed token
 * strings; each is true only on an exact match.
 */
package brasanex.shut.upgrade.version;

public abstract class BaseVersion implements Version {
	public boolean isReplacementDeviceKey(){
		return "replacement.device.token.value.device".equals(this.getReplacementKey());
	}

	public boolean isReplacementUpsKey() {
		return "replacement.device.token.value.ups".equals(this.getReplacementKey());
	}

	public boolean isReplacementUpsPduKey() {
		return "replacement.device.token.value.ups.and.pdu".equals(this.getReplacementKey());
	}
}
