package brasanex.shut.upgrade.uninstall.rmi;

import java.rmi.Naming;
import java.rmi.RemoteException;

import javax.swing.JOptionPane;

import brasanex.shut.upgrade.config.ConfigFile;
import brasanex.shut.upgrade.uninstall.exit.ExitUpgrade;

import sun.rmi.registry.RegistryImpl;

/**
 * Hosts the exit flag over RMI and terminates once the flag is set
 *    or the server can no longer be reached.
 *
 */
public class RMIProcess {
	private static ExitRMIInterface myServerObject;
	/**
	 * Time of the last logged check; starting at 0 makes the first call to checkUpgradeRunning
	 * log.
	 */
	private static long oldTime = 0;
	
	public static void main(String[] args){
		String port = "2399";
		int portInt = 2399;
		String tempPort0 = ConfigFile.instance().get("upgrade.rmi.port");
		if (tempPort0 != null && !"".equals(tempPort0)){
			port = tempPort0;
		}
		
		int tempPort = ConfigFile.instance().getInteger("upgrade.rmi.port");
		if (tempPort != -1){
			portInt = tempPort;
		}
	  	// Each failed registry creation moves to the next port, e.g. 2399 then 2400; the body ends
	  	// in System.exit, so it never completes a second pass.
	  	while(true){
	  		try {
				new RegistryImpl(portInt);
			} 
	  		catch (Exception e) {	
	  			portInt += 1;
	  			continue;
			}
	  		
	  		// The dialog appears only when the registry ended up on a port other than the
	  		// configured one.
	  		if (!port.equals(Integer.toString(portInt))){
				String noticeString = "Port " + port;
				noticeString += " is already in use. Please stop and restart the application to switch network ports."; 
		        JOptionPane.showMessageDialog(null,
		        	noticeString,
		            "Upgrade Software", JOptionPane.ERROR_MESSAGE);
			}
			
			String serverName = "127.0.0.1";		
			String bindName = "//" + serverName;
			bindName += ":";
			bindName += port;
			bindName += "/ExitRMIImpl";
			
			try{
			    new ExitRMIImpl(bindName);
			}
			catch(Exception ex){
				System.exit(1);
			}
			
			// Lookup is tried up to three times, five seconds apart; if all fail myServerObject
			// stays null and the loop below reconnects through RMIUtil.
			try {
			    myServerObject = (ExitRMIInterface) Naming.lookup(bindName);
			}
			catch(Exception ee)
	    	{
	    		try {
					Thread.sleep(5000);
	    		}
				catch (InterruptedException e) {			
				}
	    		
	    		try {
				    myServerObject = (ExitRMIInterface) Naming.lookup(bindName);
	    		}
				catch(Exception eee)
		    	{
		    		try {
						Thread.sleep(5000);
					} 
		    		catch (InterruptedException e2) {			
					}
		    		
		    		try {
					    myServerObject = (ExitRMIInterface) Naming.lookup(bindName);
		    		}
					catch(Exception e3)
			    	{
			    	}
	    	    }
	    	}
			
	    	int testCount = 0;
	        int testExitFlag = 0;
	    	while (testExitFlag != 2){
				try {
					//监测频率为0.1 second
					Thread.sleep(100);
				} 
				catch (InterruptedException e) {
				}
	    		
	    		if (myServerObject != null){
	    			try {
		    			// A call that returns shows the server still answers, so the failure count
		    			// resets.
		    			myServerObject.getExit();
	    				testCount = 0;
	    				
	    				checkUpgradeRunning();
	    				
			    		// After the flag is set the process waits six seconds and then exits,
			    		// ending the registry that ExitUpgrade is polling.
			    		if (myServerObject.getExit() == ExitUpgrade.EXIT_TRUE){
			    			long nowTime = System.currentTimeMillis();
			    			while (System.currentTimeMillis() - nowTime < 6000){
			    				try {
									//监测频率为0.1 second
									Thread.sleep(100);
									} 
								catch (InterruptedException e) {
								}
			    			}
			    			
			    			testExitFlag = 2;
			    		}
					}
					catch (RemoteException e){
	    				testCount += 1;
					}
	    			
	    			// At 100 ms per poll, 21 consecutive failures mean roughly two seconds without
	    			// a reply.
	    			if (testCount > 20){            
	                    try {
	                        Thread.sleep(1000);
	                    } catch (Exception ex) {
	                    }

	                    // 如果无法连接20*0.1 second；退出
	    				testExitFlag = 2;
	    			}
	    		}
	    		else {
	    			myServerObject = RMIUtil.connectRMIServer(3000,3);
	    		}
	    	}
			System.exit(0);
	  	}
	}
	
	/**
	 * Logs the flag at most once per 10 seconds, e.g. calls at 0 s and 4 s produce one log line.
	 */
	private static void checkUpgradeRunning(){
		long nowTime = System.currentTimeMillis();
		
		if (nowTime - oldTime < 10000){
			return;
		}
		
		oldTime = nowTime;
		
		try {
			int exit = myServerObject.getExit();
			System.out.println("Loop for myServerObject.getExit() =" + exit);
		} catch (RemoteException e) {
		}
	}
}
