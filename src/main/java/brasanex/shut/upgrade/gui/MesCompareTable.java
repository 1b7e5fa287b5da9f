/*
 * Shows a read-only four-row, three-column Swing table that sets what a connected device reports
 * (UPS column) beside what an upgrade file declares (file column): product, reference number,
 * version and a ready-for-upgrade flag. Callers fill cells through setDataUps and setDataFile and
 * set the channel, connect type and mes type. Before an upgrade they call validData or
 * validDataForce, and getUpgradeSeconds to size the wait. Afterwards validDataAfterUpgrade
 * confirms the device now reports the file's version. Cell text lives in the inner MesModel's
 * Record array. The renderer set is picked once in the constructor from the version argument.
 */
package brasanex.shut.upgrade.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import brasanex.log.Debug;
import brasanex.shut.upgrade.LogFile;
import brasanex.shut.upgrade.MesUtil;
import brasanex.shut.upgrade.ToolCaption;
import brasanex.shut.upgrade.config.AutoCollectFile;
import brasanex.shut.upgrade.device.KeyMaker;
import brasanex.shut.upgrade.gui.ibm.NoBottomLineBorder;
import brasanex.shut.upgrade.version.Version;
import brasanex.tool.Strtool;
import brasanex.tool.Tool;

public class MesCompareTable extends JTable {
	private static final long serialVersionUID = 1L;
	// MES row index
	public final static int ROW_PRODUCT = 0;
	public final static int ROW_REFNUM = 1;
	public final static int ROW_VERSION = 2;
	/**
	 * The bypass row holds the device's ready-for-upgrade text, which validData requires to equal
	 * exactly "Yes" unless mesTypeByPort is 3 or 4.
	 */
	public final static int ROW_BYPASS = 3;
	// MES column index
	public final static int COL_NAME = 0;
	public final static int COL_UPS = 1;
	public final static int COL_FILE = 2;
	
	/**
	 * MAX_ROW and MAX_COL bound every index check in this class, and the model reports them as its
	 * row and column counts, so a new row also needs a new Record in MesModel.
	 */
	private final int MAX_ROW = 4;
	private final int MAX_COL = 3;
	/**
	 * Entries are caption keys resolved through ToolCaption when shown; the empty first key leaves
	 * the name column's header blank.
	 */
	private String[] colNames = {"","ups.information","file.information"};
	private MesModel model;
	private MesColModel colModel;
	/**
	 * An empty channel means no DSP channel is selected; otherwise it is parsed as an index into
	 * the ';'-separated UPS version list and turns DSP on in the KeyMaker.
	 */
	private String channel = "";
	private int connectType;
	/**
	 * Defaults to 1; the values 3 and 4 relax the bypass and boot-loader checks in validData.
	 */
	private int mesTypeByPort = 1;
	/**
	 * Stays null until getUpgradeSeconds first runs, so getKeyMaker returns null before that.
	 */
	private KeyMaker keyMaker;
	public MesCompareTable(int whichVersion) {
		super();
		model = new MesModel(colNames);
		colModel = new MesColModel();
		// The custom column model is installed after the model so its fixed widths and
		// blank-padded captions take the place of any columns built from the model.
		this.setModel(model);
		this.setRowHeight(20);
        this.setColumnModel(colModel);
        
        // Only the IBM and EATON versions replace the header renderer; any other value gets the
        // striped cell renderer and the default header.
        if( whichVersion == Version.IBM ) {
        	this.setDefaultRenderer(String.class, new IbmTableCellRenderer());
	        JTableHeader jth = this.getTableHeader();
	        jth.setDefaultRenderer( new IbmTableHeaderCellRenderer() );
        } else if(whichVersion == Version.EATON) {
        	this.setDefaultRenderer(String.class, new EatonTableCellRenderer());
	        JTableHeader jth = this.getTableHeader();
	        jth.setDefaultRenderer( new EatonTableHeaderCellRenderer() );
        } else {
        	this.setDefaultRenderer(String.class,new DellTableCellRenderer());
        }
      
	}
	public void setChannel(String channel) {
		this.channel = channel;
		// The channel is kept here and also copied into the model, so both are updated by this one
		// setter.
		model.setChannel(channel);
	}
	public String getChannel() {
		return this.channel;
	}
	public void setConnectType(int connectType) {
		this.connectType=connectType;
	}
	public int getConnectType() {
		return connectType;
	}
	/**
	 * Returns false when no reference is stored; otherwise the trimmed device reference number
	 * alone decides the answer through MesUtil.
	 */
	public boolean isK5600OffLine() {
		String uRef = this.getDataUps(ROW_REFNUM);
		if(uRef==null) {
			return false;
		}
		uRef=uRef.trim();
		return MesUtil.have2CpuType(uRef);
	}
	/**
	 * Re-reads the captions of the UPS and file headers, for example after the caption language
	 * changes, and then fires a structure change so the header is redrawn.
	 */
	public void tableChangedCaption() {
		for(int i=COL_UPS; i<=COL_FILE; i++) {
			TableColumn col = this.colModel.getColumn(i); 
			if(col!=null)
				col.setHeaderValue(ToolCaption.getCaption(this.colNames[i]));
		}
		model.fireTableStructureChanged();
	}
	/**
	 * Checks run in a fixed order and stop at the first failure: file format, device data present,
	 * reference match, ready flag, readable device version, then a downgrade prompt. Each failure
	 * shows a captioned message only when parent is non-null and returns false.
	 */
	public boolean validData(JDialog parent) {
		LogFile.getInstance().debug("Logged : MesCompareTable : validData(JDialog parent) : begin");
		String fRef = this.getDataFile(ROW_REFNUM);
		String fVersion = this.getDataFile(ROW_VERSION);
		LogFile.getInstance().info("Logged : MesCompareTable : validData(JDialog parent) : FileRef=" + fRef + " VS FileVersion=" + fVersion);
		
		// getVerInt gives -1 unless the file version has three numeric parts, so "1.2" is rejected
		// here as a format error.
		int fiVersion = getVerInt(fVersion);
		
		if (fRef.length()==0 || fVersion.length()==0 || fiVersion==-1) {
			if(parent!=null)
				Tool.showMessage(parent, ToolCaption.getCaption("file.format.error"), ToolCaption.getShortTitle());
			return false;
		}
		String uRef = this.getDataUps(ROW_REFNUM);
		// The device version is the single entry chosen by the channel from the ';'-separated
		// list, not the raw cell text.
		String uVersion = this.getUpsVersion_DspComm();
		String bypass = this.getDataUps(ROW_BYPASS);
		int uiVer = getVerInt(uVersion);
		LogFile.getInstance().info("Logged : MesCompareTable : validData(JDialog parent) : PortRef=" + uRef + " VS PortVersion=" + uVersion);
		LogFile.getInstance().info("Logged : MesCompareTable : validData(JDialog parent) : bypass=" + bypass);
		
		// A boot-loader product needs only its reference number; its bypass cell may be empty.
		boolean isBootLoader=MesUtil.isBootLoader(getDataUps(ROW_PRODUCT));
		// For mes types 3 and 4 only the device reference must be present.
		if(this.mesTypeByPort == 3
				|| this.mesTypeByPort == 4) {
			LogFile.getInstance().debug("Logged : MesCompareTable : validData(JDialog parent) : enter mesTypeByPort==Constants.MES_TYPE_PDU_BY_PORT_DELL");
			if(uRef.length()==0) {
				if(parent!=null)
					Tool.showMessage(parent, ToolCaption.getCaption("get.ups.mes.error"), ToolCaption.getShortTitle());
				return false;
			} 
		} else {
			if(isBootLoader) {
				if(uRef.length()==0) {
					if(parent!=null)
						Tool.showMessage(parent, ToolCaption.getCaption("get.ups.mes.error"), ToolCaption.getShortTitle());
					return false;
				} 
			} else if (uRef.length()==0 || bypass.length()==0) {
				if(parent!=null)
					Tool.showMessage(parent, ToolCaption.getCaption("get.ups.mes.error"), ToolCaption.getShortTitle());
				return false;
			}
		}
		LogFile.getInstance().debug("Logged : MesCompareTable : validData(JDialog parent) : fRef.equals(uRef)="+fRef.equals(uRef));
		// Exact string comparison: neither side is trimmed, so case or stray spaces make the
		// references differ.
		if ( ! fRef.equals(uRef) ) {
			if(parent!=null)
				Tool.showMessage(parent, ToolCaption.getCaption("ref.different"), ToolCaption.getShortTitle());
			return false;
		}
		if(this.mesTypeByPort == 3
				|| this.mesTypeByPort == 4) {//for Dell card
			//don't check Bypass
		} else if(! bypass.equals("Yes")) {
			if(parent!=null)
				Tool.showMessage(parent, ToolCaption.getCaption("ups.not.ready"), ToolCaption.getShortTitle());
			return false;
		}
		// Boot-loader products skip every version check and need no confirmation.
		if(!isBootLoader) {
			// a selected DSP channel needs a readable UPS version
			if((uVersion.length()==0 || uiVer==-1) && !"".equals(this.channel)) {
				if(parent!=null)
					Tool.showMessage(parent, ToolCaption.getCaption("get.ups.mes.error"), ToolCaption.getShortTitle());
				return false;
			}
			// A same or older file version asks for confirmation, and any answer other than 0
			// cancels. Example: file "2.1.0" gives 2010000 and device "2.1.5" gives 2010005, so
			// the prompt appears.
			if ( fiVersion <= uiVer ) {
				int result = Tool.showConfirmMessage(parent, ToolCaption.getCaption("older.version"), ToolCaption.getShortTitle());
				if(result!=0)
					return false;
			}
		}
		LogFile.getInstance().debug("Logged : MesCompareTable : validData(JDialog parent) : end");
		return true;
	}
	public int getUpgradeSeconds() {
		String fRef = this.getDataFile(ROW_REFNUM);

		// A new KeyMaker is built on every call from the mes type, file reference, connect type
		// and DSP flag; it is kept for getKeyMaker.
		keyMaker = new KeyMaker();
		keyMaker.setDeviceType(this.mesTypeByPort);
		keyMaker.setReferenceNumber(fRef);
		keyMaker.setConnectType(this.connectType);
		if(!"".equals(channel)) {
			keyMaker.setDSP(true);
		} else {
			keyMaker.setDSP(false);
		}
		LogFile.getInstance().info("MesCompareTable : getUpgradeSeconds() : keyMaker.getKey()="+keyMaker.getKey());
		
		int seconds = 720; //12 minutes
		String key = keyMaker.getKey();
		// A result of -1 means no configured time for this key, so the 720-second default stays. A
		// configured 300 becomes 310 through the 10-second margin.
		int configSeconds = AutoCollectFile.instance().getInteger(key);
		if(configSeconds != -1) {
			seconds = configSeconds;
			seconds += 10;
			LogFile.getInstance().info("MesCompareTable : getUpgradeSeconds() : keyMaker.getKey() : "+keyMaker.getKey()+"="+seconds);
		}
		return seconds;
	}
	/**
	 * Picks the device version for the current channel from the ';'-separated version cell.
	 * Example: "1.2.3;4.5.6" gives "1.2.3" with no channel, "4.5.6" for channel "1" and "" for
	 * channel "2". A non-numeric or negative channel throws inside the try and also yields "".
	 */
	private String getUpsVersion_DspComm() {
		String uVersion = this.getDataUps(ROW_VERSION);
		String targetVer="";
		String[] words = Strtool.split(uVersion, ";");
		if("".equals(this.channel) && words.length>0) {
			targetVer = words[0];
		}else {
			try  {
				int iChannel = Integer.parseInt(this.channel);
				if(words.length>iChannel) {
					targetVer = words[iChannel];
				}
			}
			catch(Exception e) {
				
			}
		}			
		Debug.out.println("Dsp Comm version=" + targetVer);
		return targetVer;
	}
	/**
	 * Looser check used for forced upgrades: only the file format and a matching reference number
	 * are required, and the bypass flag and versions are ignored.
	 */
	public boolean validDataForce(JDialog parent) {
		LogFile.getInstance().debug("Logged : MesCompareTable : validDataForce(JDialog parent) : begin");
		String fRef = this.getDataFile(ROW_REFNUM);
		String fVersion = this.getDataFile(ROW_VERSION);
		
		LogFile.getInstance().info("Logged : MesCompareTable : validDataForce(JDialog parent) : FileRef=" + fRef + " VS FileVersion=" + fVersion);
		
		int fiVer = getVerInt(fVersion);
		
		if (fRef.length()==0 || fVersion.length()==0 || fiVer==-1) {
			if(parent!=null)
				Tool.showMessage(parent, ToolCaption.getCaption("file.format.error"), ToolCaption.getShortTitle());
			return false;	
		}
		String uRef = this.getDataUps(ROW_REFNUM);
		
		LogFile.getInstance().info("Logged : MesCompareTable : validDataForce(JDialog parent) : PortRef=" + uRef);
		// Only check Ref number
		if (uRef.length()==0) {
			if(parent!=null)
				Tool.showMessage(parent, ToolCaption.getCaption("get.ups.ref.error"), ToolCaption.getShortTitle());
			return false;
		}
		LogFile.getInstance().info("Logged : MesCompareTable : validDataForce(JDialog parent) : fRef.equals(uRef)="+fRef.equals(uRef));
		if ( !fRef.equals(uRef) ) {
			if(parent!=null)
				Tool.showMessage(parent, ToolCaption.getCaption("ref.different"), ToolCaption.getShortTitle());
			return false;
		}
		LogFile.getInstance().debug("Logged : MesCompareTable : validDataForce(JDialog parent) : end");
		return true;
	}
	/**
	 * Shows no dialogs. It passes only when both references match and the file version text equals
	 * the channel's device version string exactly. "1.2.3" against "1.02.3" fails even though
	 * getVerInt ranks them equal.
	 */
	public boolean validDataAfterUpgrade() {
		String fRef = this.getDataFile(ROW_REFNUM);
		String fVersion = this.getDataFile(ROW_VERSION);
		if (fRef.length()==0 || fVersion.length()==0)
			return false;
		String uRef = this.getDataUps(ROW_REFNUM);
		String uVersion = this.getUpsVersion_DspComm();
		if (uRef.length()==0 || uVersion.length()==0)
			return false;
		// check if ref number is different
		if( ! fRef.equals(uRef) ) {
			return false;	
		}
		// check if version is different
		if( ! fVersion.equals(uVersion) )
			return false;
		return true;
	}
	// packs a "major.minor.patch" version into one comparable int
	private int getVerInt(String version) {
		// Weights are major times 1,000,000, minor times 10,000 and patch as is. Example: "2.5.13"
		// gives 2,000,000 + 50,000 + 13 = 2,050,013. The ordering holds only while minor stays
		// below 100 and patch below 10,000.
		String[] word = Strtool.split(version, "[.]");
		if(word.length!=3) {
			return -1;
		}
		int iVer = 0;
		try {
			iVer += Integer.parseInt(word[0])*100*10000;
			iVer += Integer.parseInt(word[1])*10000;
			iVer += Integer.parseInt(word[2]);
		} 
		catch(Exception e) {
			// Any non-numeric part, for example "1.x.3", turns into -1, which callers treat as
			// unreadable.
			return -1;
		}
		return iVer;		
	}
	public void setDataUps(int row, String value) {
		// Rows out of range are ignored silently. The row-updated event after the store is what
		// makes the view repaint the cell.
		if (row<0 || row>=MAX_ROW)
			return;
		model.setValueAt(value, row, COL_UPS);
		model.fireTableRowsUpdated(row, row);
	}
	public String getDataUps(int row) {
		if (row<0 || row>=MAX_ROW)
			return "";
		// The cast holds because the model only ever stores String values and rejects null.
		return (String)model.getValueAt(row, COL_UPS);
	}
	
	public void setDataFile(int row, String value) {
		if (row<0 || row>=MAX_ROW)
			return;
		model.setValueAt(value, row, COL_FILE);
		model.fireTableRowsUpdated(row, row);
	}
	public String getDataFile(int row) {
		String value = "";
		if (row<0 || row>=MAX_ROW)
			return value;
		// The model never stores null, so indexOf below cannot fail on a cleared cell.
		value = (String)model.getValueAt(row, COL_FILE);
		if ( row == ROW_VERSION ) {
			// Text from the first "(" on is dropped for comparison only. Example: "1.2.3(beta)"
			// compares as "1.2.3", while the table still shows the full text.
			int pos = value.indexOf("(");
			if ( pos>=0 ) {  
				value = value.substring(0, pos);
			}
		}
		return value;
	}
	
	public void resetUpsMes() {
		this.setDataUps(MesCompareTable.ROW_PRODUCT, "");
		this.setDataUps(MesCompareTable.ROW_REFNUM, "");
		this.setDataUps(MesCompareTable.ROW_VERSION, "");
		this.setDataUps(MesCompareTable.ROW_BYPASS, "");
	}
	
	public void resetFileMes() {  
		this.setDataFile(MesCompareTable.ROW_PRODUCT, "");
		this.setDataFile(MesCompareTable.ROW_REFNUM, "");
		this.setDataFile(MesCompareTable.ROW_VERSION, "");
		this.setDataFile(MesCompareTable.ROW_BYPASS, "");
		// Clearing the file side also clears the channel, so the next version lookup falls back to
		// the first list entry.
		this.setChannel("");
	}
	
	/**
	 * Non-editable, all-String model over a fixed Record per row. The name column is translated
	 * and blank-padded on every read, while the UPS and file cells come back as stored.
	 */
	private class MesModel extends AbstractTableModel {
		private static final long serialVersionUID = 1L;
		private Record[] records = new Record[MAX_ROW];
		private String channel = "";
		
		public MesModel(String colNames[]) {
			// Record names are caption keys that getValueAt translates on each read, not display
			// text.
			records[ROW_PRODUCT] = new Record("product", "", "");
			records[ROW_REFNUM] = new Record("ref.number", "", "");
			records[ROW_VERSION] = new Record("version", "", "");
			records[ROW_BYPASS] = new Record("ups.ready.upgrade", "", "");
		}
		
		public int getRowCount() {
			return MAX_ROW;
		}

		public int getColumnCount() {
			return MAX_COL;
		}
		public void setChannel(String channel) {
			this.channel = channel;
		}
		public String getColumnName(int columnIndex) {
			if (columnIndex<MAX_COL)
				return ToolCaption.getCaption(colNames[columnIndex]);
			return "";
		}

		public Class getColumnClass(int columnIndex) {
			return String.class;
		}

		public boolean isCellEditable(int rowIndex, int columnIndex) {
			return false;
		}

		public Object getValueAt(int rowIndex, int columnIndex) {
			if ( rowIndex>=MAX_ROW || columnIndex>=MAX_COL )
				return "";
			if(columnIndex==COL_NAME) {
				return addLeftBlank(ToolCaption.getCaption(records[rowIndex].getValue(columnIndex)));
			}
			if (columnIndex==COL_FILE && rowIndex == ROW_VERSION) {
				return records[rowIndex].getValue(columnIndex);
			}
			return records[rowIndex].getValue(columnIndex);   
		}
		public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
			if ( rowIndex>=MAX_ROW || columnIndex>=MAX_COL )
				return ;
			// Null values are dropped so that no cell ever holds null, which the String getters
			// above rely on.
			if (aValue==null)
				return ;
			records[rowIndex].setValue(aValue.toString(), columnIndex);
		}
	}
	/**
	 * Holds one row's three cells. Any index other than COL_NAME or COL_FILE reads or writes the
	 * UPS value.
	 */
	private class Record {
		public String name;
		public String fValue;
		public String upsValue;
		
		public Record(String name, String fValue, String upsValue) {
			this.name = name;
			this.fValue = fValue;
			this.upsValue = upsValue;
		}
		
		public String getValue(int index) {
			if (index==COL_NAME)
				return name;
			if (index==COL_FILE)
				return fValue;
			return upsValue;
		}
		
		public void setValue(String value, int index) {
			if (index==COL_NAME)
				name = value;
			else if (index==COL_FILE)
				fValue = value;
			else upsValue = value;
		}
	}
	
	/**
	 * Builds the three fixed columns with widths 30, 120 and 120. Each header value is a caption
	 * padded with one leading blank.
	 */
	private class MesColModel extends DefaultTableColumnModel {
		private static final long serialVersionUID = 1L;

		public MesColModel() {
			super();
			initColmodel();
		}
		
		private void initColmodel() {
			TableColumn col = new TableColumn(COL_NAME, 30);
			col.setHeaderValue(addLeftBlank(colNames[COL_NAME]));
			addColumn( col );
			col = new TableColumn(COL_UPS, 120);
			col.setHeaderValue(addLeftBlank(ToolCaption.getCaption(colNames[COL_UPS])));
			addColumn( col );
			col = new TableColumn(COL_FILE, 120);
			col.setHeaderValue(addLeftBlank(ToolCaption.getCaption(colNames[COL_FILE])));
			addColumn( col );
		}
	}
	
	/**
	 * Returns "" for null or empty input, otherwise the text with one leading space, for example
	 * "Version" becomes " Version".
	 */
	private String addLeftBlank(String orignalString) {
		String result = "";
		if( orignalString!=null && ! "".equals(orignalString) )
			result += " " + orignalString;
		return result;
	}
    
    private class DellTableCellRenderer extends DefaultTableCellRenderer {  
		private static final long serialVersionUID = 1L;
        
		public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column) {
			// The background is set before the super call because
			// DefaultTableCellRenderer.setBackground also stores it as the unselected colour,
			// which super then applies. The result is even rows in the table colour and odd rows
			// light grey, with selection colours still winning.
			if (row % 2 == 0) {  
                this.setBackground(table.getBackground());  
            } else {  
                this.setBackground(new Color(240, 240, 240));  
            }  

            return super.getTableCellRendererComponent(table, value,  
                    isSelected, hasFocus, row, column); 
		}
	}  
    
    private class IbmTableCellRenderer extends DefaultTableCellRenderer {  
		private static final long serialVersionUID = 1L;
        
		public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column) {
                // Every cell gets the same dark background and white text. Because these are set
                // as the unselected colours, selected cells still take the table's selection
                // colours.
                this.setBackground(IbmUpgradeDlg.IbmBlack);  

			this.setForeground(Color.WHITE);
			
			this.setOpaque(true);

            return super.getTableCellRendererComponent(table, value,  
                    isSelected, hasFocus, row, column); 
		}
	}
	
	private class IbmTableHeaderCellRenderer extends DefaultTableCellRenderer{
		private static final long serialVersionUID = 1L;
		
		/**
		 * Ignores the value argument and reads the header text from this table's column model, so
		 * header values must be Strings. Each call builds a new panel 30 high, sized to the
		 * column's current width, with a white border that has no bottom line.
		 */
		public Component getTableCellRendererComponent(JTable table, Object value,  
                boolean isSelected, boolean hasFocus, int row, int column){
		      TableColumnModel columnModel = MesCompareTable.this.getColumnModel();
		      TableColumn aColumn = columnModel.getColumn(column);
		      
		      JPanel panel = new JPanel();
		      panel.setPreferredSize(new Dimension(aColumn.getWidth(), 30));
		      panel.setSize(new Dimension(aColumn.getWidth(), 30));
		      panel.setLayout(new BorderLayout());
		      panel.setBorder(new NoBottomLineBorder(Color.WHITE, 1));
		      panel.setBackground(IbmUpgradeDlg.IbmBlack);
		      
		      JLabel label = new JLabel((String)aColumn.getHeaderValue());
		      label.setPreferredSize(new Dimension(aColumn.getWidth(), 15));
		      label.setBackground(IbmUpgradeDlg.IbmBlack);
		      label.setForeground(Color.WHITE);
		      
		      panel.add(label, BorderLayout.CENTER);
		      
		      return panel;
		}  
	}

    private class EatonTableCellRenderer extends DefaultTableCellRenderer {  
		private static final long serialVersionUID = 1L;
        
		public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column) {
                // Same scheme as the IBM cell renderer but with the Eaton blue background.
                this.setBackground(EatonUpgradeDlg.EatonBlue);  

			this.setForeground(Color.WHITE);
			
			this.setOpaque(true);

            return super.getTableCellRendererComponent(table, value,  
                    isSelected, hasFocus, row, column); 
		}
	}
	
	private class EatonTableHeaderCellRenderer extends DefaultTableCellRenderer{
		private static final long serialVersionUID = 1L;
		
		/**
		 * Same layout as the IBM header renderer, using the Eaton blue for the panel and label.
		 */
		public Component getTableCellRendererComponent(JTable table, Object value,  
                boolean isSelected, boolean hasFocus, int row, int column){
		      TableColumnModel columnModel = MesCompareTable.this.getColumnModel();
		      TableColumn aColumn = columnModel.getColumn(column);
		      
		      JPanel panel = new JPanel();
		      panel.setPreferredSize(new Dimension(aColumn.getWidth(), 30));
		      panel.setSize(new Dimension(aColumn.getWidth(), 30));
		      panel.setLayout(new BorderLayout());
		      panel.setBorder(new NoBottomLineBorder(Color.WHITE, 1));
		      panel.setBackground(EatonUpgradeDlg.EatonBlue);
		      
		      JLabel label = new JLabel((String)aColumn.getHeaderValue());
		      label.setPreferredSize(new Dimension(aColumn.getWidth(), 15));
		      label.setBackground(EatonUpgradeDlg.EatonBlue);
		      label.setForeground(Color.WHITE);
		      
		      panel.add(label, BorderLayout.CENTER);
		      
		      return panel;
		}  
	}

	public int getMesTypeByPort() {
		return mesTypeByPort;
	}
	/**
	 * The value set here changes both the checks in validData and the device type given to the
	 * KeyMaker in getUpgradeSeconds.
	 */
	public void setMesTypeByPort(int mesTypeByPort) {
		this.mesTypeByPort = mesTypeByPort;
	}
	public KeyMaker getKeyMaker() {
		return keyMaker;
	}

}
