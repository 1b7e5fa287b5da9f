/*
 * Holds one set of fixed layout widths behind the Size interface and returns each field unchanged.
 * The one exception is the file-chooser button width, which is chosen from the Version passed in.
 * The version is set once in the constructor and is only read afterwards. This set reports that no
 * table insets are needed.
 */
package brasanex.shut.upgrade.gui.size.ibm;

import brasanex.shut.upgrade.gui.size.Size;
import brasanex.shut.upgrade.version.Version;

public class EspanaSize implements Size {

    /**
     * Null is accepted, and the button width then stays at the field value of 50.
     */
    private Version version;

    private int logoLineBlankWidth = 375;
    private int logoUnderLineWidth = 690;
    private int fileChooserButtonWidth = 50;
    private int fileChooserBlankWidth = 103;
    private int radioPanelWidth = 180;
    private int radioNmcGapWidth = 9;
    private int nmcPanelWidth = 353;
    private int progressBarWidth = 606;
    private int progressBarTimerWidth = 61;

    public EspanaSize(Version version) {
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
     * The UPS key test runs first, so 81 wins when both key checks are true. The PDU key alone
     * gives 52, and any other version gives 50.
     */
    public int getFileChooserButtonWidth() {

        int result = fileChooserButtonWidth;

        if (version != null) {

            if (version.isReplacementUpsKey()) {

                result = 81;

            } else if (version.isReplacementUpsPduKey()) {

                result = 52;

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
