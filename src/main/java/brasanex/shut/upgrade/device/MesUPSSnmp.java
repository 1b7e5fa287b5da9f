/*
 * Reads UPS product, reference number, version and readiness with a single SNMP GET and writes
 * them into a MesCompareTable, setting connect type 2. The OIDs come from the provider chosen once
 * by OidProviderFactory in the static block. That provider also decides how readiness is judged:
 * IBM providers query alarms through IbmAlarmHandler, while all others inspect a trap-status
 * string from the same reply. Callers set the remote IP and community before readDeviceFirmware,
 * and errors come back as message keys through getError and getError2.
 */
package brasanex.shut.upgrade.device;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpSession;

import brasanex.log.Debug;
import brasanex.shut.upgrade.LogFile;
import brasanex.shut.upgrade.MesUtil;
import brasanex.shut.upgrade.device.snmp.IbmOidProviderDefault;
import brasanex.shut.upgrade.device.snmp.OidProvider;
import brasanex.shut.upgrade.device.snmp.OidProviderFactory;
import brasanex.shut.upgrade.device.snmp.SnmpSessionProviderDefault;
import brasanex.shut.upgrade.gui.MesCompareTable;
import brasanex.snmp.SnmpTool;
import brasanex.snmpm.api.SnmpMTool;

public class MesUPSSnmp extends MesDeviceBase {
	private static final SnmpOID OID_PRODUCT;
	private static final SnmpOID OID_VERSION;
	private static final SnmpOID OID_REFERENCE;
	private static final SnmpOID OID_CONVERTERTYPE;
	private static final SnmpOID OID_TRAP;
	private static final SnmpOID OID_SWITCHABLE;
	/**
	 * Value that validDellStr rejects as a reference number.
	 */
	private static final String DELL_SNMP_UNKNOWN = "unknown";
	private String remoteIp;
	/**
	 * Standard SNMP agent port; no setter is shown, so every request and alarm query uses it.
	 */
	private int remotePort = 161;
	private String community;
	private String error = "";
	private String error2 = null;
	/**
	 * Result codes of getReady: GETMES_ERROR fails the read unless the product is a bootloader,
	 * and the others map to No and Yes in the table.
	 */
	private static final int GETMES_ERROR = 0;
	private static final int INT_READY_NO = 1;
	private static final int INT_READY_YES = 2;


	/**
	 * Static, so every instance shares the provider and the OIDs built from it at class load.
	 */
	private static OidProvider oidProvider;
	static {
		oidProvider = OidProviderFactory.createOidProvider();
		OID_PRODUCT = new SnmpOID(oidProvider.getOidProduct());
		OID_VERSION = new SnmpOID(oidProvider.getOidVersion());
		OID_REFERENCE = new SnmpOID(oidProvider.getOidReference());
		OID_CONVERTERTYPE = new SnmpOID(oidProvider.getOidConverterType());
		OID_TRAP = new SnmpOID(oidProvider.getOidTrapsStatus());
		OID_SWITCHABLE = new SnmpOID(oidProvider.getOidSwitchable());
	}

	public MesUPSSnmp() {
	}

	public void setRemoteIp(String remoteIp) {
		this.remoteIp = remoteIp;
	}

	public void setCommunity(String community) {
		this.community = community;
	}

	public String getError() {
		return error;
	}

	public String getError2() {
		return error2;
	}

	public boolean readDeviceFirmware(MesCompareTable table) {
		// Both error fields are cleared on each call, so they describe only this read.
		error = "";
		error2 = null;
		table.resetUpsMes();
		
		// start SNMP connection
		boolean snmpStarted = false;
		try {
			// startSnmp can either throw, whose text becomes the error, or return false, which
			// fails the read with error left empty.
			snmpStarted = SnmpSessionProviderDefault.instance().startSnmp();
		} catch (Exception e) {
			error = e.toString();
			return false;
		}
		if (snmpStarted == false) {
			return false;
		}
		// run get pdu
		SnmpPDU recPdu = syncSend();
		// A more specific error such as no.device set by syncSend is kept; error2 adds a hint key
		// either way.
		if (recPdu == null) {
			if ("".equals(error)) {
				error = "get.ups.mes.error";
			}
			error2 = "snmp.enable.message";
			Debug.out.println("syncSend return null");
			return false;
		}

		// get value from pdu

		String product = SnmpTool.getString(recPdu, OID_PRODUCT);

		String refrenceNumber = SnmpTool.getString(recPdu, OID_REFERENCE);

		String version = SnmpTool.getString(recPdu, OID_VERSION);
				
		// Versions are cut to a fixed tail. With a ';' separator, lengths 21 to 27 keep the last
		// 21 characters; without one, lengths 11 to 17 keep the last 10. Example: a 15-character
		// version without ';' loses its first 5 characters, and other lengths stay unchanged.
		if(version != null && version.indexOf(";")!=-1) {
			if(version != null && 
					version.length() >20 && version.length() < 28) {
				version = version.substring(version.length() - 21);
			}
		} else {
			// version without ";" separator
			if(version != null && 
					version.length() >10 && version.length() < 18) {
				version = version.substring(version.length() - 10);
			}
		}

		// The table is written only when all three values exist and the reference number passes
		// validDellStr.
		if (product == null || version == null || refrenceNumber == null
				|| !validDellStr(refrenceNumber)) {
			error = "get.ups.mes.error";
			Debug.out.println("product or version or refNum null");
			return false;
		}

		table.setDataUps(MesCompareTable.ROW_PRODUCT, product);
		table.setDataUps(MesCompareTable.ROW_REFNUM,
				refrenceNumber);
		table.setDataUps(MesCompareTable.ROW_VERSION, version);
		table.setConnectType(2);

		// ********** Is device Ok ? *********************
		int ready = this.getReady(recPdu);
		// A bootloader product shows Yes even when getReady returned No or the error code, so the
		// error branch is reached only for other products.
		if (ready == INT_READY_YES || MesUtil.isBootLoader(product)) {
			table.setDataUps(MesCompareTable.ROW_BYPASS,
					"Yes");
		} else if (ready == INT_READY_NO) {
			table.setDataUps(MesCompareTable.ROW_BYPASS,
					"No");
		} else {
			if ("".equals(error)) {
				error = "get.ups.mes.error";
			}
			return false;
		}

		return true;
	}

	private boolean validDellStr(String str) {
		if (str == null)
			return false;
		if (str.length() == 0)
			return false;
		if (DELL_SNMP_UNKNOWN.equals(str))
			return false;
		return true;
	}

	/**
	 * Switchable must be exactly 1, otherwise the answer is No before any other check. Apart from
	 * the IBM alarm query, every value comes from the PDU already received.
	 */
	private int getReady(SnmpPDU recPdu) {

		Integer switchable = SnmpTool.getInteger(recPdu, OID_SWITCHABLE);
		if (switchable == null)
			return GETMES_ERROR;
		LogFile.getInstance().debug(
				"MesUPSSnmp : getReady() : switchable=" + switchable.intValue());
		if (switchable.intValue() != 1)
			return INT_READY_NO;

		// IBM order: an output-off alarm gives Yes, then a converter type other than 1 with a
		// bypass-bad alarm gives No, then an on-battery or input-bad alarm gives No, else Yes. The
		// alarm tests apply only when getAlarmPresentNum is non-null and positive, but a missing
		// converter type is an error even with no alarms.
		if (oidProvider instanceof IbmOidProviderDefault) {
			IbmAlarmHandler ibmAlarmHandler = new IbmAlarmHandler(remoteIp, remotePort, community);
			try {
				// A failed alarm query counts as no device.
				ibmAlarmHandler.getAlarms();
			} catch (Exception ex) {
				error = "no.device";
				return GETMES_ERROR;
			}

			if (ibmAlarmHandler.getAlarmPresentNum() != null
					&& ibmAlarmHandler.getAlarmPresentNum().intValue() > 0) {

				if (ibmAlarmHandler.isUpsAlarmUpsOutputOff()) {
					return INT_READY_YES;
				}
			}

			Integer type = SnmpTool.getInteger(recPdu, OID_CONVERTERTYPE);
			if (type == null) {
				LogFile.getInstance().debug(
						"MesUPSSnmp : getReady() : converter type null");
				return GETMES_ERROR;
			}

			if (type.intValue() != 1
					&& ibmAlarmHandler.getAlarmPresentNum() != null
					&& ibmAlarmHandler.getAlarmPresentNum().intValue() > 0) {
				if (ibmAlarmHandler.isUpsAlarmBypassBad()) {
					return INT_READY_NO;
				}
			}

			if (ibmAlarmHandler.getAlarmPresentNum() != null
					&& ibmAlarmHandler.getAlarmPresentNum().intValue() > 0) {

				if (ibmAlarmHandler.isUpsAlarmOnBattery()
						|| ibmAlarmHandler.isUpsAlarmInputBad()) {
					return INT_READY_NO;
				}
			}

		} else {

			// get traps 
			String trap = SnmpTool.getString(recPdu, OID_TRAP);
			if (trap == null) {
				LogFile.getInstance().debug(
						"MesUPSSnmp : getReady() : trap null");
				return GETMES_ERROR;
			}

			// Codes are found with indexOf, so each one matches anywhere in the string. Code 71
			// returns Yes before the converter type is even read.
			if (trap.indexOf("71") >= 0) {
				return INT_READY_YES;
			}

			// get convertertype
			Integer type = SnmpTool.getInteger(recPdu, OID_CONVERTERTYPE);
			if (type == null) {
				LogFile.getInstance().debug(
						"MesUPSSnmp : getReady() : converter type null");
				return GETMES_ERROR;
			}
			// Code 53 gives No only for converter types other than 1, while codes 11, 13, 15 and
			// 57 give No for any type.
			if (type.intValue() != 1
					&& trap.indexOf("53") >= 0) {
				return INT_READY_NO;
			}
			// if other condition return no

			if (trap.indexOf("11") >= 0 || trap.indexOf("13") >= 0
					|| trap.indexOf("15") >= 0 || trap.indexOf("57") >= 0) {
				return INT_READY_NO;
			}

		}

		// return ok
		return INT_READY_YES;
	}

	// only try one more time for avoid exception
	private SnmpPDU syncSend() {
		SnmpPDU recPdu = null;
		try {
			SnmpAPI snmpApi = SnmpSessionProviderDefault.instance()
					.getSnmpApi();
			SnmpSession session = SnmpSessionProviderDefault.instance()
					.getSnmpSession();
			SnmpPDU pdu = SnmpMTool.createGetPDU(snmpApi, session,
					new SnmpV1Entry(remoteIp, remotePort, community));
			pdu.addNull(OID_PRODUCT);
			pdu.addNull(OID_VERSION);
			pdu.addNull(OID_REFERENCE);
			pdu.addNull(OID_CONVERTERTYPE);
			pdu.addNull(OID_TRAP);
			pdu.addNull(OID_SWITCHABLE);
			for (int i = 0; i < 2; i++) {
				try {
					recPdu = session.syncSend(pdu);
					break;
				} catch (Exception se) {
					if (i > 0) {
						throw se;
					}
				}
			}
		} catch (Exception e) {
			error = "no.device";
		}
		return recPdu;
	}

}
