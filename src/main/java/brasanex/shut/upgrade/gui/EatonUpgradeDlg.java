/*
 * Reuses the whole IBM dialog layout and business wiring and overrides only the hooks its SubPanel
 * calls: Eaton sizes per language, Eaton blue, the Eaton logo, the Eaton table version and the
 * Eaton style calls on the three panels. These hooks run from the IBM constructor, before this
 * class's constructor body. For that reason they rely only on constants and static fields.
 */
package brasanex.shut.upgrade.gui;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;

import brasanex.shut.upgrade.gui.size.Size;
import brasanex.shut.upgrade.gui.size.eaton.EnglishSize;
import brasanex.shut.upgrade.gui.size.eaton.EspanaSize;
import brasanex.shut.upgrade.gui.size.eaton.FranceSize;
import brasanex.shut.upgrade.gui.size.eaton.GermanSize;
import brasanex.shut.upgrade.gui.size.eaton.JapaneseSize;
import brasanex.shut.upgrade.gui.size.eaton.KoreaSize;
import brasanex.shut.upgrade.gui.size.eaton.RussianSize;
import brasanex.shut.upgrade.version.EatonVersion;
import brasanex.shut.upgrade.version.Version;

/**
 * The Eaton upgrade dialog: the IBM one with Eaton's sizes, style, colour
 * and logo.
 */
public class EatonUpgradeDlg
    extends IbmUpgradeDlg
{
    private static final long serialVersionUID = 1L;
    /**
     * RGB 0, 51, 102. SubPanel uses it through getStyleColor for the gap beside the logo and for
     * the line under the logo row.
     */
    public static final Color EatonBlue = new Color(0, 51, 102);


    public EatonUpgradeDlg(Dialog owner,
                           String title)
    {
        super(owner, title);
    }


    public EatonUpgradeDlg(Frame owner,
                           String title)
    {
        super(owner, title);
    }


    public EatonUpgradeDlg(Window owner,
                           String title)
    {
        super(owner, title);
    }


    protected Size createSize(String langKey)
    {
        // A new EatonVersion is made per call. Keys other than es, fr, de, ja, ko and ru, en and
        // null included, fall through to the English sizes.
        Version version = new EatonVersion();

        if ("es".equals(langKey))
        {
            return new EspanaSize(version);
        }
        if ("fr".equals(langKey))
        {
            return new FranceSize(version);
        }
        if ("de".equals(langKey))
        {
            return new GermanSize(version);
        }
        if ("ja".equals(langKey))
        {
            return new JapaneseSize(version);
        }
        if ("ko".equals(langKey))
        {
            return new KoreaSize(version);
        }
        if ("ru".equals(langKey))
        {
            return new RussianSize(version);
        }
        return new EnglishSize(version);
    }


    protected Color getStyleColor()
    {
        return EatonBlue;
    }


    protected String getLogoName()
    {
        // SubPanel resolves this name next to IbmUpgradeDlg.class, so the file belongs in that
        // class's package.
        return "Eaton.gif";
    }


    protected int getTableVersion()
    {
        // Handed to MesCompareTable when SubPanel builds the table.
        return Version.EATON;
    }


    protected void setStyle(FileChooser chooser,
                            PanelRadio panelRadio,
                            PanelNMC panelNMC)
    {
        chooser.setEatonStyle();
        panelRadio.setEatonStyle();
        panelNMC.setEatonStyle();
    }

}
