/*
 * Builds a dotted property key for a device's progress-bar time from its device type, reference
 * number, connection type and, for some reference numbers, the targeted CPU. Callers set the
 * fields first; getKey rebuilds the key from scratch on every call.
 */
package brasanex.shut.upgrade.device;

import brasanex.shut.upgrade.MesUtil;

public class KeyMaker {

    public int getConnectType() {
        return connectType;
    }

    public void setConnectType(int connectType) {
        this.connectType = connectType;
    }

    public boolean isDSP() {
        return isDSP;
    }

    public void setDSP(boolean isDSP) {
        this.isDSP = isDSP;
    }

    public String getReferenceNumber() {
        return referenceNumber;
    }

    public void setReferenceNumber(String referenceNumber) {
        this.referenceNumber = referenceNumber;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * Worked example: deviceType 2, referenceNumber R, connectType 1 gives
     * UPS.R.USB.progressbar.time. A connectType outside 0 to 2 adds no segment, and a null
     * reference number is concatenated as the text null.
     */
    public String getKey() {
        key = "";
        // device types 1, 2 are UPS; 3, 4, 5 are PDU
        if (deviceType == 1 || deviceType == 2) {
            key = "UPS.";
        } else if (deviceType == 3 
        		|| deviceType == 4
        		|| deviceType == 5) {
            key = "PDU.";
        } else {
            key = "UNKNOWN.";
        }
        key += (referenceNumber + ".");
        if (connectType == 0) {
            key += "RS232.";
        } else if (connectType == 1) {
            key += "USB.";
        } else if (connectType == 2) {
            key += "SNMP.";
        }
        // The DSP or COMM segment is added only for reference numbers that MesUtil.have2CpuType
        // accepts, e.g. UPS.R.SNMP.DSP.progressbar.time.
        if (MesUtil.have2CpuType(referenceNumber)) {
            if (isDSP) {
                key += "DSP.";
            } else {
                key += "COMM.";
            }
        }
        key += "progressbar.time";
        return key;
    }

    private int deviceType;
    private String referenceNumber;
    private int connectType;
    private boolean isDSP;
    private String key;
}
