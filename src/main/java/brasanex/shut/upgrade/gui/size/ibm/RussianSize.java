/*
 * Returns one fixed set of layout widths through the Size interface, with every getter reading its
 * field directly. The exception is the file-chooser button width, which follows the Version
 * supplied at construction. This set has the widest radio panel of these values, at 200, and a gap
 * of 0. Table insets are reported as not needed.
 */
package brasanex.shut.upgrade.gui.size.ibm;

import brasanex.shut.upgrade.gui.size.Size;
import brasanex.shut.upgrade.version.Version;

public class RussianSize implements Size {

    /**
     * Null is allowed, and the button width then remains at 30.
     */
    private Version version;

    private int logoLineBlankWidth = 423;
    private int logoUnderLineWidth = 753;
    private int fileChooserButtonWidth = 30;
    private int fileChooserBlankWidth = 18;
    private int radioPanelWidth = 200;
    private int radioNmcGapWidth = 0;
    private int nmcPanelWidth = 395;
    private int progressBarWidth = 651;
    private int progressBarTimerWidth = 80;

    public RussianSize(Version version) {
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
     * The UPS key is tested before the UPS PDU key, so 100 beats 72 when both hold. Any other
     * version, or a null one, gets 30.
     */
    public int getFileChooserButtonWidth() {

        int result = fileChooserButtonWidth;

        if (version != null) {

            if (version.isReplacementUpsKey()) {

                result = 100;

            } else if (version.isReplacementUpsPduKey()) {

                result = 72;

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
