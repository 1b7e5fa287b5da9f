/*
 * Reads three text values from a device (product, reference number and version) through the
 * injected CopiFace driver, picking each one by a fixed numeric object id. Every getter runs the
 * same steps. It asks the driver to fill a 256-byte buffer and treats the returned int as the
 * count of valid bytes. CopiFace.ERROR_INT or a thrown RuntimeException becomes an empty string;
 * otherwise that many bytes are decoded. The driver is the only shared state, so the getters may
 * be called in any order.
 */
package brasanex.shut.upgrade.device.reader;

import brasanex.shut.upgrade.LogFile;
import brasanex.shut.upgrade.lib.CopiFace;

public class PduPortReaderImpl implements DataReader {

    /**
     * Set once by the constructor and never checked for null; a null driver makes each getter
     * return "" because the resulting NullPointerException is a RuntimeException caught around the
     * driver call.
     */
    private CopiFace driver;

    public PduPortReaderImpl(CopiFace driver){
        this.driver=driver;
    }
    @Override
    public String getProduct(){
        // Capacity matches the 256 limit passed to the driver; the decode below reads bytes 0 to
        // len-1, so it relies on the driver returning a length that fits this buffer.
        byte[] buf = new byte[256];
        String result = "";
        int objectId = 0xF809;
        int len = CopiFace.ERROR_INT;
        try {
            LogFile.getInstance().debug("PduPortReaderImpl : getProduct() : ObjectId Instruction=0xF809");
            LogFile.getInstance().debug("PduPortReaderImpl : getProduct() : get length : 11");
            // The returned int is treated below as the number of valid bytes in buf, or as failure
            // when it equals ERROR_INT.
            len=driver.getStringByObjectId(objectId, buf, 256);
            LogFile.getInstance().debug("PduPortReaderImpl : getProduct() : get length : 22");
        } catch (RuntimeException e1) {
            // Forcing the sentinel lets the single check below handle both a thrown exception and
            // an error return.
            len = CopiFace.ERROR_INT;
            LogFile.getInstance().error("PduPortReaderImpl : getProduct() : RuntimeException="+e1.toString());
        }
        // This failure path returns "" without logging, unlike the other two getters.
        if (len == CopiFace.ERROR_INT) {
            return "";
        }
        try {
            // Decodes as UTF-8, so len 5 turns buf[0..4] into a string built from those five
            // bytes; the broad catch also turns a len outside 0..256 into "" instead of an
            // exception.
            result = new String(buf, 0, len, "UTF-8");
        } catch (Exception e) {
            LogFile.getInstance().error("PduPortReaderImpl : getProduct() : Product : failed");
            return "";
        }
        LogFile.getInstance().info("PduPortReaderImpl : getProduct() : Product="+result);
        LogFile.getInstance().debug("PduPortReaderImpl : getProduct() : Product : finished");
        return result;
    }
    @Override
    public String getReferenceNumber(){
        LogFile.getInstance().debug("PduPortReaderImpl : getReferenceNumber() : begin");
        byte[] buf = new byte[256];
        String result = "";
        int objectId = 0xF82A;
        int len = CopiFace.ERROR_INT;
        try {
            LogFile.getInstance().debug("PduPortReaderImpl : getReferenceNumber() : get length : 11");
            LogFile.getInstance().debug("PduPortReaderImpl : getReferenceNumber() : ObjectId Instruction=0xF82A");
            len=driver.getStringByObjectId(objectId, buf, 256);
            LogFile.getInstance().debug("PduPortReaderImpl : getReferenceNumber() : get length : 22");
        } catch (RuntimeException e1) {
            len = CopiFace.ERROR_INT;
            LogFile.getInstance().error("PduPortReaderImpl : getReferenceNumber() : RuntimeException="+e1.toString());
        }
        LogFile.getInstance().debug("PduPortReaderImpl : getReferenceNumber() : 33");
        if (len == CopiFace.ERROR_INT) {
            LogFile.getInstance().error("PduPortReaderImpl : getReferenceNumber() : Reference Number : failed");
            return "";
        }
        LogFile.getInstance().debug("PduPortReaderImpl : getReferenceNumber() : 33");
        // Uses the platform default charset rather than UTF-8 and has no catch, so a length
        // outside the buffer throws to the caller.
        result = new String(buf, 0, len);
        LogFile.getInstance().info("PduPortReaderImpl : getReferenceNumber() : Reference Number="+result);
        LogFile.getInstance().debug("PduPortReaderImpl : getReferenceNumber() : Reference Number : finished");
        LogFile.getInstance().debug("PduPortReaderImpl : getReferenceNumber() : end");
        return result;
    }
    @Override
    public String getVersion(){
        LogFile.getInstance().debug("PduPortReaderImpl : getVersion() : begin");
        byte[] buf = new byte[256];
        String result = "";
        int objectId = 0xF80B;
        int len = CopiFace.ERROR_INT;
        try {
            LogFile.getInstance().debug("PduPortReaderImpl : getVersion() : ObjectId Instruction=0xF80B");
            LogFile.getInstance().debug("PduPortReaderImpl : getVersion() : get length : 11");
            len=driver.getStringByObjectId(objectId, buf, 256);
            LogFile.getInstance().debug("PduPortReaderImpl : getVersion() : get length : 22");
        } catch (RuntimeException e1) {
            len = CopiFace.ERROR_INT;
            LogFile.getInstance().error("PduPortReaderImpl : getVersion() : RuntimeException="+e1.toString());
        }
        LogFile.getInstance().debug("PduPortReaderImpl : getVersion() : 33");
        if (len == CopiFace.ERROR_INT) {
            LogFile.getInstance().error("PduPortReaderImpl : getVersion() : Version : failed");
            return "";
        }
        LogFile.getInstance().debug("PduPortReaderImpl : getVersion() : 44");
        // Same default-charset decode as getReferenceNumber.
        result = new String(buf, 0, len);
        LogFile.getInstance().info("PduPortReaderImpl : getVersion() : Version="+result);
        LogFile.getInstance().debug("PduPortReaderImpl : getVersion() : end");
        return result;
    }
}
