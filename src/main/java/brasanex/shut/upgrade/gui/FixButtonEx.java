/*
 * A push button whose label is a caption looked up by id and mnemonic, followed by an extra suffix
 * string, and whose tooltip is a caption looked up by a second id. The ids and suffix are kept so
 * that languageChanged can fetch the captions again and rebuild the label and tooltip.
 */
package brasanex.shut.upgrade.gui;

import brasanex.cap.Captionable;
import brasanex.cap.Languageable;
import brasanex.shut.upgrade.ToolCaption;
import brasanex.snmpm.gui.FixButton;

public class FixButtonEx extends FixButton implements Languageable {
	private static final long serialVersionUID = 1L;
	private String textid;
	private String tipTextid;
	private String exText = "";

	public FixButtonEx(String textid, char mnemonic, String tipTextid) {
		this(textid, mnemonic, tipTextid, "");
	}
	
	public FixButtonEx(String textid, char mnemonic, String tipTextid, String exText) {
        // Uses a default size of 90 by 24 for the superclass.
        this(textid, 90, 24, mnemonic, tipTextid, exText);
	}
	
	public FixButtonEx(String textid, int width, int high, char mnemonic, String tipTextid, String exText) {
	
        super(ToolCaption.getCaption(textid, mnemonic)+exText, width, high, mnemonic);

	    this.setToolTipText(ToolCaption.getCaption(tipTextid)); 

        this.textid = textid;
		this.tipTextid = tipTextid;
		this.exText = exText;
	}

    /**
     * Only stored here; the label shows the new suffix after the next languageChanged call.
     */
    public void setExText(String exText){
        this.exText = exText;
    }

    /**
     * The tooltip keeps its old text until the next languageChanged call.
     */
    public void setTipTextid(String tipTextid){
        this.tipTextid = tipTextid;
    }

    public void languageChanged(Captionable cap) {
		// The stored mnemonic is cast back to char for the lookup, and exText is appended after
		// the caption.
		this.setText(cap.getCaption(textid, (char) this.getMnemonic()) + this.exText);
		this.changeSize();
	
		// The tooltip is looked up through ToolCaption, not through the cap argument.
		this.setToolTipText(ToolCaption.getCaption(tipTextid));
	}

}
