/*
 * Reads identity strings, input and output status flags, and measurements from a UPS through the
 * injected CopiFace driver, addressing each value by a dotted HID path such as
 * "UPS.PowerSummary.iVersion". The product, reference number and version getters fill a 256-byte
 * buffer with getHidString, map a caught RuntimeException or CopiFace.ERROR_INT to "", and decode
 * the returned length. The integer getters hand back the result of getHidInteger unchanged, and
 * getACEventsFailed folds four input status flags into one value. The driver, set at construction,
 * is the only shared state.
 */
package brasanex.shut.upgrade.device.reader;

import brasanex.shut.upgrade.LogFile;
import brasanex.shut.upgrade.lib.CopiFace;

public class UpsPortReaderImpl implements UpsDataReader {

    /**
     * Set once by the constructor; every getter calls it and none checks it for null.
     */
    private CopiFace driver;

    public UpsPortReaderImpl(CopiFace driver){
        this.driver=driver;
    }
    @Override
    public String getProduct(){
    	String result = "";
    	byte[] buf = new byte[256];
    	String path = "UPS.PowerSummary.iProduct";
        int len = CopiFace.ERROR_INT;
        try {
            LogFile.getInstance().debug("UpsPortReaderImpl : getProduct() : get length : 11");
            // The returned int is used as the count of valid bytes in buf, or as failure when it
            // equals ERROR_INT.
            len = driver.getHidString(path, buf, 256);
            LogFile.getInstance().debug("UpsPortReaderImpl : getProduct() : get length : 22");
        } catch (RuntimeException e1) {
            // Mapping the exception to the sentinel lets the one check below cover both kinds of
            // failure.
            len = CopiFace.ERROR_INT;
            LogFile.getInstance().error("UpsPortReaderImpl : getProduct() : RuntimeException="+e1.toString());
        }
        if (len == CopiFace.ERROR_INT) {
            return "";
        }
        try {
            // Decodes as UTF-8; the catch also turns a length outside the buffer into "" instead
            // of an exception.
            result = new String(buf, 0, len, "UTF-8");
            LogFile.getInstance().debug("UpsPortReaderImpl : getProduct() : Product="+result);
            return result;
        } catch (Exception e) {
            LogFile.getInstance().error("UpsPortReaderImpl : getProduct() : Failed");
            return "";
        }
    }
    @Override
    public String getReferenceNumber(){
        String result = "";
        byte[] buf = new byte[256];
        String path = "UPS.PowerSummary.iReferenceNumber";
        int len = CopiFace.ERROR_INT;
        try {
        	LogFile.getInstance().debug("UpsPortReaderImpl : getReferenceNumber() : get length : 11");
            LogFile.getInstance().debug("UpsPortReaderImpl : getReferenceNumber() : Path Instruction="+path);
            len = driver.getHidString(path, buf, 256);
            LogFile.getInstance().debug("UpsPortReaderImpl : getReferenceNumber() : get length : 22");
        } catch (RuntimeException e1) {
            len = CopiFace.ERROR_INT;
            LogFile.getInstance().error("UpsPortReaderImpl : getReferenceNumber() : RuntimeException="+e1.toString());
        }
        if (len == CopiFace.ERROR_INT) {
        	LogFile.getInstance().error("UpsPortReaderImpl : getReferenceNumber() : Reference Number : failed");
            return "";
        }
        // Decodes with the platform default charset, not UTF-8, and without a catch.
        result = new String(buf, 0, len);
        LogFile.getInstance().info("UpsPortReaderImpl : getReferenceNumber() : ReferenceNumber="+result);
        return result;
    }
    @Override
    public String getVersion(){
    	String result = "";
    	String path = "UPS.PowerSummary.iVersion";
    	byte[] buf = new byte[256];
    	int len = CopiFace.ERROR_INT;
    	try {
    		LogFile.getInstance().debug("UpsPortReaderImpl : getVersion() : get length : 11");
    		len = driver.getHidString(path, buf, 256);
    		LogFile.getInstance().debug("UpsPortReaderImpl : getVersion() : get length : 22");
    	} catch (RuntimeException e1) {
    		len = CopiFace.ERROR_INT;
    		LogFile.getInstance().error("UpsPortReaderImpl : getVersion() : RuntimeException="+e1.toString());
    	}
    	if (len == CopiFace.ERROR_INT) {
            LogFile.getInstance().error("UpsPortReaderImpl : getVersion() : Version : failed");
            return "";
        }
        // Same default-charset decode as getReferenceNumber.
        result = new String(buf, 0, len);
        LogFile.getInstance().info("UpsPortReaderImpl : getVersion() : Version="+result);
        return result;
    }
    
    @Override
    public int getACEventsFailed() {
        // Overwritten on the first pass, since the path list is never empty.
        int value = 0;

        String[] ps = { "UPS.PowerConverter.Input[1].PresentStatus.VoltageTooHigh",
        "UPS.PowerConverter.Input[1].PresentStatus.VoltageTooLow",
        "UPS.PowerConverter.Input[1].PresentStatus.FrequencyOutOfRange",
        "UPS.PowerConverter.Input[1].PresentStatus.VoltageOutOfRange" };

        // stop at the first input status flag that is set
        for (int i = 0; i < ps.length; ++i) {
            // If no flag reads 1, the result is whatever the last path returned: reads 0,0,0,0
            // give 0, while reads 0,1 stop after two calls and give 1.
            value = driver.getHidInteger(ps[i]);
            // Only exactly 1 stops the scan; any other value is replaced by the next read until
            // the list runs out.
            if (value == 1) {
                break;
            }
        }

        return value;
    }

    @Override
    public int getByBassAvailable() {
        String path = "UPS.PowerConverter.Input[2].PresentStatus.Good";
        // Returned as read, with no try around the call, so a RuntimeException from the driver
        // reaches the caller.
        return driver.getHidInteger(path);
    }

    @Override
    public String getCILModule() {
    	byte[] buf = new byte[256];
        String path = "UPS.CILModule.Name";
        // Not wrapped in a try like the identity getters, so driver exceptions propagate; only
        // ERROR_INT is mapped to "", and the decode uses the default charset.
        int len = driver.getHidString(path, buf, 256);
        if (len == CopiFace.ERROR_INT) {
            return "";
        }
        return new String(buf, 0, len);
    }
    @Override
    public int getConverterType(){
    	String path = "UPS.PowerConverter.ConverterType";
    	LogFile.getInstance().debug("UpsPortReaderImpl : getConverterType() : Path Instruction="+path);
    	int value = driver.getHidInteger(path);
    	LogFile.getInstance().debug("UpsPortReaderImpl : getConverterType() : ConverterType="+value);
    	return value;
    }
    @Override
    public int getOutputOff(){
        String path = "UPS.PowerSummary.PresentStatus.Good";
        // The value of PresentStatus.Good is returned as is, with no inversion or range check
        // applied.
        int outputOff = driver.getHidInteger(path);
        LogFile.getInstance().debug("UpsPortReaderImpl : getOutputOff() : Path Instruction="+path);
        LogFile.getInstance().debug("UpsPortReaderImpl : getOutputOff() : PresentStatus.Good="+outputOff);
        return outputOff;
    }
    @Override
    public int getSwitchable(){
    	String path = "UPS.PowerSummary.PresentStatus.switchable";
    	LogFile.getInstance().debug("UpsPortReaderImpl : getSwitchable() : Path Instruction="+path);
    	// Returned as read; a driver exception is not caught here.
    	int switchable = driver.getHidInteger(path);
    	LogFile.getInstance().debug("UpsPortReaderImpl : getSwitchable() : switchable="+switchable);
    	return switchable;
    }
    @Override
    public int getInputVoltage(){
    	String path = "UPS.PowerConverter.Input[1].Voltage";
    	// Returned in whatever units the driver reports, with no scaling.
    	int value = driver.getHidInteger(path);
    	LogFile.getInstance().debug("UpsPortReaderImpl : getInputVoltage() : Path Instruction="+path);
    	LogFile.getInstance().debug("UpsPortReaderImpl : getInputVoltage() : InputVoltage="+value);
    	return value;
    }
	@Override
	public int getPercentLoad() {
        String path = "PowerSummary.PercentLoad";
        // Returned as read, like the other integer getters; the path is passed to the driver
        // exactly as written.
        int value = driver.getHidInteger(path);
        LogFile.getInstance().debug("UpsPortReaderImpl : getInputVoltage() : Path Instruction="+path);
        LogFile.getInstance().debug("UpsPortReaderImpl : getInputVoltage() : PercentLoad="+value);
        return value;
	}

}
