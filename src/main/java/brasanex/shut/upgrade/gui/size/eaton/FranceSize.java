/*
 * Supplies fixed widths for the Size queries with table insets off. The file chooser button width
 * alone is picked by three Version checks rather than two.
 */
package brasanex.shut.upgrade.gui.size.eaton;

import brasanex.shut.upgrade.gui.size.Size;
import brasanex.shut.upgrade.version.Version;

public class FranceSize implements Size{
	/**
	 * A null version skips every check and leaves the button width at 45.
	 */
	private Version version;
	private int logoLineBlankWidth = 335;
	private int logoUnderLineWidth = 635;
	private int fileChooserButtonWidth = 45;
	private int fileChooserBlankWidth = 47;
	private int radioPanelWidth = 180;
	private int radioNmcGapWidth = 47;
	private int nmcPanelWidth = 384;
	private int progressBarWidth = 549;
	private int progressBarTimerWidth = 74;
	
	public FranceSize(Version version)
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
		// Checks run in the order isReplacementUpsKey, isReplacementUpsPduKey,
		// isReplacementDeviceKey, and the first true one wins, giving 59, 25 or 43. If all three
		// are false the result stays 45, so the device case is 2 pixels narrower than the default.
		int result = fileChooserButtonWidth;
		if(version != null)
		{
		  if(version.isReplacementUpsKey()) result = 59;
		  else if(version.isReplacementUpsPduKey()) result = 25;
		  else if(version.isReplacementDeviceKey()) result = 43;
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
		return false;
	}
}
