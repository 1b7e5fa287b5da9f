/*
 * Nine width queries and one insets flag. Each implementation shown answers with fixed numbers, a
 * few of them chosen by checks on a Version.
 */
package brasanex.shut.upgrade.gui.size;

public interface Size {
	public int getFileChooserButtonWidth();
	public int getFileChooserBlankWidth();
	public int getLogoLineBlankWidth();
	public int getNmcPanelWidth();
	public int getProgressBarWidth();
	public int getRadioPanelWidth();
	public int getLogoUnderLineWidth();
	public int getProgressBarTimerWidth();
	public int getRadioNmcGapWidth();
	public boolean isTableInsetsNeeded();
}
