package brasanex.shut.upgrade.device;

import brasanex.shut.upgrade.device.reader.DataReader;
import brasanex.shut.upgrade.gui.MesCompareTable;

public interface MesDevice {

	public String READY_YES = "Yes";
	public String READY_NO = "No";

	/**
	 * true : if the device data was read into the table
	 * 
	 * @param table
	 * @return
	 */
	public boolean readDeviceFirmware(MesCompareTable table);

	public String getError();

	public String getError2();

	public void setIsNewCopifaceNeeded(boolean isNeeded);
	
	public DataReader getPduDataReader();

	public boolean isBootLoader();
}
