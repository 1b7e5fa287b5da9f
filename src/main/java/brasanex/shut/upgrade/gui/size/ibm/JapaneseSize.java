/*
 * Supplies fixed layout widths through the Size interface. Both the file-chooser blank width and
 * the file-chooser button width vary with the Version given to the constructor. Both getters test
 * the same two keys in the same order, so for any given version they fall into matching cases.
 * Every other getter returns its field as stored.
 */
package brasanex.shut.upgrade.gui.size.ibm;

import brasanex.shut.upgrade.gui.size.Size;
import brasanex.shut.upgrade.version.Version;

public class JapaneseSize implements Size {

    /**
     * When null, both version-dependent getters return their field defaults, 147 and 35.
     */
    private Version version;

    private int logoLineBlankWidth = 373;
    private int logoUnderLineWidth = 675;
    private int fileChooserButtonWidth = 35;
    private int fileChooserBlankWidth = 147;
    private int radioPanelWidth = 180;
    private int radioNmcGapWidth = 0;
    private int nmcPanelWidth = 375;
    private int progressBarWidth = 611;
    private int progressBarTimerWidth = 50;

    public JapaneseSize(Version version) {
        this.version = version;
    }

    /**
     * A UPS key gives 160 and a UPS PDU key gives 131, checked in that order. Any other version,
     * or a null one, gets 147.
     */
    public int getFileChooserBlankWidth() {

        int result = fileChooserBlankWidth;

        if (version != null) {

            if (version.isReplacementUpsKey()) {

                result = 160;

            } else if (version.isReplacementUpsPduKey()) {

                result = 131;

            } else {

                result = fileChooserBlankWidth;
            }
        }

        return result;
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
     * Returns 0 for either replacement key, while the blank width grows for the same version. For
     * example, a UPS key takes the blank width from 147 to 160 and the button width from 35 to 0.
     * Otherwise the result is 35.
     */
    public int getFileChooserButtonWidth() {

        int result = fileChooserButtonWidth;

        if (version != null) {

            if (version.isReplacementUpsKey()) {

                result = 0;

            } else if (version.isReplacementUpsPduKey()) {

                result = 0;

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
        return false;
    }
}
