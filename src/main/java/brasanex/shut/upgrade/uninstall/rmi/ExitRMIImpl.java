/*
 * Remote object holding the exit flag: RMIProcess binds it and polls getExit, while ExitUpgrade
 * calls setExit to request shutdown.
 */
package brasanex.shut.upgrade.uninstall.rmi;

import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import brasanex.shut.upgrade.uninstall.exit.ExitUpgrade;

public class ExitRMIImpl extends UnicastRemoteObject implements ExitRMIInterface {
    private int exit = ExitUpgrade.EXIT_FALSE;
	private static final long serialVersionUID = 1;

    public ExitRMIImpl(String name) throws RemoteException{
        super();
        
        try{
            // rebind replaces any object already bound under the name; other exceptions are
            // rethrown as RemoteException keeping only their message.
            Naming.rebind(name, this);
        }
        catch(Exception ex){
            if(ex instanceof RemoteException)
            	throw (RemoteException)ex;
            else
            	throw new RemoteException(ex.getMessage());
        }
    }

    public int getExit() throws RemoteException{
        return exit;
    }

    public void setExit(int exit) throws RemoteException{
        this.exit = exit;
    }

}
