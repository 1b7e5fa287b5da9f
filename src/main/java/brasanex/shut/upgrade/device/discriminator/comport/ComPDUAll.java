/*
 * Scans COM ports from the highest configured number down to COM1, building a fresh ComPDUImpl for
 * each, and stops at the first port whose PDU answers in pass-through mode or passes the full
 * login command sequence. The chosen port name is kept in selectedPduPort for getSelectedPduPort,
 * so haveCardPassed must run before that getter means anything.
 */
package brasanex.shut.upgrade.device.discriminator.comport;

import brasanex.shut.upgrade.LogFile;
import brasanex.shut.upgrade.xml.XMLUtil;

/**
 * 使用COM口的PDU卡
 * 
 */

public class ComPDUAll {

	private boolean searched;

	private ComPDU comPDU;

	/**
	 * Cleared only when a port's search fails; a port that answers the search but then fails the
	 * command sequence leaves any earlier value in place.
	 */
	private String selectedPduPort = null;

	public ComPDUAll() {
	}

	
	/**
	 * 测试PDU卡及端口
	 * 
	 * @return : true查找到PDU卡,false未找到PDU卡
	 */
	public boolean haveCardPassed() {
		boolean isPassedFound = false;

		// 从最大端口号开始依次查找各COM口
		int comMax = XMLUtil.getPortMax();
		long current = System.currentTimeMillis();
		{
			LogFile.getInstance().info("ComPDUAll : haveCardPassed() : comMax=" + comMax);
			// With comMax 3 the loop tries COM3, COM2 and COM1 in that order; a comMax of 0 or
			// less skips the loop and the method returns false.
			for (int i = comMax; i > 0; i--) {
				String comName = "COM" + i;
				LogFile.getInstance().info("");
				LogFile.getInstance().info("Begin search " + comName);
				LogFile.getInstance().info("ComPDUAll : haveCardPassed() : comName=" + comName);
				comPDU = new ComPDUImpl(comName);
				searched = comPDU.searchPDU();//测试PDU信号

				if (searched) {
					LogFile.getInstance().debug("ComPDUAll : haveCardPassed() : searched have pdu=" + searched);
					LogFile.getInstance().debug(
							"ComPDUAll : haveCardPassed() : comPDU.isFoundPassThruPDU()="
									+ comPDU.isFoundPassThruPDU());
					if (comPDU.isFoundPassThruPDU()) {
						isPassedFound = true;
						this.selectedPduPort = comName;
						break;
					} else {
						if (comPDU.isAllCommandsPassed()) {//测试PDU信息(型号.模式..等)
							isPassedFound = true;
							this.selectedPduPort = comName;
							LogFile.getInstance().debug("ComPDUAll : haveCardPassed() : have searched all commands");
							break;
						}
					}
				} else {
					selectedPduPort = null;
					LogFile.getInstance().debug("ComPDUAll : haveCardPassed() : comPDU.closePort() begin");
					comPDU.closePort();
					LogFile.getInstance().debug("ComPDUAll : haveCardPassed() : comPDU.closePort() end");
				}
			}
		}
		long milliSec = System.currentTimeMillis() - current;

		LogFile.getInstance().info("ComPDUAll : getMesType() : TakeTime=" + milliSec);

		return isPassedFound;
	}

	public String getSelectedPduPort() {
		return selectedPduPort;
	}

}
