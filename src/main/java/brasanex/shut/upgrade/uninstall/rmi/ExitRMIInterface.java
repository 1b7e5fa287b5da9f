/*
 * Remote contract to set and read one integer exit value over RMI.
 */
package brasanex.shut.upgrade.uninstall.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface ExitRMIInterface extends Remote{
    void setExit(int exit) throws RemoteException;
    
    int getExit() throws RemoteException;
}
