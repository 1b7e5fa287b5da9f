/*
 * Fills the UPS column of a MesCompareTable with product, reference number, version, connection
 * type and a Yes/No readiness value, all read through a UpsDataReader that shares the CopiFace
 * driver. The constructor initializes the driver and creates the reader once. Each
 * readDeviceFirmware call first runs search to confirm that a device answers, then reads each
 * string with retries and derives readiness from getReady. Failures leave a message key in error
 * or error2 for the caller.
 */
package brasanex.shut.upgrade.device;

import brasanex.log.Debug;
import brasanex.shut.upgrade.LogFile;
import brasanex.shut.upgrade.MesUtil;
import brasanex.shut.upgrade.device.reader.UpsDataReader;
import brasanex.shut.upgrade.device.reader.UpsPortReaderImpl;
import brasanex.shut.upgrade.gui.MesCompareTable;
import brasanex.shut.upgrade.lib.CopiFace;
import brasanex.tool.Tool;

// Reads the UPS firmware information through the CopiFace driver (RS232 or USB)
public class MesUPSPort extends MesDeviceBase {
    /**
     * Passed to the UpsPortReaderImpl in init, so the reader and this class use the same driver
     * instance.
     */
    private CopiFace driver;
    /**
     * Message key set by search when no device answers within its attempts.
     */
    private String error;
    /**
     * Message key set by readDeviceFirmware when the reference number or version comes back empty.
     */
    private String error2;
    private boolean initOK;
    private UpsDataReader dataReader;

    public MesUPSPort() {
        driver = new CopiFace();
        init();
    }

    private void init() {
        // A failed initialize is only logged and the reader is still created, so a missing device
        // shows up later as search returning false.
        if (!driver.initialize()) {
            Debug.out.println("initalize error!!!");
        }
        dataReader = new UpsPortReaderImpl(driver);
    }

    public String getError() {
        return this.error;
    }

    public String getError2() {
        return error2;
    }

    public boolean readDeviceFirmware(MesCompareTable table) {
        table.resetUpsMes();

        // below logged for debug
        LogFile.getInstance().debug(
                "===========Below logged by Alex.Doe for UPS===========");
        LogFile.getInstance().debug("Begin get the UPS datas...");

        String product;
        String refrenceNumber;
        String version;
        String ready;

        LogFile.getInstance().debug(
                "MesUPSPort : readDeviceFirmware() : before search() : driver is null="
                        + (driver == null));
        // If search fails, error already holds the no-device key and the table stays reset.
        if (!search())
            return false;
        LogFile.getInstance().debug(
                "MesUPSPort : readDeviceFirmware() : after search() : driver.testDevice()=" + driver.testDevice());

        // Each value is read up to three times, retrying only while the result is null or empty;
        // the third result is kept whatever it is.
        product = dataReader.getProduct();
        if (product == null || "".equals(product)) {
            product = dataReader.getProduct();
        }
        if (product == null || "".equals(product)) {
            product = dataReader.getProduct();
        }

        refrenceNumber = dataReader.getReferenceNumber();
        if (refrenceNumber == null || "".equals(refrenceNumber)) {
            refrenceNumber = dataReader.getReferenceNumber();
        }
        if (refrenceNumber == null || "".equals(refrenceNumber)) {
            refrenceNumber = dataReader.getReferenceNumber();
        }

        version = dataReader.getVersion();
        if (version == null || "".equals(version)) {
            version = dataReader.getVersion();
        }
        if (version == null || "".equals(version)) {
            version = dataReader.getVersion();
        }
        ready = getReady();

        table.setDataUps(MesCompareTable.ROW_PRODUCT, product);
        table.setDataUps(MesCompareTable.ROW_REFNUM, refrenceNumber);
        table.setDataUps(MesCompareTable.ROW_VERSION, version);
        String cilModule = dataReader.getCILModule();
        LogFile.getInstance().debug(
                "MesUPSPort : readDeviceFirmware() : search() : dataReader.getCILModule()=" + cilModule);
        // Connect type 1 is used for the module name CilUSB and 0 for anything else, matching the
        // USB and RS232 names in the log lines.
        if ("CilUSB".equals(cilModule)) {
            table.setConnectType(1);
            LogFile.getInstance().debug(
                    "MesUPSPort : readDeviceFirmware() : search() : ConnectType=Constants.CONNECT_TYPE_USB");
        } else {
            table.setConnectType(0);
            LogFile.getInstance().debug(
                    "MesUPSPort : readDeviceFirmware() : search() : ConnectType=Constants.CONNECT_TYPE_RS232");
        }
        // A bootloader product, or a version for which MesUtil.is2CpuDspCleared returns true, is
        // shown as ready even when getReady said No.
        if (!"Yes".equals(ready)) {
            if (MesUtil.isBootLoader(product) || MesUtil.is2CpuDspCleared(version)) {
                ready = "Yes";
            }
        }
        table.setDataUps(MesCompareTable.ROW_BYPASS, ready);
        // The table is already filled here, so a false return still leaves the read values in it.
        // The reference number is checked first, so when both values are empty error2 names the
        // reference.
        if (refrenceNumber.length() <= 0 || version.length() <= 0) {
            if (refrenceNumber.length() == 0) {
                error2 = "get.ups.ref.error";
                LogFile.getInstance().debug(
                        "MesUPSPort : readDeviceFirmware() : refrenceNumber : error2=" + error2);
            } else if (version.length() == 0) {
                error2 = "get.ups.version.error";
                LogFile.getInstance().debug(
                        "MesUPSPort : readDeviceFirmware() : version : error2=" + error2);
            }
            return false;
        }

        return true;
    }

    /**
     * Polls up to 10 times and stops at the first valid percent-load reading or non-empty
     * reference number. Each round sleeps 3500 ms (5000 * 7 / 10). From the third round on, the
     * loop also ends once more than 35000 ms have passed since the start, so slow reads can cut it
     * short.
     */
    private boolean search() {
        initOK = false;
        long beginTime = System.currentTimeMillis();
        for (int i = 0; i < 10; i++) {
            if (this.validInputVoltage()) {
                Debug.out.println("Connect get inputvoltage OK");
                initOK = true;
                break;
            }
            String strRef = dataReader.getReferenceNumber();
            if (strRef.length() > 0) {
                Debug.out.println("Connect get getRefNum OK");
                initOK = true;
                break;
            }
            long elapsed = System.currentTimeMillis() - beginTime;
            if (i > 1 && elapsed > 5000 * 7) {
                break;
            }
            Tool.sleep(5000 * 7 / 10);
        }
        if (!initOK) {
            this.error = "no.device";
        }
        return initOK;
    }
    /**
     * Uses the percent-load reading as a probe: any value other than CopiFace.ERROR_INT counts as
     * a reply, zero included.
     */
    private boolean validInputVoltage() {
        int value =dataReader.getPercentLoad();
        Debug.out.println("value="+value);
        if (value == CopiFace.ERROR_INT) {
            return false;
        }
        return true;
    }

    /**
     * Checks run in a fixed order and the first decisive one wins. Switchable 0 gives No, output
     * off 0 gives Yes, and a converter type equal to CopiFace.ERROR_INT gives No. A converter type
     * other than 1 needs bypass available equal to 1, else No. Finally an AC-failed value of 1
     * gives No, otherwise Yes. Example: switchable 1, output off 1, type 2, bypass 1, AC failed 0
     * yields Yes.
     */
    private String getReady() {

        LogFile.getInstance().debug(
                "MesUPSPort : readDeviceFirmware() : getReady() : begin");

        int switchable = dataReader.getSwitchable();
        if (switchable == 0) {
            LogFile
                    .getInstance()
                    .debug(
                            "MesUPSPort : readDeviceFirmware() : getReady() : ready=NO :because switchable == 0");
            return "No";
        }

        int outputoff = dataReader.getOutputOff();
        if (outputoff == 0) {
            LogFile
                    .getInstance()
                    .debug(
                            "MesUPSPort : readDeviceFirmware() : getReady() : ready=YES :because outputOff == 0");
            return "Yes";
        }

        int type = dataReader.getConverterType();
        if (type == CopiFace.ERROR_INT) {
            LogFile
                    .getInstance()
                    .debug(
                            "MesUPSPort : readDeviceFirmware() : getReady() : ready=NO :because getConverterType == -1000");
            return "No";
        }
        // Type 1 skips the bypass check and goes straight to the AC-failure check.
        if (type == 1) {
            LogFile
                    .getInstance()
                    .debug(
                            "MesUPSPort : readDeviceFirmware() : getReady() : ready=? :because getConverterType == 1 : offline device");
        } else {
            int value = dataReader.getByBassAvailable();
            if (value != 1) {
                LogFile
                        .getInstance()
                        .debug(
                                "MesUPSPort : readDeviceFirmware() : getReady() : ready=NO :because getConverterType != 1 : byBassAvailable !=1");
                return "No";
            }
        }
        int value = dataReader.getACEventsFailed();
        if (value == 1) {
            LogFile
                    .getInstance()
                    .debug(
                            "MesUPSPort : readDeviceFirmware() : getReady() : ready=NO :because getACEventsFailed = 1");
            return "No";
        }

        LogFile.getInstance().debug(
                "MesUPSPort : readDeviceFirmware() : getReady() : end");
        return "Yes";
    }

}
