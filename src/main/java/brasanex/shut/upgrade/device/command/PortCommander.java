/*
 * Builds the mgeFTL.exe command line that writes a firmware file with no address or login flags.
 * The setters store options and getCommand reads them only when called, so every setter must run
 * before it. With main's values the result is mgeFTL.exe -w -te 20 -ch 8 -m "ups_fw.s19".
 */
package brasanex.shut.upgrade.device.command;

import brasanex.shut.upgrade.LogFile;

public class PortCommander implements Commander
{
	private boolean isK5600OffLine;
	private String firmwareFile;
	private String channel;
	private boolean  isTeNeeded;
	private int teTime;
	
	public String getCommand()
	{
		String param5600Offline = "";
		// An explicit -te time wins. Otherwise offline mode adds -te 10, and with neither flag no
		// -te is written.
		if( isTeNeeded )
		{
			param5600Offline += " -te "+ teTime ;
		}
		else if( isK5600OffLine )
		{
			param5600Offline += " -te 10" ;
		}
		
		// The channel is added only in offline mode, whatever -te was chosen, and only an exact
		// empty string suppresses it.
		if( isK5600OffLine && !"".equals( channel ) )
		{
			param5600Offline += " -ch "+ channel ;
		}
		
		String command = "mgeFTL.exe -w" ;
		command += param5600Offline;
		// The quotes keep a firmware path that contains spaces together as one argument.
		command += " -m \""+ firmwareFile + "\"";
		
		LogFile.getInstance().info( "PortCommander : getCommand() : param5600Offline=" + param5600Offline );
		LogFile.getInstance().info( "PortCommander : getCommand() : command=" + command );
		
		return command;
	}
	
	public void setChannel(String channel) 
	{
		LogFile.getInstance().info( "PortCommander : setChannel(String channel) : channel=" + channel );
		this.channel = channel;
	}

	public void setFirmwareFile(String firmwareFile) 
	{
		LogFile.getInstance().info( "PortCommander : setFirmwareFile(String firmwareFile) : firmwareFile=" + firmwareFile );
		this.firmwareFile = firmwareFile;
	}

	public void setIsK5600OffLine(boolean isK5600OffLine) 
	{
		LogFile.getInstance().info( "PortCommander : setIsK5600OffLine(boolean isK5600OffLine) : isK5600OffLine=" + isK5600OffLine );
		this.isK5600OffLine = isK5600OffLine;
	}
	
	/**
	 * getCommand writes no address or login flags, so these values are dropped.
	 */
	public void setIp(String ip) 
	{
	}
	
	public void setPassword(String password) 
	{
	}
	
	public void setUser(String user) 
	{
	}
	
	public static void main(String[] args) 
	{
		Commander cmder = new PortCommander();
		cmder.setIsK5600OffLine( true);
		cmder.setChannel( "8" );
		cmder.setTeNeeded( true);
		cmder.setTeTime( 20 );
		cmder.setFirmwareFile( "ups_fw.s19" );
		System.out.println( cmder.getCommand() );
		
	}
	
	public boolean isTeNeeded() {
		return isTeNeeded;
	}

	public void setTeNeeded(boolean isTeNeeded) 
	{
		this.isTeNeeded = isTeNeeded;
	}

	public int getTeTime() {
		return teTime;
	}

	public void setTeTime(int teTime) {
		this.teTime = teTime;
	}

}
