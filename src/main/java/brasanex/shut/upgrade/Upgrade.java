/*
 * Entry point that picks a version and a dialog from the configured company, applies that
 * company's default background, and shows the dialog titled with the short caption plus the
 * version string.
 */
package brasanex.shut.upgrade;

import java.awt.Frame;

import brasanex.shut.upgrade.config.ConfigFile;
import brasanex.shut.upgrade.gui.BaseUpgradeDlg;
import brasanex.shut.upgrade.gui.DellUpgradeDlg;
import brasanex.shut.upgrade.gui.EatonUpgradeDlg;
import brasanex.shut.upgrade.gui.IbmUpgradeDlg;
import brasanex.shut.upgrade.gui.style.DellStyle;
import brasanex.shut.upgrade.gui.style.EatonStyle;
import brasanex.shut.upgrade.gui.style.IBMStyle;
import brasanex.shut.upgrade.version.DellVersion;
import brasanex.shut.upgrade.version.EatonVersion;
import brasanex.shut.upgrade.version.IbmVersion;
import brasanex.shut.upgrade.version.PublicVersion;
import brasanex.shut.upgrade.version.Version;

/**
 * Starts the upgrade dialog of the company that config.properties names
 * (system.service.company: dell, IBM, Eaton, public).
 */
public class Upgrade
{

    public static void main(String[] args)
    {
        LogFile.getInstance().info("Upgrade : main() : begin");

        ConfigFile config = ConfigFile.instance();
        Version version;
        BaseUpgradeDlg dialog;
        // The first use of ToolCaption loads the captions and applies default.language, so this
        // title is already in the configured language.
        String title = ToolCaption.getShortTitle();

        // IBM is checked before Eaton. Anything else gets the Dell dialog and style, with the Dell
        // version only when the config says Dell and the public version otherwise.
        if (config.isIbmVersion())
        {
            version = new IbmVersion();
            // In each branch the style default is set before its dialog is constructed.
            IBMStyle.setDefaultBackground();
            dialog = new IbmUpgradeDlg( (Frame)null, title);
        }
        else if (config.isEatonVersion())
        {
            version = new EatonVersion();
            EatonStyle.setDefaultBackground();
            dialog = new EatonUpgradeDlg( (Frame)null, title);
        }
        else
        {
            version = config.isDellVersion() ? new DellVersion()
                : new PublicVersion();
            DellStyle.setDefaultBackground();
            dialog = new DellUpgradeDlg( (Frame)null, title);
        }

        // The dialog was built with the short title alone. The version is appended here, separated
        // by one space.
        dialog.setTitle(title + " " + version.getVersion());
        dialog.setVisible(true);
    }

}
