/*
 * Swing panel that collects NMC connection fields: IP address, a second field captioned as the
 * SNMP read community, HTTP user and password. The constructor picks one of two layouts from the
 * configured company string, then turns editing off. setEnable later switches editing and, for the
 * stacked-row layout, the label and field colors. languageChanged refreshes the captions and the
 * detail button text, which depends on the flag the caller keeps via setDetailShowed. Getters
 * return trimmed text, and validNMC checks the IP and the numeric range of the second field,
 * showing a message on the first failure.
 */
package brasanex.shut.upgrade.gui;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import brasanex.cap.Captionable;
import brasanex.cap.Languageable;
import brasanex.shut.upgrade.ToolCaption;
import brasanex.shut.upgrade.config.ConfigFile;
import brasanex.shut.upgrade.gui.style.IBMStyle;
import brasanex.snmpm.gui.StringField;
import brasanex.tool.Tool;

public class PanelNMC extends JPanel implements Languageable {

	private static final long serialVersionUID = 1L;
    /**
     * Passed to the IP, user and password editors; it also equals the second column width in both
     * layouts.
     */
    private final int IP_EDIT_WIDTH = 142;
    private JLabel labelIp = new JLabel(ToolCaption.getCaption("nmc.ip.address")+":");
    private JTextField textEditIp = new FixEdit(IP_EDIT_WIDTH);
    private JLabel labelCommunity = new JLabel(ToolCaption.getCaption("snmp.read.community")+":");
    /**
     * Starts with the text "public" and is the field that validNMC parses as a port number.
     */
    private JTextField textEditCommunity = new StringField("public",14);
    private JLabel labelUser = new JLabel(ToolCaption.getCaption("nmc.http.user")+":");
    private JTextField textEditUser = new FixEdit(IP_EDIT_WIDTH);
    private JLabel labelPassword = new JLabel(ToolCaption.getCaption("nmc.http.password")+":");
    private JPasswordField textEditPassword = new FixPasswordField(IP_EDIT_WIDTH);
    private FixButtonEx btDetail = new FixButtonEx("bt.message", 'M',"show.message");
    /**
     * Kept by the caller through setDetailShowed; languageChanged reads it to choose "<<" with
     * hide.message or ">>" with show.message.
     */
    private boolean isDetailShowed;
    private JDialog parent;
    /**
     * Row panels that are filled and added only by the stacked layout and recolored by the style
     * setters; the grid layout leaves them empty and unadded.
     */
    private JPanel componentsPanel1 = new JPanel();
    private JPanel componentsPanel2 = new JPanel();
    private JPanel componentsPanel3 = new JPanel();
    private JPanel componentsPanel4 = new JPanel();
    /**
     * True for the stacked layout; setEnable recolors labels and fields only when it is set.
     */
    private boolean isIbmStyle=false;

	public PanelNMC(JDialog parent) {
		super();
		this.parent = parent;
		String configedCompany=ConfigFile.getConfigedCompany();
		// Matching ignores case, and any unrecognized value falls back to the grid layout.
		if(configedCompany.equalsIgnoreCase("dell"))
			jinitDell();
		else if(configedCompany.equalsIgnoreCase("IBM"))
		{
			isIbmStyle=true;
			jinitIBM();
		}
		else if(configedCompany.equalsIgnoreCase("Eaton"))
		{
			isIbmStyle=true;
			jinitEaton();
		}
		else
		{
			jinitDell();
		}
		
		// Fields start read-only, and greyed in the stacked layout, until a caller enables them.
		setEnable(false);
	}
	
	public FixButtonEx getBtDetail(){
		return btDetail;
	}
	
	public boolean getDetailShowed(){
		return isDetailShowed;
	}
	
	public void setDetailShowed(boolean isDetailShowed){
		this.isDetailShowed = isDetailShowed;
	}

	public void languageChanged(Captionable cap){
		labelIp.setText(cap.getCaption("nmc.ip.address") + ":");
		labelIp.setToolTipText(cap.getCaption("nmc.ip.address.message"));
		// Only the IP label uses the passed Captionable; the other three labels read ToolCaption
		// directly.
		labelCommunity.setText(ToolCaption.getCaption("snmp.read.community")+":");
		labelUser.setText(ToolCaption.getCaption("nmc.http.user")+":");
		labelPassword.setText(ToolCaption.getCaption("nmc.http.password")+":");
		
		if(isDetailShowed){
			btDetail.setExText("<<");
			btDetail.setTipTextid("hide.message");
		}else{
			btDetail.setExText(">>");
			btDetail.setTipTextid("show.message");
		}
		btDetail.languageChanged(cap);
	}

	private void jinitDell() {		
		// Each label goes into its own wrapper panel followed by its editor, so components fill
		// the layout in label-editor pairs across the four SColItem columns.
		SColItem[] colWidth={new SColItem(110),new SColItem(142),new SColItem(130),new SColItem(92)};
		setLayout(new SGridLayoutEx(2,colWidth,0));
        JPanel p = new JPanel();
		labelIp.setToolTipText(ToolCaption.getCaption("nmc.ip.address.message"));
		p.add(labelIp);
		add(p);		
		add(textEditIp);
		p = new JPanel();    		
		p.add(labelCommunity);
		add(p);		
		add(textEditCommunity);
		p = new JPanel();    		
		p.add(labelUser);
		add(p);		
		add(textEditUser);
		p = new JPanel();    		
		p.add(labelPassword);
		add(p);		
		add(textEditPassword);		
	}	
	
	/**
	 * Reuses the stacked-row layout unchanged.
	 */
	private void jinitEaton(){
		jinitIBM();
	}
	
	//IBM
	private void jinitIBM() {	
		// The outer layout gets two SColItem columns, and each row panel gets its own two-column
		// layout holding one label and its editor.
		SColItem[] colWidth0={new SColItem(110),new SColItem(142)};
		setLayout(new SGridLayoutEx(2,colWidth0,2));
		SColItem[] colWidth={new SColItem(110),new SColItem(142)};
		componentsPanel1.setLayout(new SGridLayoutEx(1,colWidth,3));
		componentsPanel2.setLayout(new SGridLayoutEx(1,colWidth,3));
		componentsPanel3.setLayout(new SGridLayoutEx(1,colWidth,3));
		componentsPanel4.setLayout(new SGridLayoutEx(1,colWidth,3));

		labelIp.setToolTipText(ToolCaption.getCaption("nmc.ip.address.message"));
		componentsPanel1.add(labelIp);
		componentsPanel1.add(textEditIp);
		add(componentsPanel1);
		componentsPanel2.add(labelCommunity);
		componentsPanel2.add(textEditCommunity);
		add(componentsPanel2);
		componentsPanel3.add(labelUser);
		componentsPanel3.add(textEditUser);		
		add(componentsPanel3);		
		componentsPanel4.add(labelPassword);
		componentsPanel4.add(textEditPassword);	
		add(componentsPanel4);
	}
	
	public void setIbmStyle()
	{
		// Labels are made opaque so that their background color is painted over the row panels.
		componentsPanel1.setBackground(IbmUpgradeDlg.IbmBlack);
		componentsPanel2.setBackground(IbmUpgradeDlg.IbmBlack);
		componentsPanel3.setBackground(IbmUpgradeDlg.IbmBlack);
		componentsPanel4.setBackground(IbmUpgradeDlg.IbmBlack);
		
		labelIp.setBackground(IbmUpgradeDlg.IbmBlack);
		labelIp.setOpaque(true);

		labelCommunity.setBackground(IbmUpgradeDlg.IbmBlack);
		labelCommunity.setOpaque(true);
		
		labelUser.setBackground(IbmUpgradeDlg.IbmBlack);
		labelUser.setOpaque(true);

		
		labelPassword.setBackground(IbmUpgradeDlg.IbmBlack);
		labelPassword.setOpaque(true);	
		
		Font f=IBMStyle.getPanelFont();
		this.labelIp.setFont(f);
		this.labelCommunity.setFont(f);
		this.labelUser.setFont(f);
		this.labelPassword.setFont(f);
	}
	
	public void setEatonStyle()
	{
		// Same steps as setIbmStyle with the blue background constant instead; the font comes from
		// the same panel font getter.
		componentsPanel1.setBackground(EatonUpgradeDlg.EatonBlue);
		componentsPanel2.setBackground(EatonUpgradeDlg.EatonBlue);
		componentsPanel3.setBackground(EatonUpgradeDlg.EatonBlue);
		componentsPanel4.setBackground(EatonUpgradeDlg.EatonBlue);
		
		labelIp.setBackground(EatonUpgradeDlg.EatonBlue);
		labelIp.setOpaque(true);

		labelCommunity.setBackground(EatonUpgradeDlg.EatonBlue);
		labelCommunity.setOpaque(true);
		
		labelUser.setBackground(EatonUpgradeDlg.EatonBlue);
		labelUser.setOpaque(true);

		
		labelPassword.setBackground(EatonUpgradeDlg.EatonBlue);
		labelPassword.setOpaque(true);	
		
		Font f=IBMStyle.getPanelFont();
		this.labelIp.setFont(f);
		this.labelCommunity.setFont(f);
		this.labelUser.setFont(f);
		this.labelPassword.setFont(f);
	}

    public void setEnable(boolean b) {
        textEditIp.setEditable(b);
        textEditCommunity.setEditable(b);
        textEditUser.setEditable(b);
        textEditPassword.setEditable(b);
        // The grid layout keeps its default colors and only toggles editability.
        if(isIbmStyle)
        {
        	if(!b)
        	{
        		if(isIbmStyle)
        		{
        			// Disabled state: labels and field backgrounds both become grey (133,133,133).
        			Color lessWhite=new Color(133,133,133);
        			labelIp.setForeground(lessWhite);
        			labelCommunity.setForeground(lessWhite);
        			labelUser.setForeground(lessWhite);
        			labelPassword.setForeground(lessWhite);
        			Color veryGray=new Color(133,133,133);
        			textEditIp.setBackground(veryGray);
        			textEditCommunity.setBackground(veryGray);
        			textEditUser.setBackground(veryGray);
        			textEditPassword.setBackground(veryGray);
        		}
        	}
        	else
        	{
        		// Enabled state: white labels and white field backgrounds.
        		labelIp.setForeground(Color.WHITE);
    			labelCommunity.setForeground(Color.WHITE);
    			labelUser.setForeground(Color.WHITE);
    			labelPassword.setForeground(Color.WHITE);
    			textEditIp.setBackground(Color.white);
    			textEditCommunity.setBackground(Color.white);
    			textEditUser.setBackground(Color.white);
    			textEditPassword.setBackground(Color.white);
        	}
        }
    }

    public String getIp(){
    	return textEditIp.getText().trim();
    }

    public String getCommunity(){
    	return textEditCommunity.getText().trim();
    }

    public String getUser(){
    	return textEditUser.getText().trim();
    }

    public String getPassword(){
    	return textEditPassword.getText().trim();
    }
    
    public boolean validNMC(){
    	String ip = textEditIp.getText();
    	if(ip==null){
    		processIpError();
    		return false;
    	}
    	ip=ip.trim();
    	if(ip.length()==0){
    		processIpError();
    		return false;
    	}
    	if(Tool.validIP(ip)){
    		if(ip.startsWith("255")){
    			processIpError();
    			return false;
    		}
    	}else{
    		processIpError();
    		return false;
    	}

    	// The second field's text is read as a port: 161 passes, while 0 or 70000 show
    	// invalid.port and move focus back to the field.
    	String strPort = textEditCommunity.getText().trim();
    	// Text that is not an integer, such as "public", makes parseInt throw; the exception is
    	// ignored, so validation still returns true.
    	try{
    		int iport = Integer.parseInt(strPort);
    		if(iport<1 || iport>65535){
    			Tool.showMessage(parent, ToolCaption.getCaption("invalid.port"), ToolCaption.getShortTitle());
        		textEditCommunity.requestFocus();
    			return false;
    		}              
    	}catch(Exception e){
    		//no process
    	}
    	return true;
    }
    
    /**
     * Shown for each IP failure; focus is not moved.
     */
    private void processIpError(){
    	Tool.showMessage(parent, ToolCaption.getCaption("invalid.ip"), ToolCaption.getShortTitle());
    }

	public JTextField getTextEditCommunity() {
		return textEditCommunity;
	}

	/**
	 * Later getters and validNMC use the new field, but the layout keeps the component that was
	 * added at construction.
	 */
	public void setTextEditCommunity(JTextField textEditCommunity) {
		this.textEditCommunity = textEditCommunity;
	}

	public JTextField getTextEditIp() {
		return textEditIp;
	}

	public void setTextEditIp(JTextField textEditIp) {
		this.textEditIp = textEditIp;
	}

	public JPasswordField getTextEditPassword() {
		return textEditPassword;
	}

	public void setTextEditPassword(JPasswordField textEditPassword) {
		this.textEditPassword = textEditPassword;
	}

	public JTextField getTextEditUser() {
		return textEditUser;
	}

	public void setTextEditUser(JTextField textEditUser) {
		this.textEditUser = textEditUser;
	}
}
