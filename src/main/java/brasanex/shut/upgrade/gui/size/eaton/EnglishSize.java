/*
 * Supplies fixed widths for the Size queries with table insets requested. Only the file chooser
 * button width varies, chosen from flags on the Version given.
 */
package brasanex.shut.upgrade.gui.size.eaton;

import brasanex.shut.upgrade.gui.size.Size;
import brasanex.shut.upgrade.version.Version;

public class EnglishSize implements Size{
	
	/**
	 * Null is accepted and makes the button width fall back to 60.
	 */
	private Version version;
	private int logoLineBlankWidth = 285;
	private int logoUnderLineWidth = 593;
	private int fileChooserButtonWidth = 60;
	private int fileChooserBlankWidth = 86;
	private int radioPanelWidth = 180;
	/**
	 * This is the narrowest gap among the size classes shown, 6 against 11 to 70 in the others.
	 */
	private int radioNmcGapWidth = 6;
	private int nmcPanelWidth = 390;
	private int progressBarWidth = 518;
	private int progressBarTimerWidth = 60;
	
	public EnglishSize(Version version)
	{
		this.version = version;
	}
	@Override
	public int getFileChooserBlankWidth() {
		return fileChooserBlankWidth;
	}

	@Override
	public int getLogoLineBlankWidth() {
		return logoLineBlankWidth;
	}

	@Override
	public int getNmcPanelWidth() {
		return nmcPanelWidth;
	}

	@Override
	public int getProgressBarWidth() {
		return progressBarWidth;
	}

	@Override
	public int getRadioPanelWidth() {
		return radioPanelWidth;
	}


	@Override
	public int getLogoUnderLineWidth() {
		return logoUnderLineWidth;
	}


	@Override
	public int getProgressBarTimerWidth() {
		return progressBarTimerWidth;
	}


	@Override
	public int getFileChooserButtonWidth() {
		// Checks run in order, so a version with isReplacementUpsKey true gets 71 even if the Pdu
		// check is also true. The Pdu check alone gives 42, and neither gives the default 60.
		int result = fileChooserButtonWidth;
		if(version != null)
		{
		  if(version.isReplacementUpsKey()) result = 71;
		  else if(version.isReplacementUpsPduKey()) result = 42;
		  else result = fileChooserButtonWidth;
		}
		return result;
	}

	@Override
	public int getRadioNmcGapWidth() {
		return radioNmcGapWidth;
	}
	@Override
	public boolean isTableInsetsNeeded() {
		return true;
	}

}
