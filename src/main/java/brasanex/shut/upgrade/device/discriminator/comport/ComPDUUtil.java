/*
 * Runs one-off checks on a PDU card over a named COM port. Each static method builds a ComPDUImpl
 * for that port, asks it one yes/no question and closes the port before returning the answer.
 */
package brasanex.shut.upgrade.device.discriminator.comport;

import brasanex.shut.upgrade.LogFile;

/**
 * 使用COM口的PDU卡
 * 
 */
public class ComPDUUtil {
	
	public ComPDUUtil() {
		
	}

	public static boolean isStillPasstruMode(String portName) {
		ComPDU comPdu = new ComPDUImpl(portName);
		boolean result = comPdu.isFoundNak();
		// On the normal path the port is closed before returning, so it is not held open between
		// checks.
		comPdu.closePort();

		return result;
	}

	public static boolean isGetUserName(String portName) {
		LogFile.getInstance().info("ComPDUUtil : isGetUserName() : begin");
		ComPDU comPdu = new ComPDUImpl(portName);
		boolean result = comPdu.isFoundUserName();
		LogFile.getInstance().info("ComPDUUtil : isGetUserName() : result=" + result);
		comPdu.closePort();
		LogFile.getInstance().info("ComPDUUtil : isGetUserName() : end");

		return result;
	}
}
