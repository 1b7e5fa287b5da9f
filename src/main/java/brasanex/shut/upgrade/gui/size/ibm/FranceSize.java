/*
 * Provides fixed layout widths through the Size interface, with each getter returning its field
 * directly. The only exception is the file-chooser button width, which is picked from the Version
 * given to the constructor. Unlike the two-check form, the button width here also reacts to a
 * replacement device key. Table insets are reported as not needed.
 */
package brasanex.shut.upgrade.gui.size.ibm;

import brasanex.shut.upgrade.gui.size.Size;
import brasanex.shut.upgrade.version.Version;

public class FranceSize implements Size {

    /**
     * If this is null, the button-width getter skips every check and returns 45.
     */
    private Version version;

    private int logoLineBlankWidth = 335;
    private int logoUnderLineWidth = 635;
    private int fileChooserButtonWidth = 45;
    private int fileChooserBlankWidth = 46;
    private int radioPanelWidth = 180;
    private int radioNmcGapWidth = 45;
    private int nmcPanelWidth = 384;
    private int progressBarWidth = 547;
    private int progressBarTimerWidth = 74;

    public FranceSize(Version version) {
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
     * Three checks run in order: a replacement UPS key gives 59, a UPS PDU key gives 25, and a
     * replacement device key gives 43. The first true check decides the result. A version matching
     * none of them, or a null version, leaves the default of 45.
     */
    public int getFileChooserButtonWidth() {

        int result = fileChooserButtonWidth;

        if (version != null) {

            if (version.isReplacementUpsKey()) {

                result = 59;

            } else if (version.isReplacementUpsPduKey()) {

                result = 25;

            } else if (version.isReplacementDeviceKey()) {

                result = 43;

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
