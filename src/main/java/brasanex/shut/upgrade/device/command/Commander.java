/*
 * Declares an object that takes firmware file, address, user, password, channel, flags and a time
 * value through setters and then gives back a command string.
 */
package brasanex.shut.upgrade.device.command;

public interface Commander 
{
	public String getCommand();
	public void setFirmwareFile(String firmwareFile);
	public void setIp(String ip);
	public void setUser(String user);
	public void setPassword(String password);
	public void setIsK5600OffLine(boolean isK5600OffLine);
	public void setTeNeeded(boolean isTeNeeded);
	public void setTeTime(int teTime);
	public void setChannel(String channel);
}
