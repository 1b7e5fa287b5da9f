/*
 * Contract for a vendor build's version, company name, replacement key and key type. The constants
 * number the vendors 1 to 4.
 */
package brasanex.shut.upgrade.version;

public interface Version {
	
	static final int DELL = 1;
	static final int IBM = DELL+1;
	static final int PUBLIC = DELL+2;
	static final int EATON = DELL+3;

	public String getVersion();
	public String getCompanyName();
	public String getReplacementKey();
	public boolean isReplacementUpsKey();
	public boolean isReplacementUpsPduKey();
	public boolean isReplacementDeviceKey();

}
