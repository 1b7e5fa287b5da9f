/*
 * Connects to a PDU through a CopiFace driver and fills the device column of a MesCompareTable
 * with product, reference number and version. The constructor builds the driver and two readers
 * that share it. search then polls for a reference number, trying the PDU reader first and then
 * the UPS reader, which replaces the PDU reader if it succeeds. readDeviceFirmware relies on
 * search and reports failure as message keys in error (no device) or error2 (missing reference
 * number or version). isBootLoader turns true once the product title contains BOOTLOADER and is
 * never reset.
 */
package brasanex.shut.upgrade.device;

import brasanex.log.Debug;
import brasanex.shut.upgrade.LogFile;
import brasanex.shut.upgrade.MesUtil;
import brasanex.shut.upgrade.device.reader.DataReader;
import brasanex.shut.upgrade.device.reader.PduPortReaderImpl;
import brasanex.shut.upgrade.device.reader.UpsPortReaderImpl;
import brasanex.shut.upgrade.gui.MesCompareTable;
import brasanex.shut.upgrade.lib.CopiFace;
import brasanex.tool.Tool;

public class MesPDUPort extends MesDeviceBase {
		private String referenceNumber = "";
		private CopiFace driver;
		private String error;
		private String error2;
		private boolean initOK;
		private DataReader pduDataReader;
		private DataReader upsDataReader;
		private boolean isBootLoader = false;
		
		public MesPDUPort() {
			driver = new CopiFace();
			init();
		}
		
		@Override
		public String getError() {
			return error;
		}
		@Override
		public String getError2() {
			return error2;
		}
		
		private void init() {
			LogFile.getInstance().debug("MesPDUPort : init() : begin");
			// isNewCopifaceNeeded comes from the base class; when it is set, the driver made in
			// the constructor is replaced before initialization.
			if(isNewCopifaceNeeded) {
				LogFile.getInstance().info("MesPDUPort : init() : give a new Copiface");
				driver = new CopiFace();
			}
			// An initialization failure is only logged; construction continues and both readers
			// are still built on this driver.
			if (!driver.initialize()) {
				LogFile.getInstance().error("init() : initalize error!!!");
			}
			LogFile.getInstance().debug("MesPDUPort : init() : inited");
			pduDataReader = new PduPortReaderImpl(driver);
			upsDataReader = new UpsPortReaderImpl(driver);
		}

	@Override
	public boolean readDeviceFirmware(MesCompareTable table) {
		String title = null;
		table.resetUpsMes();
		LogFile.getInstance().debug("===========Below logged by Alex.Morgan for PDU===========");
		LogFile.getInstance().debug("Begin get the PDU datas...");
		LogFile.getInstance().debug("MesPDUPort : readDeviceFirmware() : before search() : driver is null="
				+ (driver == null));
		if (search()) {
			title = pduDataReader.getProduct();
			if (title != null && title.indexOf("BOOTLOADER") != -1) {
				isBootLoader = true;
			}
			String refNum = referenceNumber;
			String version = "";
			// The version source depends on the base-class flag. With a new driver requested, a
			// normal title takes the version from the table's data-file column, while a bootloader
			// title leaves it empty, so that case returns false with get.ups.version.error.
			// Otherwise the device reader supplies the version.
			if (isNewCopifaceNeeded && !MesUtil.isBootLoader(title)) {
				LogFile.getInstance().debug("MesPDUPort : readDeviceFirmware () : get version if(isNewCopifaceNeeded && !MesUtil.isBootLoader(product))");
				version = table.getDataFile(MesCompareTable.ROW_VERSION);
			} else if (isNewCopifaceNeeded && MesUtil.isBootLoader(title)) {
				LogFile.getInstance().debug("MesPDUPort : readDeviceFirmware () : get version if(isNewCopifaceNeeded && MesUtil.isBootLoader(product))");
				version = "";
			} else {
				LogFile.getInstance().debug("MesPDUPort : readDeviceFirmware () : get version ,else");
				version = pduDataReader.getVersion();
			}
			LogFile.getInstance().debug("MesPDUPort : readDeviceFirmware () : version=" + version);
			table.setDataUps(MesCompareTable.ROW_PRODUCT, title);
			table.setDataUps(MesCompareTable.ROW_REFNUM, refNum);
			table.setDataUps(MesCompareTable.ROW_VERSION, version);
			table.setConnectType(0);
			// Returns true only when both values are non-empty. Otherwise error2 gets the key for
			// the missing value and the method falls through to false.
			if (refNum.length() > 0 && version.length() > 0) {
				return true;
			} else if (refNum.length() == 0) {
				error2 = "get.ups.ref.error";
				LogFile.getInstance().debug("MesUPSPort : readDeviceFirmware() : refrenceNumber : error2="+ error2);
			} else if (version.length() == 0) {
				error2 = "get.ups.version.error";
				LogFile.getInstance().debug("MesUPSPort : readDeviceFirmware() : version : error2=" + error2);
			}
		}
		return false;
	}

	/**
	 * Tries up to 10 times, sleeping 3.5 s after each miss, and from the third attempt on also
	 * gives up once more than 35 s have passed. With instant reads the cap never triggers. With
	 * reads of about 1 s each, the check at i=8 sees roughly 8*3.5+9 = 37 s and stops.
	 */
	private boolean search() {
		initOK = false;
		int i = 0;
		long startTime = System.currentTimeMillis();
		LogFile.getInstance().debug("MesPDUPort : readDeviceFirmware() : search() : before for");
		for (; i < 10; i++) {
			LogFile.getInstance().debug("MesPDUPort : readDeviceFirmware() : search() : for(,,) : begin");
			referenceNumber = pduDataReader.getReferenceNumber();
			LogFile.getInstance().debug("MesPDUPort : readDeviceFirmware() : search() : for(,,) : strRef=" + referenceNumber);
				LogFile.getInstance().debug("MesPDUPort : readDeviceFirmware() : search(): copi method find referenceNumber="+referenceNumber);
			// When the PDU reader finds nothing, the UPS reader is tried on the same driver. On
			// success it replaces pduDataReader for the rest of this object's life, so later
			// product and version reads go through it.
			if(referenceNumber == null || "".equals(referenceNumber)) {
				referenceNumber = upsDataReader.getReferenceNumber();
				LogFile.getInstance().debug("MesPDUPort : readDeviceFirmware() : search(): hid method find referenceNumber="+referenceNumber);
				if(referenceNumber != null && !"".equals(referenceNumber)) {
					pduDataReader = upsDataReader;
				}
			}
			
			//如果求得refnumber，则可以确认已和设备建立通讯
			if (referenceNumber != null && referenceNumber.length() > 0) {
				Debug.out.println("Connect get getReferenceNumber OK");
				LogFile.getInstance().debug(
						"MesPDUPort : readDeviceFirmware() : search() : for(,,) : skip out for loop");
				initOK = true;
				break;
			}
            long costTime = System.currentTimeMillis() - startTime;
            if(i>1 && costTime > 35*1000){//35s
                LogFile.getInstance().debug("MesPDUPort skip out search() after 35s; VS i="+i);
                break;
            }
			Tool.sleep(3500L);
			LogFile.getInstance().debug("MesPDUPort : search(): for(,,) loop : end : i=" + i);
		}
		// error is set only on failure and is not cleared by a later successful search.
		if(!initOK) {
		    error = "no.device";
		}
		LogFile.getInstance().debug("MesPDUPort : search(): end then return");
		return initOK;
	}

	@Override
	public DataReader getPduDataReader() {
		return pduDataReader;
	}

	@Override
	public boolean isBootLoader() {
		return isBootLoader;
	}
	
}
