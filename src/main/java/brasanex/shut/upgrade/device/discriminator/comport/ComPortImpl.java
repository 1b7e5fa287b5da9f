/*
 * Drives one named serial port through javax.comm: openPort finds and opens it, configures it and
 * registers this object as its event listener. sendCommand writes the command bytes, clears
 * globalResult, then waits while serialEvent (called on the driver's event thread) fills
 * globalResult and sets isReadDataEnd. The two threads share globalResult and isReadDataEnd.
 * openPort must come before any send, and closePort removes the listener before closing. In
 * isOneByteOnce mode, bytes are written with pauses and read one per event until a carriage
 * return; otherwise whole blocks are written and read.
 */
package brasanex.shut.upgrade.device.discriminator.comport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.TooManyListenersException;

import javax.comm.CommPortIdentifier;
import javax.comm.SerialPort;
import javax.comm.SerialPortEvent;
import javax.comm.SerialPortEventListener;

import brasanex.log.Debug;
import brasanex.shut.upgrade.LogFile;

/**
 * 串口实现底层连接
 */
public class ComPortImpl implements ComPort, SerialPortEventListener {

	/**
	 * Length in ms of each wait window in sendCommand. The loop sleeps in 100 ms steps, so one
	 * window is about two checks.
	 */
	private static final int READ_DATA_TIME = 200;

	// 读取COM口的缓冲区大小
	private static final int bufferLength = 30 * 10;

	// 串口是否已打开
	private boolean isPortOpen;

	// COM口端口
	private String portName = "";

	// 串口相关变量
	private SerialPort serialPort;

	// 输出流
	private OutputStream outputStream;

	// 接收端流
	private InputStream inputStream;

	// 接收缓冲键
	private byte readBuffer[] = new byte[bufferLength];

	/**
	 * Set by serialEvent on a CR byte in one-byte mode, or after any non-empty block read.
	 * sendCommand clears it before each wait window and stops waiting once it turns true.
	 */
	private boolean isReadDataEnd = false;

	// 是否发送一个字符通信,true:每次发送1个字符,false:每次发送整条消息
	private boolean isOneByteOnce = true;

	// 读取的字符个数
	private int bytesNumber = 0;

	// 保存读到的有效字符
	private String globalResult = "";

	/**
	 * Holds only one block read: it is copied to globalResult and cleared in the same event. So
	 * globalResult is replaced, not appended, in block mode.
	 */
	private String tempResult = "";

	// 端口返回数据的方式，0，返回数据；1， 不返回数据.默认值为:0
	private int returnResultMode = ComPort.RETURN_RESULT_MODE_YES;

	/**
	 * 10 ms pause between bytes in sendCommand; sendCommandOnly uses its own 40 ms.
	 */
	private int delay = 20 / 2;// 10

	/**
	 * Only stores settings; nothing touches the port until openPort.
	 */
	public ComPortImpl(String portName, boolean isOneByteOnce, int returnResultMode) {
		LogFile.getInstance().debug(
				"ComPortImpl: (boolean isOneByteOnce,int returnResultMode) : isOneByteOnce="
						+ isOneByteOnce + " VS returnResultMode=" + returnResultMode);

		this.portName = portName;
		this.isOneByteOnce = isOneByteOnce;
		this.returnResultMode = returnResultMode;

	}

	public String sendCommand(String command) {
		// 发送指定字符串命令
		LogFile.getInstance().info("ComPortImpl: sendCommand(String command) : command=" + command);
		LogFile.getInstance().info(
				"ComPortImpl: sendCommand(String command) : isOneByteOnce=" + isOneByteOnce);

		// For a null or empty command nothing is written and globalResult is not cleared, so the
		// previous reply is returned.
		if (command != null && !"".equals(command)) {

			byte[] bytedata = command.getBytes();
			if (isOneByteOnce == true) {
				// For "AB\r" in one-byte mode, three bytes are written with a 10 ms sleep after
				// each, about 30 ms in total.
				for (int i = 0; i < command.length(); i++) {
					try {
						// A failed byte is logged and the loop goes on to the next byte.
						outputStream.write(bytedata[i]);
					} catch (Exception e) {
						LogFile.getInstance().debug(
								"ComPortImpl: sendCommand(String command) : write.e2="
										+ e.toString());
					}
					try {
						Thread.sleep(delay);
					} catch (InterruptedException e) {
					}
				}
			} else {
				try {
					outputStream.write(bytedata);
				} catch (Exception e) {
					LogFile.getInstance().debug(
							"ComPortImpl: sendCommand(String command) : write.e1=" + e.toString());
				}
			}
			try {
				outputStream.flush();
			} catch (IOException e1) {
				e1.printStackTrace();
			}

			// Cleared after writing so an old reply is not returned. In RETURN_RESULT_MODE_NO the
			// method returns right away, usually with this empty string.
			globalResult = "";

			LogFile
					.getInstance()
					.debug(
							"ComPortImpl: sendCommand(String command) : RETURN_RESULT_MODE_YES="
									+ ComPort.RETURN_RESULT_MODE_YES);
			// 有指定需要读返回值
			if (returnResultMode == ComPort.RETURN_RESULT_MODE_YES) {
				LogFile.getInstance().debug(
						"ComPortImpl: sendCommand(String command) : read data begin");
				long currentTime = System.currentTimeMillis();
				isReadDataEnd = false;
				// Leaves when serialEvent sets isReadDataEnd or 200 ms have passed.
				while ((System.currentTimeMillis() - currentTime) < READ_DATA_TIME
						&& !isReadDataEnd) {
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
					}
				}

				// The second window is taken only when nothing at all has arrived. Worst case is
				// two windows, roughly 400 ms. A partial one-byte reply without CR does not
				// trigger it.
				if ("".equals(globalResult)) {
					isReadDataEnd = false;
					currentTime = System.currentTimeMillis();
					while ((System.currentTimeMillis() - currentTime) < READ_DATA_TIME
							&& !isReadDataEnd) {
						try {
							Thread.sleep(100);
						} catch (InterruptedException e) {
						}
					}
				}
				LogFile.getInstance().debug(
						"ComPortImpl: sendCommand(String command) : read data end");
			}

		}

		LogFile.getInstance().debug(
				"ComPortImpl: sendCommand(String command) : globalResult=" + globalResult);
		return globalResult;
	}

	/**
	 * No null check here. globalResult is not cleared, and any reply still reaches it through
	 * serialEvent and can be read with getGlobalResult.
	 */
	public void sendCommandOnly(String command) {
		// 发送指定字符串命令
		LogFile.getInstance().info(
				"ComPortImpl: sendCommandOnly(String command) : command=" + command);
		byte[] bytedata = command.getBytes();

		LogFile.getInstance().info(
				"ComPortImpl: sendCommandOnly(String command) : isOneByteOnce=" + isOneByteOnce);
		if (isOneByteOnce == true) {
			for (int i = 0; i < command.length(); i++) {
				try {
					outputStream.write(bytedata[i]);
				} catch (Exception e) {
					LogFile.getInstance().debug(
							"ComPortImpl: sendCommandOnly(String command) : write.e2="
									+ e.toString());
				}
				try {
					Thread.sleep(20 * 2);
				} catch (InterruptedException e) {
				}
			}
		} else {
			try {
				outputStream.write(command.getBytes());
			} catch (Exception e) {
				LogFile.getInstance().debug(
						"ComPortImpl: sendCommandOnly(String command) : write.e1=" + e.toString());
			}
		}

		try {
			outputStream.flush();
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		//SLEEP
		try {
			// Fixed 400 ms pause after every send, whether or not data comes back.
			Thread.sleep(20 * 20);
		} catch (Exception te) {
		}
	}

	public void openPort(int iBaudRate) {
		// 打开串口，并配置串口参数

		int tempBaudRate = iBaudRate;

		// Out-of-range rates fall back to 2400. For example, 115200 becomes 2400, while 9600 is
		// kept.
		if (tempBaudRate < ComPort.COM_BAUDS_MIN || tempBaudRate > ComPort.COM_BAUDS_MAX) {
			tempBaudRate = ComPort.COM_BAUDS_UPS;
		}

		// Does nothing while already open, so changing the baud rate needs closePort first.
		if (!isPortOpen) {
			// 端口号列表
			@SuppressWarnings("unchecked")
			Enumeration portList = CommPortIdentifier.getPortIdentifiers();
			CommPortIdentifier portId;

			while (portList != null && portList.hasMoreElements()) {
				portId = (CommPortIdentifier) portList.nextElement();
				if (portId.getPortType() == CommPortIdentifier.PORT_SERIAL) {
					if (portName.equals(portId.getName())) {
						try {
							LogFile.getInstance().debug(
									"ComPortImpl: openPort(int iBaudRate) : " + portName
											+ ",baudrate=" + tempBaudRate + ", threadid="
											+ Thread.currentThread().getId());
							// Owner name "Upgrade", waiting up to 2000 ms if another owner holds
							// the port.
							serialPort = (SerialPort) portId.open("Upgrade", 2000); //2s

							isPortOpen = true;
							LogFile.getInstance().debug(
									"ComPortImpl: openPort(int iBaudRate) : opened successfully!");
						} catch (Exception e) {
							if (Debug.isDebug()) {
								e.printStackTrace();
							}
							LogFile.getInstance().debug(
									"ComPortImpl: openPort(int iBaudRate) : opened failed : exception="
											+ e.toString());
							isPortOpen = false;
						}

						// Failures below are only logged; isPortOpen stays true even if streams,
						// listener or parameters could not be set.
						if (isPortOpen) {
							// 初始化输入流，输出流
							try {
								inputStream = serialPort.getInputStream();
							} catch (IOException e) {
								LogFile.getInstance().debug(
										"ComPortImpl: openPort(int iBaudRate) : getInputStream I/O error");
							}
							try {
								outputStream = serialPort.getOutputStream();
							} catch (IOException e) {
								LogFile.getInstance().debug(
										"ComPortImpl: openPort(int iBaudRate) : getOutputStream I/O error");
							}

							// 激活事件通知
							try {
								// From here on, serialEvent receives this port's events.
								serialPort.addEventListener(this);
							} catch (TooManyListenersException e) {
								LogFile.getInstance().debug(
										"ComPortImpl: openPort(int iBaudRate) : addEventListener error");
							}

							try {
								serialPort.notifyOnDataAvailable(true);
								// serialEvent acts only on DATA_AVAILABLE; CTS and DSR events fall
								// to the default branch and are ignored.
								serialPort.notifyOnCTS(true);
								serialPort.notifyOnDSR(true);
							} catch (Exception e) {
								LogFile.getInstance().debug(
										"ComPortImpl: openPort(int iBaudRate) : serial port exception:"
												+ e.toString());
							}

							try {
								// 8 data bits, 1 stop bit, no parity, no flow control.
								serialPort.setSerialPortParams(tempBaudRate, 8,
										SerialPort.STOPBITS_1, SerialPort.PARITY_NONE);
								serialPort.setFlowControlMode(SerialPort.FLOWCONTROL_NONE);
							} catch (Exception e) {
								LogFile.getInstance().debug(
										"ComPortImpl: openPort(int iBaudRate) : UnsuppotedCommOperation error");
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Acts only when the flag says open. The listener is removed first so no event reaches
	 * serialEvent after close. The method then waits 100 ms before returning.
	 */
	public void closePort() {
		// 关闭已打开的串口
		if (isPortOpen) {
			if (serialPort != null) {
				try {
					serialPort.removeEventListener();
				} catch (Exception e) {
					if (Debug.isDebug()) {
						e.printStackTrace();
					}
				}
				serialPort.close();
				// Nulled so a later call does not close it twice.
				serialPort = null;
				LogFile.getInstance().debug(
						"ComPortImpl: closePort()," + "port=" + portName + ", threadid="
								+ Thread.currentThread().getId());
			}
			isPortOpen = false;
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) { // nothing.
			}
		}
	}

	public void serialEvent(SerialPortEvent event) {

		LogFile.getInstance().debug("ComPortImpl: serialEvent(SerialPortEvent event) : begin");
		switch (event.getEventType()) {
		case SerialPortEvent.DATA_AVAILABLE:

			try {
				//LOG
				LogFile.getInstance().debug("---8888----");
				LogFile.getInstance().debug(
						"serialEvent[" + event.getEventType() + "],wait 0.1s");
				// The 100 ms pause before reading lets more bytes collect, so a block read sees
				// more of the reply.
				Thread.sleep(100);

			} catch (InterruptedException e) {
			}
			
			//是否一次读一个字节
			if (isOneByteOnce) {

				int readCharNumber = 0;
				
				//读取该字节
				try {
					// read() returns -1 at end of stream, which ends the event without changing
					// state.
					readCharNumber = inputStream.read();
				} catch (IOException e) {
				}
				if (readCharNumber < 0) {
					// no data available
					return;
				}
				// Appends, so the reply builds up one byte per event until a CR (13) marks its
				// end.
				globalResult += (char) readCharNumber;
				if (readCharNumber == 13) {
					isReadDataEnd = true;
				}
			} else {
				// 端口有数据到达,读取数据
				LogFile.getInstance().debug(
						"ComPortImpl: serialEvent(SerialPortEvent event) : have data arrived to read");
				// Fresh buffer each event, so no bytes from an earlier read remain.
				readBuffer = new byte[bufferLength];
				try {
					bytesNumber = inputStream.read(readBuffer, 0, bufferLength);
				} catch (IOException e) {
					LogFile.getInstance()
							.debug(
									"ComPortImpl: serialEvent(SerialPortEvent event) : read more bytes error!!!");
				}
				LogFile.getInstance().debug(
						"ComPortImpl: serialEvent(SerialPortEvent event) : bytesNumber="
								+ bytesNumber);
				// A count of zero or less leaves globalResult and isReadDataEnd untouched, so
				// sendCommand keeps waiting until its window ends.
				if (bytesNumber > bufferLength || bytesNumber <= 0) {
					LogFile.getInstance().debug(
							"ComPortImpl: serialEvent(SerialPortEvent event) : "
									+ " Input buffer overflow!");
					return;
				}
				// 缓冲区读满时没有位置写结束符
				if (bytesNumber < bufferLength) {
					// The terminator sits just past the data and is not copied. With 5 bytes read,
					// index 5 gets 13 and temp holds indexes 0 to 4.
					readBuffer[bytesNumber] = 13;
				}
				if (bytesNumber >= 1) {

					// 生成字符串
					byte[] temp = new byte[bytesNumber];
					System.arraycopy(readBuffer, 0, temp, 0, bytesNumber);
					// Decoded with the platform default charset.
					String oneTimeString = new String(temp);
					LogFile.getInstance().info(
							"ComPortImpl: serialEvent(SerialPortEvent event) : "
									+ " oneTimeString=" + oneTimeString);

					tempResult += oneTimeString;

					LogFile.getInstance().debug(
							"ComPortImpl: serialEvent(SerialPortEvent event) : " + " tempResult=" + tempResult);

					LogFile.getInstance().debug(
							"ComPortImpl: serialEvent(SerialPortEvent event) : read end char");
					globalResult = tempResult;
					tempResult = "";
					isReadDataEnd = true;
				}
			}

			// 记录查询结果
			LogFile.getInstance().info(
					"ComPortImpl: serialEvent(SerialPortEvent event) : globalResult="
							+ globalResult);

			LogFile.getInstance().debug("ComPortImpl: serialEvent(SerialPortEvent event) : end");
			break;
		default:
			break;
		}
	}

	/**
	 * Changing this mode after opening affects the next send and the next data event.
	 */
	public boolean getIsOneByteOnce() {
		return isOneByteOnce;
	}

	public void setIsOneByteOnce(boolean isOneByteOnce) {
		this.isOneByteOnce = isOneByteOnce;
	}

	public int getReturnResultMode() {
		return returnResultMode;
	}

	public void setReturnResultMode(int returnResultMode) {
		this.returnResultMode = returnResultMode;
	}

	public String getGlobalResult() {
		return globalResult;
	}

	public void setGlobalResult(String globalResult) {
		this.globalResult = globalResult;
	}

	public boolean isPortOpen() {
		return isPortOpen;
	}

	/**
	 * Changes only the flag that openPort and closePort check; the port itself is neither opened
	 * nor closed.
	 */
	public void setPortOpen(boolean isPortOpen) {
		this.isPortOpen = isPortOpen;
	}

	/**
	 * Prints and logs one line; no port is opened.
	 */
	public static void main(String args[]) {
		System.out.println("ComPortImpl: main() : command=\r");
		LogFile.getInstance().debug("ComPortImpl: main() : command=\r");
	}

}
