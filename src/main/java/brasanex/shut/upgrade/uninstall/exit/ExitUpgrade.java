/*
 * Asks a running RMIProcess to shut down: it launches that helper, connects to its RMI exit flag,
 * sets the flag to EXIT_TRUE, then polls until the server stops answering or 12 seconds have
 * passed.
 */
package brasanex.shut.upgrade.uninstall.exit;

import java.io.IOException;

import brasanex.shut.upgrade.uninstall.rmi.ExitRMIInterface;
import brasanex.shut.upgrade.uninstall.rmi.RMIUtil;

/**
 * This class is only used to exit the old install software,
 *    when install a new software
 *
 */
public class ExitUpgrade {
	public static final int EXIT_FALSE = 0;
	public static final int EXIT_TRUE = 1;
	
	public static void main(String[] args){
        String[] cmdArray = { "RMIProcess.exe", "  "};
        try {
            Runtime rt = Runtime.getRuntime();
            rt.exec(cmdArray);
            try{
                // The one-second pause gives the launched process time to set up its registry
                // before the first connection attempt.
                Thread.sleep(1000);
            }
            catch (InterruptedException ex){
            }
        }
        catch (IOException e){
        }

    	ExitRMIInterface  serverObject = RMIUtil.connectRMIServer(1000 /*每次连接周期间隔(ms)*/, 3 /*连接尝试次数*/);
		// With no server reachable there is nothing to signal, so the program exits with status
		// EXIT_FALSE.
		if (serverObject == null){
			System.exit(EXIT_FALSE);
		}
		try {
			serverObject.setExit(EXIT_TRUE);
			long nowTime = System.currentTimeMillis();
	    	while (RMIUtil.connectRMIServer(1000 /*每次连接周期间隔(ms)*/, 1 /*连接尝试次数*/) != null 
	    		&& System.currentTimeMillis() - nowTime < 12000 /*连接等候时间(ms)*/){
	    		try{
	    			//每次等候间隔(ms)
	    			Thread.sleep(1000);
                }
	    		catch (Exception ex){
                }
	    	}
		}
        catch (Exception e) {
		}
	}
}
