/*
 * Supplies fixed widths for the Size queries, with the widest logo underline and progress bar of
 * the size sets shown and with table insets turned off. Only the file chooser button width depends
 * on the Version.
 */
package brasanex.shut.upgrade.gui.size.eaton;

import brasanex.shut.upgrade.gui.size.Size;
import brasanex.shut.upgrade.version.Version;

public class EspanaSize implements Size{
	
	/**
	 * Null is accepted and leaves the button width at 50.
	 */
	private Version version;
	private int logoLineBlankWidth = 375;
	private int logoUnderLineWidth = 690;
	private int fileChooserButtonWidth = 50;
	private int fileChooserBlankWidth = 104;
	private int radioPanelWidth = 180;
	private int radioNmcGapWidth = 11;
	private int nmcPanelWidth = 355;
	private int progressBarWidth = 607;
	private int progressBarTimerWidth = 61;
	
	public EspanaSize(Version version)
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
		// isReplacementUpsKey wins when both checks are true, giving 81. The Pdu check alone gives
		// 52, and neither check, or a null version, keeps 50.
		int result = fileChooserButtonWidth;
		if(version != null)
		{
		  if(version.isReplacementUpsKey()) result = 81;
		  else if(version.isReplacementUpsPduKey()) result = 52;
		  else result = fileChooserButtonWidth;
		}
		return result;
	}


	@Override
	public int getRadioNmcGapWidth() {
		return radioNmcGapWidth;
	}
	/**
	 * Answers false, unlike DefaultSize and EnglishSize.
	 */
	@Override
	public boolean isTableInsetsNeeded() {
		return false;
	}

}
