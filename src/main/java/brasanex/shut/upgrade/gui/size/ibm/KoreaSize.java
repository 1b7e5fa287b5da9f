/*
 * Fixed layout widths behind the Size interface. The file-chooser blank and button widths depend
 * on the Version given to the constructor, while every other getter returns its field as set. The
 * blank-width getter tests one more key, the replacement device key, than the button-width getter
 * does. Table insets are reported as not needed.
 */
package brasanex.shut.upgrade.gui.size.ibm;

import brasanex.shut.upgrade.gui.size.Size;
import brasanex.shut.upgrade.version.Version;

public class KoreaSize implements Size {

    /**
     * If null, the blank width stays at 166 and the button width at 60.
     */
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

    public KoreaSize(Version version) {
        this.version = version;
    }

    /**
     * Checks the UPS key (202), then the UPS PDU key (187), then the device key (166), with the
     * first match winning. A device key therefore yields the same 166 as a version that matches
     * nothing.
     */
    public int getFileChooserBlankWidth() {

        int result = fileChooserBlankWidth;

        if (version != null) {

            if (version.isReplacementUpsKey()) {

                result = 202;

            } else if (version.isReplacementUpsPduKey()) {

                result = 187;

            } else if (version.isReplacementDeviceKey()) {

                result = 166;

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
     * Only the two UPS key checks change the result, and both set it to 0. A device-key version
     * keeps the default of 60 here, even though the blank-width getter tests that key.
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
