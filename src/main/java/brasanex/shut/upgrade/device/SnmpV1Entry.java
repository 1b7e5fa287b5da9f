/*
 * Holds a remote IP, port and community string and exposes them through the SnmpEntry getters,
 * returning fixed zeros or empty strings for auth type, level, version, username and privacy
 * password.
 */
package brasanex.shut.upgrade.device;

import brasanex.snmpm.api.SnmpEntry;

public class SnmpV1Entry implements SnmpEntry {
	private String remoteIp;

	private int remotePort;

	private String community;

	public SnmpV1Entry(String remoteIp, int remotePort, String community) {
		super();
		this.remoteIp = remoteIp;
		this.remotePort = remotePort;
		this.community = community;
	}

	/**
	 * The community string is what callers receive as the auth password.
	 */
	public String getAuthpassword() {
		return community;
	}

	public int getAuthtype() {

		return 0;
	}

	public String getIp() {

		return remoteIp;
	}

	public byte getLevel() {

		return 0;
	}

	public String getPrivpassword() {

		return "";
	}

	public int getSnmpport() {

		return remotePort;
	}

	public String getUsername() {

		return "";
	}

	public int getVersion() {

		return 0;
	}

}
