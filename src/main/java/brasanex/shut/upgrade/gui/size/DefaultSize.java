/*
 * Returns fixed pixel widths for the layout parts listed in Size and always asks for table insets.
 * Only the file chooser blank width depends on the Version passed in.
 */
package brasanex.shut.upgrade.gui.size;

import brasanex.shut.upgrade.version.Version;

public class DefaultSize implements Size{
	
	/**
	 * May be null, in which case every getter returns its field value unchanged.
	 */
	private Version version;
	private int logoLineBlankWidth = 275;
	private int logoUnderLineWidth = 590;
	private int fileChooserButtonWidth = 60;
	private int fileChooserBlankWidth = 98;
	private int radioPanelWidth = 180;
	private int radioNmcGapWidth = 45;
	private int nmcPanelWidth = 388;
	private int progressBarWidth = 516;
	private int progressBarTimerWidth = 60;
	
	public DefaultSize(Version version)
	{
		this.version = version;
	}
	
	
	@Override
	public int getFileChooserBlankWidth() {
		// If either replacement key check is true the result is 97 instead of the default 98, so
		// both replacement kinds share one width. A null version, or both checks false, keeps 98.
		int result = fileChooserBlankWidth;
		if(version != null)
		{
		  if(version.isReplacementUpsKey()) result = 97;
		  else if(version.isReplacementUpsPduKey()) result = 97;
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
		return fileChooserButtonWidth;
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
