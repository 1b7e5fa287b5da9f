/*
 * Declares a query for a device's interface type as an integer code.
 */
package brasanex.shut.upgrade.device.discriminator;

public interface Discriminator
{
	//获取接口类型(串口/网卡)
	public int getMesType();
}
