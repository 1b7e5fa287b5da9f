/*
 * Drives a firmware-upgrade dialog: it reads a firmware file into a comparison table, finds the
 * connected device over a serial port or a network card, runs an external upgrade command, and
 * then reads the device back to check the result. Button and window listeners start two worker
 * threads, one that only reads device information and one that runs the full upgrade, and both
 * guard on the shared running flag. The device type found on a port, the selected PDU port and the
 * result of the last command are kept between runs, so a later run can skip device discovery. A
 * timer thread updates the elapsed time and the progress bar while the timing flag is set. An
 * ordered pair of helpers saves and restores widget values when the dialog is rebuilt for a new
 * language.
 */
package brasanex.shut.upgrade.gui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import brasanex.cap.LangItem;
import brasanex.cap.ResourceStr;
import brasanex.log.Debug;
import brasanex.shut.upgrade.Factory;
import brasanex.shut.upgrade.GuiUtil;
import brasanex.shut.upgrade.LogFile;
import brasanex.shut.upgrade.MesFile;
import brasanex.shut.upgrade.MesUtil;
import brasanex.shut.upgrade.ToolCaption;
import brasanex.shut.upgrade.config.AutoCollectFile;
import brasanex.shut.upgrade.config.ConfigFile;
import brasanex.shut.upgrade.config.EraseTimeFile;
import brasanex.shut.upgrade.device.MesDevice;
import brasanex.shut.upgrade.device.MesPDUPort;
import brasanex.shut.upgrade.device.MesUPSSnmp;
import brasanex.shut.upgrade.device.TeOptionKeyMaker;
import brasanex.shut.upgrade.device.command.CommandSender;
import brasanex.shut.upgrade.device.command.Commander;
import brasanex.shut.upgrade.device.command.PortCommander;
import brasanex.shut.upgrade.device.command.SnmpCommander;
import brasanex.shut.upgrade.device.discriminator.DellPDUDiscriminator;
import brasanex.shut.upgrade.device.discriminator.Discriminator;
import brasanex.shut.upgrade.device.discriminator.IbmPDUDiscriminator;
import brasanex.shut.upgrade.device.discriminator.UPSDiscriminator;
import brasanex.shut.upgrade.device.discriminator.comport.ComPDUUtil;
import brasanex.shut.upgrade.gui.ibm.ComponentValues;
import brasanex.shut.upgrade.server.BilServer;
import brasanex.shut.upgrade.server.Server;
import brasanex.shut.upgrade.xml.CommunicationXML;
import brasanex.shut.upgrade.xml.XMLUtil;
import brasanex.tool.Strtool;
import brasanex.tool.Tool;

/**
 * Bridges the dialog widgets and the device and server layer, and is passed as the CommandSender
 * whenever the server is started or stopped.
 */
public class DialogBusiness implements CommandSender {

	/**
	 * The owning dialog, used as the parent of every message box and resized through
	 * setBoundsDynamic after layout changes.
	 */
	private BaseUpgradeDlg parent;

	private MesCompareTable table;
	private SpecialBar progressBar;
	private FileChooser chooser;
	private PanelRadio panelRadio;
	private PanelNMC panelNMC;
	private JPanel barPanel;
	private JLabel timerLabel;
	private FixButtonEx btUpsMes, btUpgrade, btClose, btTest;

	/**
	 * Path of the firmware file last loaded into the table; readFirmwareFile compares against it
	 * to skip reloading an unchanged path.
	 */
	private String firmwareFile = "";
	/**
	 * Accumulated output of the last upgrade command, one line per read, checked afterwards for
	 * card-access error text.
	 */
	private String cmdReply = "";
	/**
	 * Expected upgrade duration taken from the table; the timer divides by it to get the progress
	 * percentage, and the auto-collect step averages it with the measured time.
	 */
	private int upgradeSeconds;
	/**
	 * running locks the controls while a task works; timing keeps TimerTask looping; upgradeOk is
	 * set only when validation after the upgrade passes.
	 */
	private boolean upgradeOk, running, timing;
	/**
	 * -1 means no device type is known yet. A found type is kept across runs, so later runs may
	 * start the port server directly instead of repeating discovery.
	 */
	private int mesTypeByPort = -1; // Get mesType by port

	/**
	 * Set when the device-information task reads the device successfully. It lets the next upgrade
	 * keep that data and skip the first device read. The upgrade task clears it at its end, and
	 * the device-information button clears it before starting.
	 */
	private boolean isButtonUpsMessageExcuted = false;
	
	private boolean isIbmStyle = false;
	private JComboBox langCombo; // language combo box
	
	/**
	 * Holds the component references from before a language rebuild; saveToOld refills it so that
	 * handleBefore can read current widget values from it.
	 */
	private GuiObjects guiObjectsOld;
	private GuiObjects guiObjects;
	/**
	 * Snapshot of widget values taken by handleBefore and written back by handleAfter across a
	 * language change.
	 */
	private ComponentValues componentValues = new ComponentValues();

    // Flag if pass-through expired
	private boolean isPassThroughExpired = true;
	
	// Get selected Pdu port(working port)
	private String selectedPduPort = null;
	
	// UpgradeResult,default as COMMAND_NOT_EXCUTE
	private int upgradeResult = COMMAND_NOT_EXCUTE;
	

     /**
      * Stops the bridge server and ignores any exception, so callers can use it during shutdown
      * without handling errors.
      */
     public void stopBilServer() {
         try{
             new BilServer().stopBilServer(this);
         }catch(Exception ex){}
     }
     
     
    /**
     * Caches each widget from the current GuiObjects. Every later method works on these cached
     * references, not on whatever the GuiObjects holds later.
     */
    public DialogBusiness(BaseUpgradeDlg parent, GuiObjects guiComponentsOld, GuiObjects guiComponents, boolean isIbmStyle) {
		this.parent = parent;
		this.guiObjectsOld = guiComponentsOld;
		this.guiObjects = guiComponents;
		table = guiComponents.getTable();
		progressBar = guiComponents.getProgressBar();
		chooser = guiComponents.getChooser();
		panelRadio = guiComponents.getPanelRadio();
		panelNMC = guiComponents.getPanelNMC();

		barPanel = guiComponents.getBarPanel();
		timerLabel = guiComponents.getTimerLabel();

		btUpsMes = guiComponents.getBtUpsMes();
		btUpgrade = guiComponents.getBtUpgrade();
		btClose = guiComponents.getBtClose();
		btTest = guiComponents.getBtTest();
		
		this.isIbmStyle = isIbmStyle;
		this.langCombo = guiComponents.getLangCombo();
		
	}

	//-------------------------------- Dialog
	// --------------------------------
	private boolean readFirmwareFile(boolean force) {
		// An empty path, or one equal to the last loaded file, returns true without reading unless
		// force is set. The upgrade task always forces a reread, while the path listener does not.
		String pathFile = chooser.getPathFile();
		if (pathFile.length() == 0 || pathFile.equals(firmwareFile))
			if (!force)
				return true;
		// The path is recorded and the file columns are cleared before parsing, so a failed read
		// leaves the table with empty file data rather than data from the previous file.
		firmwareFile = pathFile;
		table.resetFileMes();

		// Read File
		if (pathFile == null || pathFile.trim().length() == 0) {
			// Reached on a forced call with a blank path; false makes the callers move focus back
			// to the file chooser.
			Tool.showMessage(parent, ToolCaption.getCaption("no.file"),
					ToolCaption.getShortTitle());
			return false;
		}
		try {
			// Reference number, version and channel are written to the table before they are
			// checked, so an incomplete file still shows what could be read.
			MesFile mesFile = new MesFile(pathFile);
			String s = mesFile.getReferenceNumber();
			String ver = mesFile.getVersion();
			table.setDataFile(MesCompareTable.ROW_REFNUM, s);
			table.setDataFile(MesCompareTable.ROW_VERSION, ver);
			table.setChannel(mesFile.getChannel());
			if (s.length() == 0 || ver.length() == 0) {
				Tool.showMessage(parent, ToolCaption.getCaption("file.format.error"), ToolCaption.getShortTitle());
				return false;
			}
		} catch (Exception ex) {
			// Any failure while parsing, not only a missing file, is reported with the same
			// no-file caption.
			Tool.showMessage(parent, ToolCaption.getCaption("no.file"), ToolCaption.getShortTitle());
			return false;
		}
		return true;
	}

	/**
	 * Asks the device to fill the UPS columns of the table. On success it also marks the last
	 * command as failed if the device reports boot-loader mode, which steers the next pass-through
	 * check toward the user-name probe.
	 */
	private boolean readDeviceFirmware(MesDevice mesDevice, boolean isErrorShowed) {
		if (mesDevice.readDeviceFirmware(table)) {
			// device is in boot loader: treat the last command as failed
			if(mesDevice.isBootLoader()) {
				upgradeResult = COMMAND_EXCUTE_FAIL;
			}
			return true;
		}
		// The retry loops after an upgrade pass false here, so failed attempts stay silent. The
		// first read passes true and shows the error caption, plus a second caption when the
		// device gives a second error key.
		if (isErrorShowed) {
			String error = ToolCaption.getCaption(mesDevice.getError());
			String key = mesDevice.getError2();
			if (key != null) {
				error += "\r\n" ;
				error += ToolCaption.getCaption(key);
			}
			Tool.showMessage(parent, error, ToolCaption.getShortTitle());
		}
		return false;
	}

	/**
	 * Shows the final outcome after an upgrade or a test run. A card-access failure found in the
	 * NMC command output takes priority over table validation, and the success message appears
	 * only when both checks pass.
	 */
	public void checkCmdReply() {
		// NMC card reported unreachable or unauthorized access
		if (panelRadio.isNMC()
				&& (cmdReply.indexOf("NMC card unreachable") >= 0 || cmdReply
						.indexOf("NMC card access unauthorized") >= 0)) {
			Tool.showMessage(parent, ToolCaption.getCaption("nmc.http.authentication.error"),
					ToolCaption.getShortTitle());
			return;
		}
		// Validation is done by the table comparing the device data read back with the firmware
		// file data.
		if (!validAfterUpgrade()) {
			Tool.showMessage(parent, ToolCaption.getCaption("upgrade.error.validate.data"),ToolCaption.getShortTitle());
			return;
		}
		Tool.showMessage(parent, ToolCaption.getCaption("upgrade.success"), ToolCaption.getShortTitle());
	}

	/**
	 * With the force option checked, the table's looser force check is used instead of the normal
	 * file-to-device comparison. Either check can show its own message and return false, which
	 * makes the upgrade task skip the command.
	 */
	public boolean validateUpgrade() {
		LogFile.getInstance().debug("Logged : DialogBusiness : validateUpgrade() : begin");
		if (panelRadio.isForce()) {
			LogFile.getInstance().debug("Logged : DialogBusiness : validateUpgrade() : isForce=true");
			if (!table.validDataForce(parent))
				return false;
		} else {
			LogFile.getInstance().debug("Logged : DialogBusiness : validateUpgrade() : isForce=false");
			if (!table.validData(parent))
				return false;
		}
		LogFile.getInstance().debug("Logged : DialogBusiness : validateUpgrade() : end");
		return true;
	}

	public boolean validAfterUpgrade() {
		if (!table.validDataAfterUpgrade())
			return false;
		return true;
	}

	//-------------------------------- Timer
	// --------------------------------
	public void initTimer() {
		// Clears upgradeOk along with the display, so a leftover success from an earlier run
		// cannot mark the progress bar complete.
		setUpgrateOk(false);
		timerLabel.setText("00:00");
		progressBar.setValue(0);
	}

	public void setTimer(String s) {
		timerLabel.setText(s);
	}

	public boolean getTiming() {
		return timing;
	}

	public void setTiming(boolean timing) {
		this.timing = timing;
	}

	public boolean getRunning() {
		return running;
	}

	/**
	 * Enables or disables every input control as a group while a task runs. The NMC panel is
	 * enabled only when idle and the NMC radio is selected.
	 */
	public void setRunning(boolean isRunning) {
		// Repeated calls with the same state return early, so nested setRunning(false) calls on
		// error paths do not repaint again.
		if (running == isRunning)
			return;
		running = isRunning;
		chooser.setEnable(!running);
		panelRadio.setEnable(!running);
		if (panelRadio.isNMC() && !running)
			panelNMC.setEnable(true);
		else
			panelNMC.setEnable(false);

		btUpsMes.setEnabled(!running);
		btUpgrade.setEnabled(!running);
		btClose.setEnabled(!running);
		if(isIbmStyle && langCombo != null){
			langCombo.setEnabled(!running);
		}
		repaintDlg();
	}

	/**
	 * Polls once per second until the timing flag is cleared, rewriting the elapsed-time label and
	 * the progress bar. It marks the bar complete only if upgradeOk is true when the loop exits.
	 */
	class TimerTask implements Runnable {

		private long start;

		public void run() {
			String s, sec, minute;
			int iSec, iMinute;
			Debug.out.println("TimerTask start");
			start = System.currentTimeMillis();
			while (getTiming()) {
				try {
					Thread.sleep(1000);
				} catch (Exception ex) {
				}
				// The elapsed time is measured from the thread's start. For example, 75 seconds
				// gives iMinute 1 and iSec 15, so the label reads 01:15.
				iSec = (int) ((System.currentTimeMillis() - start) / 1000);
				iMinute = iSec / 60;
				iSec = iSec % 60;

				minute = Strtool.right("0" + iMinute, 2);
				sec = Strtool.right("0" + iSec, 2);
				s = minute + ":" + sec;
				setTimer(s);
				// Percentage of the expected duration. With upgradeSeconds 600 and 75 seconds
				// elapsed, the value is 100*75/600 = 12 by integer division, and it can exceed 100
				// when the upgrade runs longer than expected.
				int value=(100*(iSec+iMinute*60)/upgradeSeconds);
				progressBar.setValue(value);
			}
			if (upgradeOk)
				progressBar.setCompleted();
			Debug.out.println("TimerTask end");
		}
	}

	//-------------------------------- Text
	// --------------------------------
	private void appendWarning(String warning) {
		appendWarning(warning, 0);
	}

	/**
	 * Writes the text to the log file at info level; it does not add it to any visible widget.
	 */
	private void appendWarning(String warning, int deep) {
		LogFile.getInstance().info(warning);
	}

	//-------------------------------- Cmd
	// --------------------------------
	public void exeCommand(String cmd) throws IOException {
		// Starts the command and returns at once, without waiting for the process or reading its
		// output.
		if (cmd == null || cmd.length() == 0)
			return;

		appendWarning("CMD : " + cmd, 1);
		Runtime runObj = Runtime.getRuntime();
		runObj.exec(cmd);
	}

	/**
	 * Runs the upgrade command, starts the progress timer and scans the
	 * command output for success and error messages.
	 */
	public int exeCommandInDetail(String cmd) throws Exception {
		// Starts the external upgrade command and the progress timer, then reads the command's
		// output line by line. The timer keeps running after this method returns until the caller
		// clears the timing flag.
		boolean cntTimerTask = false;
		int result = COMMAND_EXCUTE_FAIL;
		if (null != cmd && cmd.length() != 0) {

			// The reply is cleared for each command, so checkCmdReply only sees this run's output.
			cmdReply = "";

			appendWarning("CMD : " + cmd, 1);
			Runtime runObj = Runtime.getRuntime();
			Process progObj = runObj.exec(cmd);

			int numberForNmc = 0;
			if (cntTimerTask == false) {
				cntTimerTask = true;
				LogFile.getInstance().info("Progress bar start working!");
				// The timer thread is started as soon as the process launches, so the clock covers
				// the whole command run.
				Thread logicTimerTask = new Thread(new TimerTask());
				logicTimerTask.start();
			}

			InputStream inputStream = progObj.getInputStream();
			InputStreamReader inputStreamReader = new InputStreamReader(
					inputStream);
			BufferedReader buffReader = new BufferedReader(inputStreamReader);

			String strRead = "";
			MessageCenter messageCenter = new MessageCenter();
			// Reading stops at end of output, at an error line (which throws) or, in NMC mode, at
			// the second checksum-success line. The line that triggers a break or a throw is not
			// added to cmdReply.
			while ((strRead = buffReader.readLine()) != null) {

				appendWarning(strRead);

				if (panelRadio.isNMC()) { // NMC
					boolean isSuccessfulChecksum = messageCenter
							.isNmcSuccessfulChecksum(strRead);

					// In NMC mode, two checksum-success lines are needed before success is
					// declared; the first only increments the counter. Example: lines "checksum
					// ok", "sending", "checksum ok" give success on the third line.
					if (isSuccessfulChecksum) {
						numberForNmc++;
						if (2 == numberForNmc) {
							result = COMMAND_EXCUTE_SUCESS;
							break;
						}
					} else if (messageCenter.isNmcError(strRead)) {
						// Before the exception from the message center is thrown, upgradeResult is
						// set to failed so that the next run picks the user-name probe for the PDU
						// port.
						upgradeResult = COMMAND_EXCUTE_FAIL;
						throw messageCenter.getException();
					} else if (messageCenter.isError(strRead)) {
						upgradeResult = COMMAND_EXCUTE_FAIL;
						throw messageCenter.getException();
					} else if (messageCenter.isSuccessful(strRead)) {
						// A plain success line sets the result but does not stop reading, so a
						// later error line can still throw.
						result = COMMAND_EXCUTE_SUCESS;
					}
				} else { // Not NMC
					if (messageCenter.isError(strRead)) {
						upgradeResult = COMMAND_EXCUTE_FAIL;
						throw messageCenter.getException();
					} else if (messageCenter.isSuccessful(strRead)) {
						result = COMMAND_EXCUTE_SUCESS;
					}
				}

				cmdReply += strRead;
				cmdReply += '\n';
			}

			LogFile.getInstance().debug(
					"Logged : DialogBusiness : exeCommandEx(String command) : result="
							+ result);
			

			// remember the result of the last command
			upgradeResult = result;

			// When the output ends without any success line, the result stays failed and is also
			// stored in upgradeResult.
			return result;

		}
		return result;
	}

	/**
	 * Runs the full upgrade on its own thread in this order: checks, stop the server, find or
	 * reuse the device, read its information, validate, run the command, reread the device, record
	 * the timing, report. setRunning(true) is set only after the early checks, so those early
	 * returns leave the controls enabled.
	 */
	class UpgradeTask implements Runnable {

		public void run() {
			long allBegin = System.currentTimeMillis();
			LogFile.getInstance().debug("");
			LogFile.getInstance().debug("UpgradeTask");
			LogFile.getInstance().debug("DialogBusiness : UpgradeTask inner class : Thread : begin");
			// Second guard after the listener's check, because the thread starts some time after
			// the click.
			if (getRunning())
				return;

			// Device data from a successful device-information run is kept. Otherwise it is
			// cleared so that validation only uses data read by this run.
			if (!isButtonUpsMessageExcuted)
				table.resetUpsMes();
			// showConfirmMessage must return 0 to continue; any other answer cancels the forced
			// upgrade before anything else runs.
			if (panelRadio.isForce()) {
				int result = Tool.showConfirmMessage(parent, ToolCaption
						.getCaption("force.upgrade"), ToolCaption.getShortTitle());
				if (result != 0)
					return;
			}
			// The file is always reread here, even when the path is unchanged, so changes made to
			// the file on disk are picked up.
			if (!readFirmwareFile(true)) {
				chooser.requestFocus();
				return;
			}
			if (panelRadio.isNMC()) {
				if (!panelNMC.validNMC())
					return;
			}
			LogFile.getInstance().debug("DialogBusiness : UpgradeTask inner class : Thread : arrive 488");
			// From here on, the controls stay locked until one of the setRunning(false) calls on
			// the error paths or at the end.
			setRunning(true);
			Server upServer = new BilServer();

			// Stop BilServer;
			try {
				// Any running server is stopped first, so the later start calls begin from a known
				// state. A failure is shown but does not abort the upgrade.
				upServer.stopBilServer(DialogBusiness.this);
			} catch (Exception ex) {
				appendWarning(ex.getMessage(), 2);
				Tool.showMessage(parent, ex.getMessage(), ToolCaption
						.getShortTitle());
			}
			
			LogFile.getInstance().info("DialogBusiness : UpgradeTask inner class : to here 1 : stopserver : TakeTime="
					+ (System.currentTimeMillis() - allBegin));
			
			appendWarning("DialogBusiness : UpgradeTask inner class : Starting Server...");
			

			MesDevice mesDevice = null;
			if (panelRadio.isNMC()) { // NMC
				// NMC: Change to SNMP, Reset here
				XMLUtil.saveBauds(CommunicationXML.COM_BAUDS_NULL);
				try {
					upServer.startSnmpBilServer(DialogBusiness.this);
				} catch (Exception ex) {
					appendWarning(ex.getMessage(), 2);
					Tool.showMessage(parent, ex.getMessage(),
							ToolCaption.getShortTitle());
				}
				// The NMC path always uses device type 2 and skips port discovery. This type is
				// also stored in mesTypeByPort, so it stays there for later runs.
				mesTypeByPort = 2;
				
				mesDevice = Factory.getMesUPS(mesTypeByPort);
				((MesUPSSnmp) mesDevice).setRemoteIp(panelNMC.getIp());
				((MesUPSSnmp) mesDevice).setCommunity(panelNMC.getCommunity());
			} else { 
				
				// Not NMC
				LogFile.getInstance().info("DialogBusiness : UpgradeTask inner class : Thread : 9999999 selectedPduPort="+selectedPduPort);
				LogFile.getInstance().info("DialogBusiness : UpgradeTask inner class : Thread : 9999999 mesTypeByPort="+mesTypeByPort);
				
				// The pass-through state is probed only when an earlier run found a PDU port.
				// Otherwise isPassThroughExpired keeps its last value, which starts as true.
				if(selectedPduPort != null){// a PDU port has been found before
					LogFile.getInstance().info("DialogBusiness : UpgradeTask inner class : Thread : 9999999 COMMAND_EXCUTE_SUCESS = 1 vs COMMAND_NOT_EXCUTE=0 vs COMMAND_EXCUTE_FAIL = -1 upgradeResult="+upgradeResult);
					
					// After a command that did not fail, the port is probed for pass-through mode.
					// After a failed command, the user-name probe decides instead. The default
					// case is not executed, so the first branch is used.
					if(upgradeResult != COMMAND_EXCUTE_FAIL){
						isPassThroughExpired = !ComPDUUtil.isStillPasstruMode(selectedPduPort);
					}else{
						isPassThroughExpired = ComPDUUtil.isGetUserName(selectedPduPort);
					}
				}
				LogFile.getInstance().info("DialogBusiness : UpgradeTask inner class : Thread : 9999999 isPassThroughExpired="+isPassThroughExpired);
				
				// A known type is reused directly, except type 3 whose pass-through has expired.
				// For example, type 3 with pass-through still active skips discovery, while type 3
				// after expiry runs the full discovery.
				if( mesTypeByPort != -1 && (mesTypeByPort != 3 || !isPassThroughExpired) ){
					
					LogFile.getInstance().info("DialogBusiness : UpgradeTask inner class : Thread : 9999999 directly Get the information and Upgrade!");
					
					try {
						upServer.startPortBilServer(DialogBusiness.this);
					} catch (Exception ex) {
						setRunning(false);
						appendWarning(ex.getMessage(), 2);
						Tool.showMessage(parent, ex.getMessage(),
								ToolCaption.getShortTitle());
						return;
					}
					LogFile.getInstance().info("DialogBusiness : UpgradeTask inner class : to here 5 : directly start server: TakeTime="
							+ (System.currentTimeMillis() - allBegin));
				}else{

					// Discovery tries up to three detectors in turn, and each later one runs only
					// while the type is still -1. The first PDU detector runs only when the style
					// flag is off and the configuration is not the public version; the last PDU
					// detector runs only when the style flag is on.
					Discriminator discriminator = null;
					// Get COM bauds RS232
					if (!isIbmStyle && !ConfigFile.instance().isPublicVersion()) {
						XMLUtil.saveBauds(CommunicationXML.COM_BAUDS_9600);
						discriminator = new DellPDUDiscriminator();
					
						// This detector runs with 9600 bauds saved. When it finds a type, its
						// selected port is remembered for the pass-through checks of later runs.
						mesTypeByPort = discriminator.getMesType();	
						
						DellPDUDiscriminator dis = (DellPDUDiscriminator)discriminator;
						// only continue when a port was found
						if(mesTypeByPort != -1) {
							selectedPduPort = dis.getComPDUAll().getSelectedPduPort();
							try{
								upServer.stopBilServer(DialogBusiness.this);
								upServer.startPortBilServer(DialogBusiness.this);
							}catch(Exception ex){
								appendWarning(ex.getMessage(),2);
								Tool.showMessage(parent,ex.getMessage(),ToolCaption.getShortTitle());
							}
						}
					}
					LogFile.getInstance().info("DialogBusiness : UpgradeTask inner class : to here 2 : check DellPDUDiscriminator: TakeTime="
							+ (System.currentTimeMillis() - allBegin));
					
					// Get COM bauds RS232
					if (mesTypeByPort != -1) {
						// Types 3 and 4 keep 9600 bauds; every other found type resets the baud
						// setting before the server restarts.
						if (mesTypeByPort == 3 || mesTypeByPort == 4) {
							XMLUtil.saveBauds(CommunicationXML.COM_BAUDS_9600);
						}
	
						else {
							XMLUtil.saveBauds(CommunicationXML.COM_BAUDS_NULL);
						}
	
						try {
							upServer.stopBilServer(DialogBusiness.this);
							appendWarning("DialogBusiness : DeviceMesTask inner class : have found device type,first Start Server...");
							upServer.startPortBilServer(DialogBusiness.this);
						} catch (Exception ex) {
							appendWarning(ex.getMessage(), 2);
							Tool.showMessage(parent, ex.getMessage(),
									ToolCaption.getShortTitle());
						}
					} // if (mesTypeByPort != -1)
	
					// The UPS detector runs after the server has started with the baud setting
					// cleared, so it can talk to the device through the server.
					if (mesTypeByPort == -1) { // Second Get UPS type RS232
	
						try {
							XMLUtil.saveBauds(CommunicationXML.COM_BAUDS_NULL);
							upServer.startPortBilServer(DialogBusiness.this);
						} catch (Exception ex) {
							appendWarning(ex.getMessage(), 2);
							Tool.showMessage(parent, ex.getMessage(),
									ToolCaption.getShortTitle());
						}
						LogFile.getInstance().info("DialogBusiness : UpgradeTask inner class : to here 3 : start server: TakeTime="
								+ (System.currentTimeMillis() - allBegin));
						
						discriminator = new UPSDiscriminator();
						mesTypeByPort = discriminator.getMesType();
					} // if (mesTypeByPort == -1)
					LogFile.getInstance().info("DialogBusiness : UpgradeTask inner class : to here 4 : check UPSDiscriminator: TakeTime="
							+ (System.currentTimeMillis() - allBegin));
					// Need to check 3. ups type RS232
					if (mesTypeByPort == -1 && isIbmStyle) {
						// The last detector needs 9600 bauds and a restarted server before it
						// probes.
						try {
							XMLUtil.saveBauds(CommunicationXML.COM_BAUDS_9600);
							upServer.stopBilServer(DialogBusiness.this);
							upServer.startPortBilServer(DialogBusiness.this);
						} catch (Exception ex) {
							appendWarning(ex.getMessage(), 2);
							Tool.showMessage(parent, ex.getMessage(),
									ToolCaption.getShortTitle());
						}
						LogFile.getInstance().info("DialogBusiness : UpgradeTask inner class : to here 5 : start server: TakeTime="
								+ (System.currentTimeMillis() - allBegin));
						
						discriminator = new IbmPDUDiscriminator();
						mesTypeByPort = discriminator.getMesType();
					} // if (mesTypeByPort == -1)
	
					// No detector matched. The controls are unlocked, the user is told, and the
					// server is stopped before returning. mesTypeByPort stays -1, so the next run
					// repeats discovery.
					if (mesTypeByPort == -1) { // No device
																// found
						setRunning(false);
						String error = ToolCaption.getCaption("no.device");
						Tool.showMessage(parent, error, ToolCaption
								.getShortTitle());
						try {
							upServer.stopBilServer(DialogBusiness.this);
							LogFile.getInstance().debug("DialogBusiness : DeviceUpgradeTask inner class : Thread : stop BilServer for no device.");
						} catch (Exception ex) {
							appendWarning(ex.getMessage(), 2);
							Tool.showMessage(parent, ex.getMessage(),
									ToolCaption.getShortTitle());
						}
	
						return;
					}
				}
				
				long newCreateStart = System.currentTimeMillis();
				// The device object is created here only on the serial path; the NMC branch
				// already created and configured its own.
				mesDevice = Factory.getMesUPS(mesTypeByPort);
				long newCreateSpend = System.currentTimeMillis() - newCreateStart;
				LogFile.getInstance().info("DialogBusiness : UpgradeTask inner class : Factory.getMesUPS(mesTypeByPort) : TakeTime="
						+ newCreateSpend);
			}
			
			// The table gets the type first, so its validation and timing rules match the device
			// being upgraded.
			table.setMesTypeByPort(mesTypeByPort);
			LogFile.getInstance().info("DialogBusiness : UpgradeTask inner class : Thread : mesDevice.getClass()="
							+ mesDevice.getClass());

			boolean isCompleted = false;
			long upgradeStart = -1;
			try {
				long searchBegin = System.currentTimeMillis();
				
				appendWarning("DialogBusiness : UpgradeTask inner class : Reading device messages...");
				appendWarning("DialogBusiness : UpgradeTask inner class : Reading device messages...: isButtonUpsMessageExcuted=" + isButtonUpsMessageExcuted);
				
				// A successful earlier device-information run short-circuits the read, so the
				// device is not queried twice.
				if (isButtonUpsMessageExcuted || readDeviceFirmware(mesDevice, true)) {
					
					Debug.out.println("search time="+(System.currentTimeMillis() - searchBegin));
					LogFile.getInstance().info("DialogBusiness : UpgradeTask inner class : Thread : search time="
							+ (System.currentTimeMillis() - searchBegin));
					
					long time2go = System.currentTimeMillis() - allBegin;
					LogFile.getInstance().info("DialogBusiness : UpgradeTask inner class : to begin validateUpgrade() : TakeTime="
									+ time2go);

					if (validateUpgrade()) {
						// The expected duration is read after validation, when the table holds
						// both file and device data.
						upgradeSeconds = table.getUpgradeSeconds();
						appendWarning("DialogBusiness : UpgradeTask inner class : Start Upgrade...");
						appendWarning("DialogBusiness : UpgradeTask inner class : Please waiting....");

						// Timing is set before the timer is reset and repainted, so repaintDlg
						// makes the progress bar visible.
						setTiming(true);
						upgradeStart = System.currentTimeMillis();

						initTimer();
						repaintDlg();

						Debug.out.println(firmwareFile + ":len="
								+ firmwareFile.length());
						Commander cmderPort = new PortCommander();
						Commander cmderSnmp = new SnmpCommander();

						boolean isK5600OffLine = table.isK5600OffLine();
						String channel = table.getChannel();

						cmderPort.setIsK5600OffLine(isK5600OffLine);
						cmderPort.setChannel(channel);

						cmderSnmp.setIsK5600OffLine(isK5600OffLine);
						cmderSnmp.setChannel(channel);
						
						//Set flag of TE and old record time
						TeOptionKeyMaker teKeyMaker = new TeOptionKeyMaker();
						// The TE key comes from the device's reference number. EraseTimeFile looks
						// up the stored record for that key, and TeOptionKeyMaker derives the
						// needed flag and the time from the key and the record. Both builders get
						// the same values.
						teKeyMaker.setReferenceNumber(table.getDataUps(MesCompareTable.ROW_REFNUM));
						String currentKey = teKeyMaker.getKey();
						
						LogFile.getInstance().debug("DialogBusiness : UpgradeTask inner class : Thread : TeOptionKeyMaker.key="+currentKey);
						EraseTimeFile eraseTimeFile = new EraseTimeFile();
						String teRecord = eraseTimeFile.get(currentKey);
						boolean isTeNeeded = TeOptionKeyMaker.isTeNeeded(currentKey,teRecord);
						LogFile.getInstance().debug("DialogBusiness : UpgradeTask inner class : Thread : TeOptionKeyMaker.key.isneeded="+isTeNeeded);
						int teTime = TeOptionKeyMaker.getTeTime(currentKey,teRecord);
						LogFile.getInstance().debug("DialogBusiness : UpgradeTask inner class : Thread : TeOptionKeyMaker.key.number="+teTime);
						
						cmderPort.setTeNeeded(isTeNeeded);
						cmderSnmp.setTeNeeded(isTeNeeded);
						cmderPort.setTeTime(teTime);
						cmderSnmp.setTeTime(teTime);
						
						cmderPort.setFirmwareFile(firmwareFile);
						cmderSnmp.setFirmwareFile(firmwareFile);
						
						String cmd;
						// The SNMP builder also needs the card's address and credentials. The port
						// builder only needs the shared settings set above.
						if (panelRadio.isNMC()) {
							String NMC_IP = panelNMC.getIp();
							String NMC_User = panelNMC.getUser();
							String NMC_Password = panelNMC.getPassword();

							cmderSnmp.setIp(NMC_IP);
							cmderSnmp.setUser(NMC_User);
							cmderSnmp.setPassword(NMC_Password);

							cmd = cmderSnmp.getCommand();
						} else {
							cmd = cmderPort.getCommand();
						}

						time2go = System.currentTimeMillis() - allBegin;
						LogFile.getInstance().info("DialogBusiness : UpgradeTask inner class : to begin exeCommandInDetail(command) : TakeTime="
										+ time2go);

						// An error line in the output throws here, which skips the rereads and
						// goes straight to the catch block. The timer then stops and the message
						// is shown.
						int result = exeCommandInDetail(cmd);
						LogFile.getInstance().debug(
								"DialogBusiness : UpgradeTask inner class : Thread : arrvie exeCommandInDetail(command)");
						
						// A fixed pause before reading the device back. NMC adds 16 more seconds
						// and one more retry.
						Tool.sleep(1000 * 5);

						int max = 2;
						if (panelRadio.isNMC()) {
							// NMC needs more time
							Debug.out.println("isNMC!!!!!");
							Tool.sleep(16000);
							max++;
						}
						// The product row is read before any reread, so the boot-loader test below
						// uses the product value read before the rereads.
						String mesProduct = table.getDataUps(MesCompareTable.ROW_PRODUCT);

						// read the device information again, retrying a few times
						if (mesTypeByPort == 1
								|| table.getConnectType() == 1) {
							
							// Retries the read silently. Without NMC there are up to 2 attempts 4
							// seconds apart; with NMC there are up to 3 attempts 15 seconds apart.
							for (int i = 0; i < max; i++) {
								Debug.out.println("readUPSMes after Upgrade, times = "+ i);
								boolean isFinished = readDeviceFirmware(mesDevice, false); 
								if (isFinished) {
									break;
								}
								Tool.sleep(1000 * 4); 
								if (panelRadio.isNMC()) {
									Tool.sleep(1000 * 11);
								}
							}
							
						} else if (
										(result == COMMAND_EXCUTE_FAIL && (mesTypeByPort == 1
														&& table.getConnectType() == 0 || 
														(mesTypeByPort == 3 
																|| mesTypeByPort == 4))) 
														|| 
														MesUtil.isBootLoader(mesProduct)
														|| !validAfterUpgrade()	// upgrade failed
								) {		
							// Get UPS Information
							try {
								// Entered after a failed command on certain port types, when the
								// device is in its boot loader, or when validation fails. The
								// server is restarted after a 5-second wait before the device is
								// queried again.
								upServer.stopBilServer(DialogBusiness.this);
								appendWarning("DialogBusiness : DeviceMesTask inner class : Start Server... for UPS CONNECT_TYPE_RS232");
								Tool.sleep(1000 * 5);
								upServer.startPortBilServer(DialogBusiness.this); 
							} catch (Exception ex) {
								setRunning(false);
								appendWarning(ex.getMessage(), 2);
								Tool.showMessage(parent, ex.getMessage(),
										ToolCaption.getShortTitle());
							}

							// re-create the device object after the server restart
							mesDevice = Factory.getMesUPS(mesTypeByPort);
							if (mesDevice instanceof MesPDUPort) {
								LogFile.getInstance().info("DialogBusiness : readDeviceFirmware(MesDevice mesDevice, boolean isErrorShowed) : mesDevice.setIsNewCopifaceNeeded(true)");
								
								// A fresh device object is created because the server was
								// restarted. The PDU port variant is flagged to need a new
								// interface, and the SNMP variant gets the card address and
								// community again.
								mesDevice.setIsNewCopifaceNeeded(true);
							} else if (mesDevice instanceof MesUPSSnmp) {
								((MesUPSSnmp)mesDevice).setRemoteIp(panelNMC.getIp());
								((MesUPSSnmp)mesDevice).setCommunity(panelNMC.getCommunity());
							}

							Tool.sleep(1000 * 20);

							// This path allows two more attempts than the first loop. For example,
							// 4 attempts without NMC and 5 with NMC, after a 20-second settle
							// delay.
							max += 2;
							for (int i = 0; i < max; i++) {
								Debug.out.println("readUPSMes after Upgrade, times = "+ i);
								boolean isFinished = readDeviceFirmware(mesDevice, false);
								if (isFinished)
									break;
								Tool.sleep(1000 * 4);
								if (panelRadio.isNMC()) {
									Tool.sleep(1000 * 11);
								}
							}
						}

						// Success is decided only by the table comparison after the rereads.
						// isCompleted is still set on failure, so checkCmdReply reports the
						// outcome either way.
						if (validAfterUpgrade())
							upgradeOk = true;
						isCompleted = true;
					}
 					
				}				
			} catch (Exception exx) {
				// Stopping the timing flag here ends the timer thread, so the elapsed time stops
				// after an error. upgradeOk stays false, so the bar is not marked complete.
				setTiming(false);
				appendWarning(exx.getMessage(), 2);
				Tool.showMessage(parent, exx.getMessage(), ToolCaption
						.getShortTitle());
			}

			try {
				LogFile.getInstance().debug(
						"DialogBusiness : UpgradeTask inner class : Thread : mesDevice.stopBilServer(DialogBusiness.this) : begin");
				// The server is stopped on every path that reaches here, and the saved device data
				// is cleared so the next upgrade reads the device afresh.
				upServer.stopBilServer(DialogBusiness.this);
				isButtonUpsMessageExcuted = false;
				LogFile.getInstance().debug(
						"DialogBusiness : UpgradeTask inner class : Thread : mesDevice.stopBilServer(DialogBusiness.this) : end");
			} catch (Exception exx) {
				setTiming(false);
				appendWarning(exx.getMessage(), 2);
				Tool.showMessage(parent, exx.getMessage(), ToolCaption
						.getShortTitle());
			}

			// Clearing timing ends the TimerTask loop; the timer then marks the bar complete if
			// upgradeOk was set above.
			setTiming(false);

			long milliSec = -1;
			// upgradeStart stays -1 when validation never passed, so no duration is recorded and
			// the log mark gets -1.
			if (upgradeStart > 0) {
				milliSec = System.currentTimeMillis() - upgradeStart;

				if (upgradeOk) {
					int second = (int) (milliSec / 1000);
					// record the measured upgrade time
					String key = table.getKeyMaker().getKey();
					// With the table's value at 720, the measured seconds are stored as they are.
					// Otherwise the measured time is averaged with the stored estimate. For
					// example, a measured 300 and a stored 400 give (300+400)/2 = 350. A write
					// failure is ignored.
					if (upgradeSeconds == 720) {
						AutoCollectFile.instance().put(key, second + "");
					} else {
						int avaraged = (second + upgradeSeconds) / 2;
						AutoCollectFile.instance().put(key, avaraged + "");
					}
					try {
						AutoCollectFile.instance().write();
					} catch (Exception ex) {
					}
				}
			}
			LogFile.getInstance().printMark(milliSec);

			// The outcome dialog appears only when the command ran and the rereads finished
			// without an exception.
			if (isCompleted)
				checkCmdReply();

			setRunning(false);
			Debug.out.println("UpgradeTask End");
			LogFile.getInstance().debug(
					"DialogBusiness : UpgradeTask inner class : Thread : end");
			LogFile.getInstance().debug("UpgradeTask end");
			LogFile.getInstance().debug("");
		}

	}

	/**
	 * Reads device information without upgrading, on its own thread. It uses the same pass-through
	 * check and detector chain as the upgrade task, leaves the server stopped afterwards on the
	 * serial path, and sets the flag that lets the next upgrade reuse this data.
	 */
	class DeviceMesTask implements Runnable {

		public void run() {
			LogFile.getInstance().debug("");
			LogFile.getInstance().debug("DeviceMesTask");
			LogFile.getInstance().debug("DialogBusiness : DeviceMesTask inner class : Thread : begin");
			long allBegin = System.currentTimeMillis();
			// A run already in progress wins; this task returns without touching the table.
			if (getRunning())
				return;

			table.resetUpsMes();
			setRunning(true);

			Server server = new BilServer();
			MesDevice mesDevice = null;

			// The NMC path starts no port server and clears the baud setting. The card fields are
			// validated first, and on failure the controls are unlocked again.
			if (panelRadio.isNMC()) {
				XMLUtil.saveBauds(CommunicationXML.COM_BAUDS_NULL);

				Debug.out.println("user=" + panelNMC.getUser());
				Debug.out.println("password=******");

				// Valid NMC, before getUpsMes(NMC)
	            if(!panelNMC.validNMC()) {
	                setRunning(false);
	                return;
	            }
	            
				// Type 2 is used for the card, but unlike the upgrade task this path does not
				// store it in mesTypeByPort.
				mesDevice = Factory.getMesUPS(2);
				((MesUPSSnmp) mesDevice).setRemoteIp(panelNMC.getIp());
				((MesUPSSnmp) mesDevice).setCommunity(panelNMC.getCommunity());
			} else {
				
				// Not NMC
				LogFile.getInstance().info("DialogBusiness : DeviceMesTask inner class : Thread : 9999999 selectedPduPort="+selectedPduPort);
				
				// Same pass-through decision as in the upgrade task, based on the remembered port
				// and the result of the last command.
				if(selectedPduPort != null){// a PDU port has been found before
					LogFile.getInstance().info("DialogBusiness : DeviceMesTask inner class : Thread : 9999999 COMMAND_EXCUTE_SUCESS = 1 vs COMMAND_NOT_EXCUTE=0 vs COMMAND_EXCUTE_FAIL = -1 upgradeResult="+upgradeResult);
				
					if(upgradeResult != COMMAND_EXCUTE_FAIL){
						isPassThroughExpired = !ComPDUUtil.isStillPasstruMode(selectedPduPort);
					}else{
						isPassThroughExpired = ComPDUUtil.isGetUserName(selectedPduPort);
					}
				}
				
				LogFile.getInstance().info("DialogBusiness : DeviceMesTask inner class : Thread : 9999999 isPassThroughExpired="+isPassThroughExpired);
				LogFile.getInstance().info("DialogBusiness : DeviceMesTask inner class : Thread : 9999999 mesTypeByPort="+mesTypeByPort);
				
				// A known type, other than type 3 with expired pass-through, goes straight to
				// starting the port server; a start failure unlocks the controls and returns.
				if(mesTypeByPort != -1 && (mesTypeByPort != 3 || !isPassThroughExpired)){
					LogFile.getInstance().info("DialogBusiness : DeviceMesTask inner class : Thread : 9999999 directly Get the information!");
					try {
						server.startPortBilServer(DialogBusiness.this);
					} catch (Exception ex) {
						setRunning(false);
						appendWarning(ex.getMessage(), 2);
						Tool.showMessage(parent, ex.getMessage(),
								ToolCaption.getShortTitle());
						return;
					}
					LogFile.getInstance().info("DialogBusiness : DeviceMesTask inner class : to here 5 : directly start server: TakeTime="
							+ (System.currentTimeMillis() - allBegin));
				}else{
					
					Discriminator discriminator = null;
					if(mesTypeByPort == 3 && (mesTypeByPort != 3 || !isPassThroughExpired)){
						LogFile.getInstance().info("DialogBusiness : UpgradeTask inner class : Thread : 9999999 directly Get the information");
					}else if (!isIbmStyle && !ConfigFile.instance().isPublicVersion()) {
						// Unlike the upgrade task, a type found here is not followed by a baud
						// change by type and a second restart; the server is restarted only once
						// with 9600 bauds.
						XMLUtil.saveBauds(CommunicationXML.COM_BAUDS_9600);
						discriminator = new DellPDUDiscriminator();
						mesTypeByPort = discriminator.getMesType();
						
						DellPDUDiscriminator dis = (DellPDUDiscriminator)discriminator;
						if(mesTypeByPort != -1) {
							selectedPduPort = dis.getComPDUAll().getSelectedPduPort();
							try{
								server.stopBilServer(DialogBusiness.this);
								server.startPortBilServer(DialogBusiness.this);
							}catch(Exception ex){
								appendWarning(ex.getMessage(),2);
								Tool.showMessage(parent,ex.getMessage(),ToolCaption.getShortTitle());
							}
						}
					} 
					
					// 2. ups RS232 First Start Server: heartbeat
					if (mesTypeByPort == -1) {

						// The server is restarted with the baud setting cleared before the UPS
						// detector probes the port.
						try {
							XMLUtil.saveBauds(CommunicationXML.COM_BAUDS_NULL);
							server.stopBilServer(DialogBusiness.this);
							
							appendWarning("DialogBusiness : DeviceMesTask inner class : Start Server...");
							server.startPortBilServer(DialogBusiness.this);
						} catch (Exception ex) {
							appendWarning(ex.getMessage(), 2);
							Tool.showMessage(parent, ex.getMessage(),ToolCaption.getShortTitle());
						}
						discriminator = new UPSDiscriminator();
						mesTypeByPort = discriminator.getMesType();
					} // if (mesTypeByPort == -1)

					// 3. ups RS232 Second Start Server: press return
					if (mesTypeByPort == -1 && isIbmStyle == true) {
						try {
							XMLUtil.saveBauds(CommunicationXML.COM_BAUDS_9600);
							server.stopBilServer(DialogBusiness.this);
							
							appendWarning("DialogBusiness : DeviceMesTask inner class : Start Server...");
							server.startPortBilServer(DialogBusiness.this);
						} catch (Exception ex) {
							appendWarning(ex.getMessage(), 2);
							Tool.showMessage(parent, ex.getMessage(),ToolCaption.getShortTitle());
						}
						discriminator = new IbmPDUDiscriminator();
						mesTypeByPort = discriminator.getMesType();
					} // if (mesTypeByPort == -1)

					// No detector matched. The message is shown and the server is stopped before
					// the controls are unlocked, and mesTypeByPort stays -1 so the next request
					// repeats discovery.
					if (mesTypeByPort == -1) { // No device found
						String error = ToolCaption.getCaption("no.device");
						Tool.showMessage(parent, error, ToolCaption
								.getShortTitle());
						try {
							server.stopBilServer(DialogBusiness.this);
							LogFile.getInstance().debug("DialogBusiness : DeviceMesTask inner class : Thread : stop BilServer for no device.");
						} catch (Exception ex) {
							appendWarning(ex.getMessage(), 2);
							Tool.showMessage(parent, ex.getMessage(),ToolCaption.getShortTitle());
						}

						setRunning(false);
						return;
					}
				}
				
				// UPS device process
				table.setMesTypeByPort(mesTypeByPort);
				LogFile.getInstance().info("DialogBusiness : DeviceMesTask inner class : Thread : mesTypeByPort="+ mesTypeByPort);
				// The found type is stored in the table before the device object is created, just
				// as the upgrade task does.
				mesDevice = Factory.getMesUPS(mesTypeByPort);
			}
			LogFile.getInstance().info("DialogBusiness : DeviceMesTask inner class : Thread : mesUps.getClass()="
							+ mesDevice.getClass());

			try {
				appendWarning("DialogBusiness : DeviceMesTask inner class : Reading device messages...");

				// Before Get UPS Information,BilServer have start
				if (readDeviceFirmware(mesDevice, true)) {
					// Only a successful read sets the flag. A failed read shows its error through
					// readDeviceFirmware, and the next upgrade then reads the device itself.
					isButtonUpsMessageExcuted = true;
				}
			} catch (Exception ex) {
				appendWarning(ex.getMessage(), 2);
				Tool.showMessage(parent, ex.getMessage(), ToolCaption
						.getShortTitle());
			}
			LogFile.getInstance().debug(
					"DialogBusiness : DeviceMesTask inner class : Thread : read device information end");
			try {
				// The server is stopped only on the serial path, because the NMC path never
				// started it.
				if (!panelRadio.isNMC()) {
					server.stopBilServer(DialogBusiness.this);
					LogFile.getInstance().debug(
							"DialogBusiness : DeviceMesTask inner class : Thread : stop BilServer 2");
				}
			} catch (Exception ex) {
				appendWarning(ex.getMessage(), 2);
				Tool.showMessage(parent, ex.getMessage(), ToolCaption.getShortTitle());
			}

			setRunning(false);

			LogFile.getInstance().debug("DialogBusiness : DeviceMesTask inner class : Thread : end");
			LogFile.getInstance().debug("DeviceMesTask end");
			LogFile.getInstance().debug("");

		} // run

	}

	//-------------------------------- Listener
	// --------------------------------
	class PathFileListener implements ActionListener {
		/**
		 * Loads the chosen file without forcing; an unchanged or empty path is accepted as it is,
		 * and a failed read moves focus back to the chooser.
		 */
		public void actionPerformed(ActionEvent e) {
			if (!readFirmwareFile(false))
				chooser.requestFocus();
		}
	}

	class RadioListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// The radio panel also reports language changes through this action command; they only
			// relabel and repaint, and keep the device data.
			if ("santLangChanged".equals(e.getActionCommand())) {
				languageChanged();
				repaintDlg();
			} else {
				// A change of connection mode enables the NMC fields only for the card option and
				// clears device data read over the other connection.
				PanelRadio radio = (PanelRadio) e.getSource();
				panelNMC.setEnable(radio.isNMC());

				Debug.out.println("Radio changed");
				table.resetUpsMes();

			}
		}
	}

	class DetailListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// Toggles the NMC detail section; repaintDlg applies the new state and resizes the
			// dialog.
			boolean showDetail = !panelNMC.getDetailShowed();
			panelNMC.setDetailShowed(showDetail);
			repaintDlg();
		}
	}

	class LanguageChangedListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			
			// Values are captured before the first panel is emptied, because removeAll discards
			// the widgets they are read from.
			handleBefore();
			
			// The content pane must contain a component named firstPanel, and parent must be an
			// IbmUpgradeDlg, or the casts below fail.
			JPanel firstPanel = (JPanel)GuiUtil.getComponent(parent.getContentPane().getComponents(), "firstPanel");
            firstPanel.removeAll();
            firstPanel.repaint();
            firstPanel.revalidate();
            
    		LangItem lang = (LangItem)langCombo.getSelectedItem();
    		// The chosen language key is saved and written to the configuration; a write failure
    		// is logged and the rebuild continues.
    		ConfigFile.instance().put("default.language", lang.getLangKey());
    		try {
    			ConfigFile.instance().write();
    		} catch (Exception ex) {
    			LogFile.getInstance().error("DialogBusiness : LanguageChangedListener : Exception:"+ex.toString());
    		}
    		
    		// A new sub panel is built inside the dialog, and showIt displays it before the
    		// captured values are written back into the new widgets.
    		JPanel panel = ((IbmUpgradeDlg)parent).new SubPanel();
            firstPanel.setLayout(new BorderLayout());
            panel.setName("subPanel");
            firstPanel.add(panel,BorderLayout.CENTER);
            
    		((IbmUpgradeDlg)parent).showIt();
    		
    		handleAfter();
    	}
	}
	
	private void handleBefore(){
		// A fresh snapshot is made on each change, so values from an earlier language switch are
		// not carried over.
		componentValues = new ComponentValues();
        // saveToOld points guiObjectsOld at the current components first, so the snapshot below
        // reads the values the user sees now.
        saveToOld(guiObjectsOld,guiObjects);
        
        // Captures text, selection, foreground colour and editability, plus both table columns for
        // the four rows.
        if(guiObjectsOld != null){
        // File Chooser Value
        componentValues.setFileChooserValue(guiObjectsOld.getChooser().getPathFile());
        
        // Radio
        componentValues.setRadioRs232Selected(guiObjectsOld.getPanelRadio().getRadioRs232().isSelected());
        componentValues.setRadioRs232Color(guiObjectsOld.getPanelRadio().getRadioRs232().getForeground());
        componentValues.setRadioSnmpSelected(guiObjectsOld.getPanelRadio().getRadioSnmp().isSelected());
        componentValues.setRadioSnmpColor(guiObjectsOld.getPanelRadio().getRadioSnmp().getForeground());
        
        componentValues.setCheckBoxforceChecked(guiObjectsOld.getPanelRadio().getCheckBoxforce().isSelected());
        
        
        componentValues.setRadioOldSelection(guiObjectsOld.getPanelRadio().getRadioOldSelection());
        
        //NMC
        componentValues.setNmcIPValue(guiObjectsOld.getPanelNMC().getTextEditIp().getText());
        componentValues.setNmcCommunityValue(guiObjectsOld.getPanelNMC().getTextEditCommunity().getText());
        componentValues.setNmcUserValue(guiObjectsOld.getPanelNMC().getTextEditUser().getText());
        componentValues.setNmcPasswordValue(guiObjectsOld.getPanelNMC().getTextEditPassword().getText());
        componentValues.setNmcIPEnabled(guiObjectsOld.getPanelNMC().getTextEditIp().isEditable());
        componentValues.setNmcCommunityEnabled(guiObjectsOld.getPanelNMC().getTextEditCommunity().isEditable());
        componentValues.setNmcUserEnabled(guiObjectsOld.getPanelNMC().getTextEditUser().isEditable());
        componentValues.setNmcPasswordEnabled(guiObjectsOld.getPanelNMC().getTextEditPassword().isEditable());
        
        // Table
        componentValues.setUpsProduct(guiObjectsOld.getTable().getDataUps(MesCompareTable.ROW_PRODUCT));
        componentValues.setUpsRefrenceNumber(guiObjectsOld.getTable().getDataUps(MesCompareTable.ROW_REFNUM));
        componentValues.setUpsVersion(guiObjectsOld.getTable().getDataUps(MesCompareTable.ROW_VERSION));
        componentValues.setUpsPassed(guiObjectsOld.getTable().getDataUps(MesCompareTable.ROW_BYPASS));
        
        componentValues.setFileProduct(guiObjectsOld.getTable().getDataFile(MesCompareTable.ROW_PRODUCT));
        componentValues.setFileRefrenceNumber(guiObjectsOld.getTable().getDataFile(MesCompareTable.ROW_REFNUM));
        componentValues.setFileVersion(guiObjectsOld.getTable().getDataFile(MesCompareTable.ROW_VERSION));
        componentValues.setFilePassed(guiObjectsOld.getTable().getDataFile(MesCompareTable.ROW_BYPASS));
        }
	}
	
	/**
	 * Writes the snapshot into the widgets that the parent now holds. It must run after
	 * handleBefore and after the new panel is built.
	 */
	private void handleAfter(){
		// File Chooser Value
        ((IbmUpgradeDlg)parent).getGuiObjects().getChooser().getTxtEditor().setText(componentValues.getFileChooserValue());
        
        // Radio
        ((IbmUpgradeDlg)parent).getGuiObjects().getPanelRadio().getRadioRs232().setSelected(componentValues.isRadioRs232Selected());
        ((IbmUpgradeDlg)parent).getGuiObjects().getPanelRadio().getRadioRs232().setForeground(componentValues.getRadioRs232Color());
        ((IbmUpgradeDlg)parent).getGuiObjects().getPanelRadio().getRadioSnmp().setSelected(componentValues.isRadioSnmpSelected());
        ((IbmUpgradeDlg)parent).getGuiObjects().getPanelRadio().getRadioSnmp().setForeground(componentValues.getRadioSnmpColor());
        
        ((IbmUpgradeDlg)parent).getGuiObjects().getPanelRadio().getCheckBoxforce().setSelected(componentValues.isCheckBoxforceChecked());
        
        ((IbmUpgradeDlg)parent).getGuiObjects().getPanelRadio().setRadioOldSelection(componentValues.getRadioOldSelection());
        
        //NMC
        ((IbmUpgradeDlg)parent).getGuiObjects().getPanelNMC().getTextEditIp().setText(componentValues.getNmcIPValue());
        ((IbmUpgradeDlg)parent).getGuiObjects().getPanelNMC().getTextEditCommunity().setText(componentValues.getNmcCommunityValue());
        ((IbmUpgradeDlg)parent).getGuiObjects().getPanelNMC().getTextEditUser().setText(componentValues.getNmcUserValue());
        ((IbmUpgradeDlg)parent).getGuiObjects().getPanelNMC().getTextEditPassword().setText(componentValues.getNmcPasswordValue());
        ((IbmUpgradeDlg)parent).getGuiObjects().getPanelNMC().getTextEditIp().setEditable(componentValues.isNmcIPEnabled());
        ((IbmUpgradeDlg)parent).getGuiObjects().getPanelNMC().getTextEditCommunity().setEditable(componentValues.isNmcCommunityEnabled());
        ((IbmUpgradeDlg)parent).getGuiObjects().getPanelNMC().getTextEditUser().setEditable(componentValues.isNmcUserEnabled());
        ((IbmUpgradeDlg)parent).getGuiObjects().getPanelNMC().getTextEditPassword().setEditable(componentValues.isNmcPasswordEnabled());
        
        // Table
        ((IbmUpgradeDlg)parent).getGuiObjects().getTable().setDataUps(MesCompareTable.ROW_PRODUCT,componentValues.getUpsProduct());
        ((IbmUpgradeDlg)parent).getGuiObjects().getTable().setDataUps(MesCompareTable.ROW_REFNUM,componentValues.getUpsRefrenceNumber());
        ((IbmUpgradeDlg)parent).getGuiObjects().getTable().setDataUps(MesCompareTable.ROW_VERSION,componentValues.getUpsVersion());
        ((IbmUpgradeDlg)parent).getGuiObjects().getTable().setDataUps(MesCompareTable.ROW_BYPASS,componentValues.getUpsPassed());
        
        ((IbmUpgradeDlg)parent).getGuiObjects().getTable().setDataFile(MesCompareTable.ROW_PRODUCT,componentValues.getFileProduct());
        ((IbmUpgradeDlg)parent).getGuiObjects().getTable().setDataFile(MesCompareTable.ROW_REFNUM,componentValues.getFileRefrenceNumber());
        ((IbmUpgradeDlg)parent).getGuiObjects().getTable().setDataFile(MesCompareTable.ROW_VERSION,componentValues.getFileVersion());
        ((IbmUpgradeDlg)parent).getGuiObjects().getTable().setDataFile(MesCompareTable.ROW_BYPASS,componentValues.getFilePassed());
	}
	
	/**
	 * Copies component references, not values, from the current set into the old set; a null
	 * current set leaves the old set unchanged.
	 */
	public void saveToOld(GuiObjects guiObjectsOld, GuiObjects guiObjects){
		if(guiObjects != null){
			guiObjectsOld.setTable(guiObjects.getTable());
	        guiObjectsOld.setProgressBar(guiObjects.getProgressBar());
	        guiObjectsOld.setChooser(guiObjects.getChooser());
	        guiObjectsOld.setPanelRadio(guiObjects.getPanelRadio());
	        guiObjectsOld.setPanelNMC(guiObjects.getPanelNMC());
	        guiObjectsOld.setBarPanel(guiObjects.getBarPanel());
	        guiObjectsOld.setTimerLabel(guiObjects.getTimerLabel());
	        guiObjectsOld.setArea(guiObjects.getArea());
	        guiObjectsOld.setScrollArea(guiObjects.getScrollArea());
	        guiObjectsOld.setSplit(guiObjects.getSplit());
	        guiObjectsOld.setBtUpsMes(guiObjects.getBtUpsMes());
	        guiObjectsOld.setBtUpgrade(guiObjects.getBtUpgrade());
	        guiObjectsOld.setBtClear(guiObjects.getBtClear());
	        guiObjectsOld.setBtClose(guiObjects.getBtClose());
	        guiObjectsOld.setBtTest(guiObjects.getBtTest());
	        guiObjectsOld.setLangCombo(guiObjects.getLangCombo());
		}
	}

	public void languageChanged() {
		// Relabels the cached widgets from the current resource strings and refreshes the table
		// captions; the test button and the language combo are not relabeled here.
		ResourceStr resStr = ToolCaption.getResource();
		chooser.languageChanged(resStr);
		panelRadio.languageChanged(resStr);
		panelNMC.languageChanged(resStr);

		btUpsMes.languageChanged(resStr);
		btUpgrade.languageChanged(resStr);
		btClose.languageChanged(resStr);

		table.tableChangedCaption();
	}

	public void repaintDlg() {
		// The NMC detail state is saved first and applied again, together with fresh captions,
		// before the parent resizes itself.
		boolean showNmcDetail = panelNMC.getDetailShowed();
		
		// The progress bar and its panel are visible only while timing is on, so every start or
		// stop of timing needs a repaint afterwards.
		progressBar.setVisible(getTiming());
		barPanel.setVisible(getTiming());

		panelNMC.setDetailShowed(showNmcDetail);
		panelNMC.languageChanged(ToolCaption.getResource());
				
		parent.setBoundsDynamic();
	}

	class UpgradeListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// Clicks during a run are ignored; each accepted click starts a new worker thread.
			if (getRunning())
				return;
			Thread upgradeTask = new Thread(new UpgradeTask());
			upgradeTask.start();
		}
	}

	class TestListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// A first click simulates an upgrade by locking the controls and running the timer for
			// the table's expected duration. A second click stops it as a success and shows the
			// outcome check.
			if (getTiming()==false  && getRunning()==false ) {
				setRunning(true);
				setTiming(true);
				upgradeSeconds = table.getUpgradeSeconds();
				initTimer();				
				repaintDlg();
				Thread timerTask = new Thread(new TimerTask());
				timerTask.start();
			}else{
				// upgradeOk is set before timing is cleared, so the timer thread marks the bar
				// complete when it exits.
				setUpgrateOk(true);
				setTiming(false);
				checkCmdReply();
				setRunning(false);
			}
		}
	}

	class DeviceMesListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// Cleared before the thread starts, so a stale success cannot let an upgrade skip its
			// own read while this read runs.
			isButtonUpsMessageExcuted = false;
			Thread deviceMesTask = new Thread(new DeviceMesTask());
			deviceMesTask.start();
		}
	}

	class DialogListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			Debug.out.println("DialogListener close");
			// Closing ends the whole JVM, even if a worker thread is still running.
			parent.dispose();
			System.exit(0);
		}
	}

	class DialogWindowAdapter extends WindowAdapter {
		public void windowClosing(WindowEvent we) {
			Debug.out.println("DialogWindowAdapter close");
			parent.dispose();
			System.exit(0);
		}
	}

	public boolean isUpgrateOk() {
		return upgradeOk;
	}

	/**
	 * Written by initTimer and by the test button, and set directly by the upgrade task after
	 * validation; the timer reads it when it stops.
	 */
	public void setUpgrateOk(boolean upgrateOk) {
		this.upgradeOk = upgrateOk;
	}

}
