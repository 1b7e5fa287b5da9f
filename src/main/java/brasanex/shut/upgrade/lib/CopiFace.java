/*
 * Declares native calls that initialize and test a device and read its values as strings or
 * integers.
 */
package brasanex.shut.upgrade.lib;

public class CopiFace {
	
	public static final int ERROR_INT = -1000;
	
	static {
        // Runs once when the class loads, before any native method can be called.
        System.loadLibrary("copiface");
    }
	
	public native boolean initialize();
	
	public native boolean testDevice();
	
	public native int getHidString(String path,byte[] buf,int len);
	
	public native int getHidInteger(String path);
	
	public native int getIntegerByObjectId(int id);
	
	public native int getStringByObjectId(int id,byte[] buf,int len);

}
