/*
 * Builds the mgeFTL.exe command line that writes firmware to a device reached at an address on
 * port 5500. It adds timing, channel, transfer and login flags from values set beforehand.
 * getCommand reads the fields only when called, so the setters must come first. The password stays
 * in the returned command, but the log lines written here mask it.
 */
package brasanex.shut.upgrade.device.command;

import brasanex.shut.upgrade.LogFile;
import brasanex.shut.upgrade.config.ConfigFile;
import brasanex.tool.Strtool;

public class SnmpCommander implements Commander
{
	private boolean isK5600OffLine;
	private String firmwareFile;
	private String ip;
	private String password;
	private String user;
	private String channel;
	private boolean  isTeNeeded;
	private int teTime;
	
	public String getCommand()
	{
		String param5600Offline = "";
		// Same -te rule as the port variant: an explicit time wins, offline mode falls back to 10,
		// and otherwise no -te is written.
		if( isTeNeeded )
		{
			param5600Offline += " -te "+ teTime ;
		}
		else if( isK5600OffLine )
		{
			param5600Offline += " -te 10" ;
		}
		if( isK5600OffLine && !"".equals( channel ) )
		{
			param5600Offline += " -ch "+ channel ;
		}
		
		String command = "mgeFTL.exe -w -addr " + ip ;
		command += " -port 5500" ;
		command += param5600Offline;
		command += " -m \""+ firmwareFile + "\"";
		// The -trw value is chosen first by offline mode, then by the configured IBM or Eaton
		// version, else 220. With offline false and neither version set, main gets -trw 220.
		if( isK5600OffLine )
		{
			command += " -trw 600" ;
		}
		else if( ConfigFile.instance().isIbmVersion() || ConfigFile.instance().isEatonVersion())
		{
			command += " -trw 300" ;
		}
		else
		{
			command += " -trw 220" ;
		}
		// Strtool.isEmpty decides each flag separately, so -u can appear without -p and the
		// reverse.
		if( !Strtool.isEmpty(user) )
		{
			command += " -u "+ user ;
		}
		if( !Strtool.isEmpty(password) )
		{
			command += " -p "+ password ;
		}
		
		// the password is masked in the logged command line
		String loggedCommand = Strtool.isEmpty(password) ? command : command.replace( " -p "+ password, " -p ******" );
		LogFile.getInstance().info( "SnmpCommander : getCommand() : param5600Offline=" + param5600Offline );
		LogFile.getInstance().info( "SnmpCommander : getCommand() : command=" + loggedCommand );
		
		return command;
	}
	
	public void setChannel(String channel) 
	{
		LogFile.getInstance().info( "SnmpCommander : setChannel(String channel) : channel=" + channel );
		this.channel =  channel;
	}

	public void setFirmwareFile(String firmwareFile) 
	{
		LogFile.getInstance().info( "SnmpCommander : setFirmwareFile(String firmwareFile) : firmwareFile=" + firmwareFile );
		this.firmwareFile = firmwareFile;
	}

	public void setIsK5600OffLine(boolean isK5600OffLine) 
	{
		LogFile.getInstance().info( "SnmpCommander : setIsK5600OffLine(boolean isK5600OffLine) : isK5600OffLine=" + isK5600OffLine );
		this.isK5600OffLine = isK5600OffLine;
	}
	
	public void setIp(String ip) 
	{
		LogFile.getInstance().info( "SnmpCommander : setIp(String ip) : ip=" + ip );
		this.ip = ip;
	}
	
	public void setPassword(String password) 
	{
		LogFile.getInstance().info( "SnmpCommander : setPassword(String password) : password=******" );
		this.password = password;
	}
	
	public void setUser(String user) 
	{
		LogFile.getInstance().info( "SnmpCommander : setUser(String user) : user=" + user );
		this.user = user;
	}
	
	public static void main(String[] args) 
	{
		Commander cmder = new SnmpCommander();
		// With offline false, channel 8 is left out and only -te 20 appears before -m.
		cmder.setIsK5600OffLine( false);
		cmder.setChannel( "8" );
		cmder.setTeNeeded( true);
		cmder.setTeTime( 20 );
		cmder.setFirmwareFile( "ups_fw.s19" );
		cmder.setIp( "172.18.127.188" );
		cmder.setUser( "admin" );
		cmder.setPassword( "123456" );
		System.out.println( cmder.getCommand() );
		
	}

	public boolean isTeNeeded() {
		return isTeNeeded;
	}

	public void setTeNeeded(boolean isTeNeeded) {
		this.isTeNeeded = isTeNeeded;
	}

	public int getTeTime() {
		return teTime;
	}

	public void setTeTime(int teTime) {
		this.teTime = teTime;
	}

}
