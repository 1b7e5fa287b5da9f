/*
 * Polls a UPS over SNMP for its alarm table and records four alarm conditions as boolean flags.
 * getAlarms first does a GET of the alarm-count OID, and only when that count is positive does it
 * walk the table with GET-NEXT requests. Each returned value is matched against the alarm OIDs
 * from IbmOidProvider. The walk only ever sets flags to true, so a reused handler keeps earlier
 * alarms unless the setters clear them. Both request helpers use the shared session from
 * SnmpSessionProviderDefault and try each send twice.
 */
package brasanex.shut.upgrade.device;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpSession;
import com.adventnet.snmp.snmp2.SnmpVar;

import java.net.InetAddress;

import brasanex.shut.upgrade.LogFile;
import brasanex.shut.upgrade.device.snmp.IbmOidProvider;
import brasanex.shut.upgrade.device.snmp.SnmpSessionProviderDefault;
import brasanex.snmp.SnmpTool;
import brasanex.snmpm.api.SnmpMTool;

public class IbmAlarmHandler {

	private String remoteIp;
	private int remotePort;
	private String community;
	private Integer alarmPresentNum;
	private boolean isUpsAlarmUpsOutputOff = false;
	private boolean isUpsAlarmBypassBad = false;
	private boolean isUpsAlarmOnBattery = false;
	private boolean isUpsAlarmInputBad = false;
	
	/**
	 * Any returned OID containing this string stops the walk at that point.
	 */
	private final static String EXIT_OID_SUFFIX = ".1.3.6.1.2.1.33.1.6.2.1.3";

	private IbmOidProvider ibmOidProvider = new IbmOidProvider();
	
	public IbmAlarmHandler(String remoteIp, int remotePort, String community) {
		this.remoteIp = remoteIp;
		this.remotePort = remotePort;
		this.community = community;
	}
	
	/**
	 * Exceptions from the second failed send escape to the caller. A null or non-positive count
	 * skips the walk, so the flags keep their previous values.
	 */
	public void getAlarms() throws Exception{
        SnmpOID oidAlarmPresent = new SnmpOID(ibmOidProvider.getOidTrapsStatus());
        SnmpPDU recPdu = syncSend(oidAlarmPresent);
        alarmPresentNum = SnmpTool.getInteger(recPdu, oidAlarmPresent);
        LogFile.getInstance().debug("IbmAlarmHandler : getValues() : Integer alarmPresentNum=" + alarmPresentNum);

        if (alarmPresentNum != null && alarmPresentNum > 0) {
            // The walk starts from the same OID the count was read from, so the first GET-NEXT
            // returns the entry that follows it.
            SnmpOID oidNextFirst = new SnmpOID(ibmOidProvider.getOidTrapsStatus());
            recrursionFind(oidNextFirst);
        }
	}
	
	/**
	 * Sends one GET-NEXT from oidNext and inspects varbind i of the reply. Each entry that is not
	 * an exit triggers a recursive GET-NEXT from the returned OID, so the table is walked by
	 * recursion, one request and one stack frame per entry. This level ends when the reply has no
	 * OID at index i or the OID contains EXIT_OID_SUFFIX.
	 */
	private void recrursionFind(SnmpOID oidNext) throws Exception {
        SnmpPDU recNextPdu = syncSendNext(oidNext);
        int i = 0;
        while (true) {
            SnmpOID gettedNextOid = recNextPdu.getObjectID(i);
            // exit condition
            if (gettedNextOid == null || gettedNextOid.toString().indexOf(EXIT_OID_SUFFIX) != -1) {
                break;
            }
            SnmpVar var = recNextPdu.getVariable(i);
            String oidValue = var.toString();
            // An output-off match breaks out of this level without logging or recursing further.
            // The other three matches fall through to logging and recursion, so several of them
            // can be set in one walk.
            if (oidValue != null && oidValue.indexOf(ibmOidProvider.getOidAlarmUpsOutputOff()) != -1) {
                isUpsAlarmUpsOutputOff = true;
                break;
            } else if (oidValue != null && oidValue.indexOf(ibmOidProvider.getOidAlarmBypassBad()) != -1) {
                isUpsAlarmBypassBad = true;
            } else if (oidValue != null && oidValue.indexOf(ibmOidProvider.getOidAlarmOnBattery()) != -1) {
                isUpsAlarmOnBattery = true;
            } else if (oidValue != null && oidValue.indexOf(ibmOidProvider.getOidAlarmInputBad()) != -1) {
                isUpsAlarmInputBad = true;
            }
            LogFile.getInstance().debug("IbmAlarmHandler : recrursionFind(SnmpOID oidNext) : oid" + i + " : value = "
                    + gettedNextOid + " : " + var.toString() + "," + var.getTypeString());
            recrursionFind(gettedNextOid);
            i++;
        }
    }
	
	private SnmpPDU syncSend(SnmpOID snmpOID) throws Exception {
        SnmpPDU recPdu = null;
        SnmpAPI snmpApi = SnmpSessionProviderDefault.instance().getSnmpApi();
        SnmpSession session = SnmpSessionProviderDefault.instance().getSnmpSession();
        SnmpPDU pdu = SnmpMTool.createGetPDU(snmpApi, session, new SnmpV1Entry(remoteIp, remotePort, community));
        pdu.addNull(snmpOID);
        // Two attempts: an exception on the first is swallowed and the send repeated, and only the
        // second attempt's exception is rethrown.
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
        return recPdu;
    }
	
	private SnmpPDU syncSendNext(SnmpOID snmpOID) throws Exception {
        SnmpPDU recPdu = null;
        SnmpSession session = SnmpSessionProviderDefault.instance().getSnmpSession();
        // Unlike syncSend, the host is resolved here, so an unresolvable address throws before any
        // request is sent.
        InetAddress target = InetAddress.getByName(remoteIp);
        SnmpPDU pdu = SnmpTool.createGetNextPDU(162, target, remotePort, community);
        pdu.addNull(snmpOID);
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
        return recPdu;
    }

	/**
	 * Null until getAlarms has read the count.
	 */
	public Integer getAlarmPresentNum() {
		return alarmPresentNum;
	}

	public void setAlarmPresentNum(Integer alarmPresentNum) {
		this.alarmPresentNum = alarmPresentNum;
	}

	public boolean isUpsAlarmBypassBad() {
		return isUpsAlarmBypassBad;
	}

	public void setUpsAlarmBypassBad(boolean isUpsAlarmBypassBad) {
		this.isUpsAlarmBypassBad = isUpsAlarmBypassBad;
	}

	public boolean isUpsAlarmOnBattery() {
		return isUpsAlarmOnBattery;
	}

	public void setUpsAlarmOnBattery(boolean isUpsAlarmOnBattery) {
		this.isUpsAlarmOnBattery = isUpsAlarmOnBattery;
	}

	public boolean isUpsAlarmInputBad() {
		return isUpsAlarmInputBad;
	}

	public void setUpsAlarmInputBad(boolean isUpsAlarmInputBad) {
		this.isUpsAlarmInputBad = isUpsAlarmInputBad;
	}

	public boolean isUpsAlarmUpsOutputOff() {
		return isUpsAlarmUpsOutputOff;
	}

	public void setUpsAlarmUpsOutputOff(boolean isUpsAlarmUpsOutputOff) {
		this.isUpsAlarmUpsOutputOff = isUpsAlarmUpsOutputOff;
	}	
}
