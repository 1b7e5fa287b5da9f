/*
 * Supplies one fixed set of layout widths through the Size interface. Every getter returns its
 * field as stored, except the file-chooser button width, which depends on the Version passed to
 * the constructor. Nothing is changed after construction, so each instance always answers the same
 * way. It also reports that table insets are needed.
 */
package brasanex.shut.upgrade.gui.size.ibm;

import brasanex.shut.upgrade.gui.size.Size;
import brasanex.shut.upgrade.version.Version;

public class EnglishSize implements Size {

    /**
     * May be null, in which case getFileChooserButtonWidth falls back to the field default of 60.
     */
    private Version version;

    private int logoLineBlankWidth = 285;
    private int logoUnderLineWidth = 593;
    private int fileChooserButtonWidth = 60;
    private int fileChooserBlankWidth = 88;
    private int radioPanelWidth = 180;
    private int radioNmcGapWidth = 6;
    private int nmcPanelWidth = 390;
    private int progressBarWidth = 518;
    private int progressBarTimerWidth = 60;

    public EnglishSize(Version version) {
        this.version = version;
    }

    public int getFileChooserBlankWidth() {
        return fileChooserBlankWidth;
    }

    public int getLogoLineBlankWidth() {
        return logoLineBlankWidth;
    }

    public int getNmcPanelWidth() {
        return nmcPanelWidth;
    }

    public int getProgressBarWidth() {
        return progressBarWidth;
    }

    public int getRadioPanelWidth() {
        return radioPanelWidth;
    }

    public int getLogoUnderLineWidth() {
        return logoUnderLineWidth;
    }

    public int getProgressBarTimerWidth() {

        return progressBarTimerWidth;
    }

    /**
     * The replacement UPS key is checked before the UPS PDU key, so a version reporting both gets
     * 71. The PDU key alone gives 42. A version reporting neither gets 60, as does a null version.
     */
    public int getFileChooserButtonWidth() {

        int result = fileChooserButtonWidth;

        if (version != null) {

            if (version.isReplacementUpsKey()) {

                result = 71;

            } else if (version.isReplacementUpsPduKey()) {

                result = 42;

            } else {

                result = fileChooserButtonWidth;
            }
        }

        return result;
    }

    public int getRadioNmcGapWidth() {
        return radioNmcGapWidth;
    }

    public boolean isTableInsetsNeeded() {
        return true;
    }
}
