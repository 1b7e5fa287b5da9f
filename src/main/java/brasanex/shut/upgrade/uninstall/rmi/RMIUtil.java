/*
 * Builds the local RMI URL of the exit object and looks it up, retrying a given number of times.
 */
package brasanex.shut.upgrade.uninstall.rmi;

import java.rmi.Naming;

import brasanex.shut.upgrade.config.ConfigFile;

public class RMIUtil {
	public static String getBindName(){
		String port = "2399";
		String tempPort = ConfigFile.instance().get("upgrade.rmi.port");
		if (tempPort != null && !"".equals(tempPort)){
			port = tempPort;
		}
		
		String ret = "rmi://127.0.0.1:";
		ret +=  port;
		ret += "/ExitRMIImpl";
		return ret; 
	}
	
	/**
	 * 
	 * @param delay 每次连接周期间隔(ms)
	 * @param tryTimes 连接尝试次数
	 * @return 成功 != null
	 */
	public static ExitRMIInterface connectRMIServer(int delay, int tryTimes){
		String bindName = getBindName();
		ExitRMIInterface serverObject = null;
		// Sleeps only after a failed lookup. Returns null if every attempt fails, or at once if
		// tryTimes is 0 or less.
		for (int i = 0; i < tryTimes; i++){
			try {
			    serverObject = (ExitRMIInterface) Naming.lookup(bindName);
			}
			catch(Exception ee)
	    	{
	    		try {
	    			Thread.sleep(delay);
	    		}
				catch (Exception e) {			
				}
	    	}
			
			if (serverObject != null){
				break;
			}
		}
		
		return serverObject;
	}
}
