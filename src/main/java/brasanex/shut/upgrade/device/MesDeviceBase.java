/*
 * Gives MesDevice defaults: a null PDU data reader, not a boot loader, and a flag that stays false
 * until setIsNewCopifaceNeeded sets it.
 */
package brasanex.shut.upgrade.device;

import brasanex.shut.upgrade.device.reader.DataReader;

public abstract class MesDeviceBase implements MesDevice {
	
	public void setIsNewCopifaceNeeded(boolean isNeeded) {
		isNewCopifaceNeeded = isNeeded;
	}
	
	public DataReader getPduDataReader() {
		return null;
	}
	
	public boolean isBootLoader() {
		return false;
	}

	protected boolean isNewCopifaceNeeded = false;
}
