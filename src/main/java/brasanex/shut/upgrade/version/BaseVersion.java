package brasanex.shut.upgrade.version;

public abstract class BaseVersion implements Version {
	public boolean isReplacementDeviceKey(){
		boolean result = false;
		result = "replacement.device.token.value.device".equals(this.getReplacementKey());
		return result;
	}

	public boolean isReplacementUpsKey() {
		
		boolean result = false;
		result= "replacement.device.token.value.ups".equals(this.getReplacementKey());
		
		return result;
	}

	public boolean isReplacementUpsPduKey() {
		
		boolean result = false;
		result= "replacement.device.token.value.ups.and.pdu".equals(this.getReplacementKey());
		
		return result;
	}
}
