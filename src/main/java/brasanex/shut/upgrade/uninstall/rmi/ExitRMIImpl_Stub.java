/*
 * Client-side proxy for ExitRMIInterface that forwards each call through the RemoteRef given at
 * construction. Each call passes the reflected interface Method and a fixed long that identifies
 * that method to the remote side. The static block looks up both methods once, when the class
 * loads. A missing method becomes NoSuchMethodError, and a missing interface class becomes
 * NoClassDefFoundError.
 */
package brasanex.shut.upgrade.uninstall.rmi;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

public final class ExitRMIImpl_Stub
    extends RemoteStub
    implements ExitRMIInterface, Remote {
    private static final long serialVersionUID = 2;

    private static Method $method_getExit_0;
    private static Method $method_setExit_1;
    static Class remoteInterfaceClass;

    static {
	try {
	    // The interface class is loaded on first use and reused for the second lookup.
	    $method_getExit_0 = (remoteInterfaceClass != null ? remoteInterfaceClass : (remoteInterfaceClass = classForName("brasanex.shut.upgrade.uninstall.rmi.ExitRMIInterface"))).getMethod("getExit", new Class[] {});
	    $method_setExit_1 = (remoteInterfaceClass != null ? remoteInterfaceClass : (remoteInterfaceClass = classForName("brasanex.shut.upgrade.uninstall.rmi.ExitRMIInterface"))).getMethod("setExit", new Class[] {Integer.TYPE});
	} catch (NoSuchMethodException e) {
	    throw new NoSuchMethodError(
		"stub class initialization failed");
	}
    }

    public ExitRMIImpl_Stub(RemoteRef ref) {
	super(ref);
    }

    static Class classForName(String name) {
		try {
		    return Class.forName(name);
		} catch (ClassNotFoundException e) {
		    throw new NoClassDefFoundError(e.getMessage());
		}
	    }

    public int getExit() throws RemoteException {
	try {
	    Object result =
		ref.invoke(this, $method_getExit_0, (Object[]) null,
		-3628211323858959599L);
	    // The remote result arrives as a boxed Integer and is unboxed here.
	    return ((Integer) result).intValue();
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    public void setExit(int $param_int_1) throws RemoteException {
	try {
	    // The int is boxed because invoke takes an Object array; the returned value is ignored.
	    ref.invoke(this, $method_setExit_1,
		new Object[] { new Integer($param_int_1)},
		4272704035994960989L);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
}
