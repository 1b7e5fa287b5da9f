/*
 * Talks to a PDU over one serial port through ComPort, sending text commands and matching
 * substrings of the reply from getGlobalResult. searchPDU must run first: it sets isFoundPDU and
 * isFoundPassThruPDU, which isAllCommandsPassed and the getters read. All probes go through
 * isCommandPassed, where any reply containing NAK marks pass-through and closes the port.
 * searchPDU, isFoundNak and isFoundUserName each close and reopen the port at COM_BAUDS_PDU before
 * sending.
 */
package brasanex.shut.upgrade.device.discriminator.comport;

import brasanex.shut.upgrade.LogFile;

/**
 * 使用COM口的PDU卡
 * 
 */

public class ComPDUImpl implements ComPDU {

	/**
	 * Set by searchPDU when a Username prompt or a NAK reply came back; while it is false,
	 * isAllCommandsPassed sends nothing and only closes the port.
	 */
	private boolean isFoundPDU = false;

	/**
	 * Written by the NAK loop in searchPDU, and set true inside isCommandPassed whenever a reply
	 * contains NAK while another text was expected.
	 */
	private boolean isFoundPassThruPDU = false;

	private boolean isAutoSearch = false;

	private ComPort comPort;

	public ComPDUImpl(String portName) {
		this.comPort = new ComPortImpl(portName, false, ComPort.RETURN_RESULT_MODE_YES);
		if (isAutoSearch) {
			autoSearchComPort();
			isAutoSearch = false;
		}
	}

	private int autoSearchComPort() {
		int result = 0;
		{
			if (searchPDU()) {
				result = 1;
			}
		}

		return result;
	}

	/**
	 * 查找该COM口上的PDU卡
	 * 
	 * @return : true找到指定的设备,false未找到指定的设备
	 */
	public boolean searchPDU() {
		//关闭已打开的串口
		if (comPort.isPortOpen()) {
			comPort.closePort();
		}

		//配置串口
		comPort.openPort(ComPort.COM_BAUDS_PDU);
		if (!comPort.isPortOpen()) {
			LogFile.getInstance().debug("ComPDUImpl: searchPDU() : cannot open this Com");
			return isFoundPDU;
		}

		LogFile.getInstance().debug("ComPDUImpl: searchPDU() : command=r first time");
		//第一次搜索
		isFoundPDU = isCommandPassed(ComPort.COMMAND_END,
				"Username");
		
		// A NAK reply to the first probe also arrives here as true, because isCommandPassed treats
		// NAK as success; only a silent or unrelated reply falls into the pass-through checks.
		if (!isFoundPDU) {
			//判断是否是透传模式
			for (int i = 0; i < 2; i++) {
				// 第一次搜索穿透模式,
				LogFile.getInstance().debug("ComPDUImpl: searchPDU() : i=" + i);
				// Up to two sends; both the expected text and the fallback in isCommandPassed are
				// NAK, so only a NAK reply breaks the loop, and isFoundPDU stays false on this
				// path.
				isFoundPassThruPDU = isCommandPassed(ComPort.COMMAND_END, "NAK");
				if (isFoundPassThruPDU) {
					break;
				}
			}

			// 第一次搜索
			if (isFoundPassThruPDU) {
				//该端口是透传模式   返回true  
				if (comPort.isPortOpen()) {
					comPort.closePort();
				}
				return true;
			}

			if (comPort.isPortOpen()) {
				comPort.closePort();
			}

			// 第2次搜索
			//再次打开串口
			comPort.openPort(ComPort.COM_BAUDS_PDU);
			// The port was closed just above, so the last Username probe runs on a freshly opened
			// port; if it cannot reopen, the false from the first probe is returned.
			if (!comPort.isPortOpen()) {
				return isFoundPDU;
			}

			//判断是否为非透传模式
			LogFile.getInstance().debug("ComPDUImpl: searchPDU() : command= r");
			isFoundPDU = isCommandPassed(ComPort.COMMAND_END,
					"Username");
		}

		return isFoundPDU;
	}

	/**
	 * 测试串口响应的信号
	 * 
	 * @return : true, 测试通过;false,测试不通过
	 */
	private boolean isCommandPassed(String command, String returnReult) {
		boolean isSuccessful = false;
		//发送指定命令
		comPort.sendCommand(command);
		String globalResult = comPort.getGlobalResult();
		
		/**
		 * PDU:
		 * Command:r返回Username:
		 * 				   admin 返回NAK/password
		 * 				   admin
		 */
	
		LogFile.getInstance().info(
				"ComPDUImpl: isCommandPassed(String command,String returnReult) : command=" + command
						+ " VS globalResult=" + globalResult);

		//判断返回值信号
		if (globalResult != null && !"".equals(globalResult) && globalResult.indexOf(returnReult) != -1) {
			isSuccessful = true;
		} else {
			if (globalResult != null) {
				// Any reply containing NAK counts as success even when other text was expected:
				// for example, expecting Password and receiving a NAK reply sets pass-through,
				// closes the port and returns true.
				if (!"".equals(globalResult) && globalResult.indexOf("NAK") != -1) {
					LogFile.getInstance().info(
							"ComPDUImpl: isCommandPassed(String command,String returnReult) : "
									+ "command=r,found NAK,enter isFoundPassThruPDU = true;");
					isFoundPassThruPDU = true;
					if (isFoundPassThruPDU) {
						if (comPort.isPortOpen()) {
							comPort.closePort();
						}
						return true;
					}
				}
			}
		}
		return isSuccessful;
	}

	/**
	 * 测试PDU卡型号
	 * 
	 * @return : true, 测试通过;false,测试不通过
	 */
	public boolean isAllCommandsPassed() {
		boolean result = false;

		// Three steps, each tried at most twice: admin\r must answer Password, a second admin\r
		// must answer rPDU, then passthru\r must answer Entry Pass Through Mode; a failed step
		// skips the rest.
		if (isFoundPDU) {
			//发送admin信号
			LogFile.getInstance().info(
					"ComPDUImpl: isAllCommandsPassed() : command=admin\r VS expected Result=Password");
			boolean isSuccessful = isCommandPassed("admin\r", "Password");

			if (!isSuccessful) {
				//发送admin信号
				LogFile.getInstance().info(
						"ComPDUImpl: isAllCommandsPassed() : command=admin\r again VS expected Result=Password");
				isSuccessful = isCommandPassed("admin\r", "Password");
			}

			if (isSuccessful) {
				//发送admin信号
				LogFile.getInstance().info(
						"ComPDUImpl: isAllCommandsPassed() : command=admin\r VS expected Result=rPDU");
				boolean isSuccessful2 = isCommandPassed("admin\r", "rPDU");

				if (!isSuccessful2) {
					//发送admin信号
					LogFile.getInstance().info(
							"ComPDUImpl: isAllCommandsPassed() : command=admin\r again VS expected Result=rPDU");
					isSuccessful2 = isCommandPassed("admin\r", "rPDU");
				}

				if (isSuccessful2) {
					//发送passthru信号
					LogFile.getInstance().info(
							"ComPDUImpl: isAllCommandsPassed() : command=apassthru\r VS expected Result=Entry Pass Through Mode");
					boolean isSuccessful3 = isCommandPassed("passthru\r", "Entry Pass Through Mode");
					if (!isSuccessful3) {
						//发送passthru信号
						LogFile.getInstance().info(
								"ComPDUImpl: isAllCommandsPassed() : command=apassthru\r again VS expected Result=Entry Pass Through Mode");
						isSuccessful3 = isCommandPassed("passthru\r", "Entry Pass Through Mode");
					}

					if (isSuccessful3) {
						result = true;
					}
				}
			}
		}

		if (comPort.isPortOpen()) {
			comPort.closePort();
		}

		return result;
	}

	public void closePort() {
		if (comPort.isPortOpen()) {
			LogFile.getInstance().debug("ComPDUImpl: closePort() :really close port begin");
			comPort.closePort();
			LogFile.getInstance().debug("ComPDUImpl: closePort() :really close port end");
		}
	}

	public boolean isAutoSearch() {
		return isAutoSearch;
	}

	public void setAutoSearch(boolean isAutoSearch) {
		this.isAutoSearch = isAutoSearch;
	}

	public boolean isFoundPassThruPDU() {
		return isFoundPassThruPDU;
	}

	public boolean isFoundNak() {
		boolean result = false;

		if (comPort.isPortOpen()) {
			comPort.closePort();
		}

		comPort.openPort(ComPort.COM_BAUDS_PDU);
		if (!comPort.isPortOpen()) {
			LogFile.getInstance().debug("ComPDUImpl: isFoundNak() : cannot open this Com");
			return false;
		}

		// Up to two rounds, each sending ESC and then COMMAND_END while waiting for NAK, with a
		// 1.5 s pause between the two; at worst the two pauses add 3 s. This method does not close
		// the port on return.
		for (int i = 0; i < 2; i++) {
			LogFile.getInstance().debug("ComPDUImpl: isFoundNak() : i=" + i);
			result = isCommandPassed("\u001b", //转义字符ESC
					"NAK");
			if (result) {
				break;
			}

			try {
				Thread.sleep(1500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			result = isCommandPassed(ComPort.COMMAND_END, "NAK");
			if (result) {
				break;
			}
		}

		return result;
	}

	public boolean isFoundUserName() {
		boolean result = false;

		if (comPort.isPortOpen()) {
			comPort.closePort();
		}

		comPort.openPort(ComPort.COM_BAUDS_PDU);
		if (!comPort.isPortOpen()) {
			LogFile.getInstance().debug("ComPDUImpl: isFoundUserName() : cannot open this Com");
			return false;
		}

		// Two Username probes with a 1.5 s pause after each failure, including the last, so a
		// silent port costs 3 s of sleeping before returning false.
		for (int i = 0; i < 2; i++) {
			LogFile.getInstance().debug("ComPDUImpl: isFoundUserName() : i=" + i);
			result = isCommandPassed(ComPort.COMMAND_END, "Username");
			if (result) {
				break;
			}

			try {
				Thread.sleep(1500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		return result;
	}
}
