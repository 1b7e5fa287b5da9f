/*
 * Supplies fixed widths for the Size queries with table insets off. Both the file chooser blank
 * width and its button width depend on the Version, and the two shift together: the cases that
 * give a zero-width button also give a wider blank.
 */
package brasanex.shut.upgrade.gui.size.eaton;

import brasanex.shut.upgrade.gui.size.Size;
import brasanex.shut.upgrade.version.Version;

public class KoreaSize implements Size{
	private Version version;
	private int logoLineBlankWidth = 358;
	private int logoUnderLineWidth = 667;
	private int fileChooserButtonWidth = 60;
	private int fileChooserBlankWidth = 166;
	private int radioPanelWidth = 180;
	private int radioNmcGapWidth = 70;
	private int nmcPanelWidth = 388;
	private int progressBarWidth = 585;
	private int progressBarTimerWidth = 60;
	
	public KoreaSize(Version version)
	{
		this.version = version;
	}
	@Override
	public int getFileChooserBlankWidth() {
		// The first true check wins, giving 202 for the Ups key, 187 for the Pdu key and 166 for
		// the device key. The device value equals the default, so only the first two checks change
		// the result.
		int result = fileChooserBlankWidth;
		if(version != null)
		{
		  if(version.isReplacementUpsKey()) result = 202;
		  else if(version.isReplacementUpsPduKey()) result = 187;
		  else if(version.isReplacementDeviceKey()) result = 166;
		  else result = fileChooserBlankWidth;
		}
		return result;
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
		// The Ups and Pdu keys give a width of 0. Every other case, including a null version,
		// keeps 60.
		int result = fileChooserButtonWidth;
		if(version != null)
		{
		  if(version.isReplacementUpsKey()) result = 0;
		  else if(version.isReplacementUpsPduKey()) result = 0;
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
