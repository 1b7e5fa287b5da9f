package brasanex.shut.upgrade.device.discriminator.comport;

/**
 * 串口基础(不区分串口类型)
 * 
 */
public interface ComPort {

	// COM口值的可选范围
	public static final String COMMAND_END = "\r";
	
	public static final int COM_BAUDS_MIN = 2400;

	public static final int COM_BAUDS_MAX = 19200;

	public static final int COM_BAUDS_UPS = 2400;

	public static final int COM_BAUDS_PDU = 9600;

	// 打开端口后的数据返回模式
	public static final int RETURN_RESULT_MODE_YES = 0;

	public static final int RETURN_RESULT_MODE_NO = 1;

	/**
	 * 打开com口函数
	 * 
	 * @return 无
	 */
	public abstract void openPort(int value);

	/**
	 * 关闭com口函数
	 * 
	 * @return 无
	 */
	public abstract void closePort();

	/**
	 * 发送指定指令函数
	 * 
	 * @return 执行返回内容
	 */
	public abstract String sendCommand(String str);

	/**
	 * 发送指定指令函数
	 * 
	 * @return 无
	 */
	public abstract void sendCommandOnly(String str);

	/**
	 * 返回当前端口是否处于打开状态
	 * 
	 * @return true 处于打开状态 false 处于关闭状态
	 */
	public abstract boolean isPortOpen();

	/**
	 * 返回端口的返回值
	 * 
	 * @return 返回字符串
	 */
	public abstract String getGlobalResult();

}
