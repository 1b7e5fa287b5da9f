/*
 * Builds the upgrade dialog around one SubPanel, an inner panel that lays out logo, language
 * combo, file chooser, radio and NMC panels, progress bar with timer, comparison table and three
 * buttons, then wires them all to a new DialogBusiness. Subclasses change the look only through
 * createSize, getStyleColor, getLogoName, getTableVersion and setStyle, which SubPanel calls while
 * it builds. Each SubPanel stores its upper panel, component set and business in the dialog's
 * fields. showIt, setBoundsDynamic and processWindowEvent then use whichever set was stored last.
 */
package brasanex.shut.upgrade.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import brasanex.cap.LangItem;
import brasanex.cap.ResourceStr;
import brasanex.shut.upgrade.LogFile;
import brasanex.shut.upgrade.ToolCaption;
import brasanex.shut.upgrade.gui.ibm.DrawLine;
import brasanex.shut.upgrade.gui.ibm.HorizontalGapPanel;
import brasanex.shut.upgrade.gui.ibm.VerticalGapPanel;
import brasanex.shut.upgrade.gui.size.Size;
import brasanex.shut.upgrade.gui.size.ibm.EnglishSize;
import brasanex.shut.upgrade.gui.size.ibm.EspanaSize;
import brasanex.shut.upgrade.gui.size.ibm.FranceSize;
import brasanex.shut.upgrade.gui.size.ibm.GermanSize;
import brasanex.shut.upgrade.gui.size.ibm.JapaneseSize;
import brasanex.shut.upgrade.gui.size.ibm.KoreaSize;
import brasanex.shut.upgrade.gui.size.ibm.RussianSize;
import brasanex.shut.upgrade.version.IbmVersion;
import brasanex.shut.upgrade.version.Version;
import brasanex.snmpm.gui.GuiTool;

/**
 * The IBM upgrade dialog: its components are built by SubPanel for the current
 * language, and built again when the language combo changes it.
 */
public class IbmUpgradeDlg
    extends BaseUpgradeDlg
{
    private static final long serialVersionUID = 1L;
    public static final Color IbmBlack = new Color(0, 0, 0);
    /**
     * These give the fixed dialog height, the least width setBoundsDynamic allows, and the width
     * of the logo column in the top row.
     */
    private final int DIALOG_WIDTH = 640;
    private final int DIALOG_HIGH = 380;
    private final int LOGO_WIDTH = 150;
    /**
     * Holds the first SubPanel in its centre, and showIt revalidates it after a rebuild.
     */
    private JPanel firstPanel = new JPanel();
    private JPanel north; /* the current SubPanel's upper part */
    /**
     * An empty component set that each SubPanel hands to its DialogBusiness alongside the new set.
     */
    private GuiObjects guiObjectsOld = new GuiObjects();
    private GuiObjects guiObjects; /* the current set of components */
    /**
     * This is null until a SubPanel constructor stores its business, so each use of it must come
     * after a SubPanel is built.
     */
    private DialogBusiness upgradeBusiness = null;


    public IbmUpgradeDlg(Dialog owner,
                         String title)
    {
        super(owner, title);

        // Field initialisers have run before this call, so upgradeBusiness starts null here and is
        // filled in by the SubPanel that initFirst builds.
        initFirst();
    }


    public IbmUpgradeDlg(Frame owner,
                         String title)
    {
        super(owner, title);

        initFirst();
    }


    public IbmUpgradeDlg(Window owner,
                         String title)
    {
        super(owner, title);

        initFirst();
    }


    private void initFirst()
    {
        LogFile.getInstance().debug("IbmUpgradeDlg : initFirst() : begin");

        // The dispose happens only for closing events that processWindowEvent lets through.
        this.setDefaultCloseOperation(
            javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        // The SubPanel must be built before the window listener below, because its constructor is
        // what sets upgradeBusiness.
        JPanel panel = new SubPanel();
        panel.setName("subPanel");
        firstPanel.setName("firstPanel");
        firstPanel.setLayout(new BorderLayout());
        firstPanel.add(panel, BorderLayout.CENTER);

        Container content = this.getContentPane();
        content.setLayout(new BorderLayout());
        content.add(firstPanel, BorderLayout.CENTER);

        // The adapter is an inner instance of the business of the first SubPanel, and it is added
        // only once, so it stays bound to that business.
        this.addWindowListener(upgradeBusiness.new DialogWindowAdapter());

        // Because the dialog is modal with no owner window, setVisible(true) blocks the caller
        // until the dialog closes.
        this.setModal(true);

        showIt(); /* sizes the dialog to its components */

        // The screen position is computed after showIt, so it uses the size of the laid-out
        // dialog.
        Point p = GuiTool.getScreenLocation(this.getWidth(),
                                            this.getHeight());
        this.setLocation(p);

        this.setResizable(false);

        upgradeBusiness.stopBilServer();

        LogFile.getInstance().debug("IbmUpgradeDlg : initFirst() : end");
    }


    /** the Size of the current language */
    protected Size createSize(String langKey)
    {
        // Each Size gets a fresh IbmVersion. Any key other than es, fr, de, ja, ko or ru, en and
        // null included, gets the English sizes.
        Version version = new IbmVersion();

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
        return IbmBlack;
    }


    protected String getLogoName()
    {
        return "Ibm.gif";
    }


    /**
     * SubPanel passes this to MesCompareTable, and the Eaton dialog returns Version.EATON instead.
     */
    protected int getTableVersion()
    {
        return Version.IBM;
    }


    /**
     * SubPanel calls this after creating the three panels and before adding them, so a subclass
     * restyles them without changing the layout code.
     */
    protected void setStyle(FileChooser chooser,
                            PanelRadio panelRadio,
                            PanelNMC panelNMC)
    {
        chooser.setIbmStyle();
        panelRadio.setIbmStyle();
        panelNMC.setIbmStyle();
    }


    /**
     * Returns the set of the latest SubPanel, so a reference kept across a rebuild points at
     * replaced components.
     */
    public GuiObjects getGuiObjects()
    {
        return guiObjects;
    }


    /** lays the dialog out again, after a rebuild of its SubPanel */
    public void showIt()
    {
        // This relies on upgradeBusiness, so it must not run before the first SubPanel exists.
        // initFirst calls it only after building one.
        upgradeBusiness.repaintDlg();

        firstPanel.revalidate();
        firstPanel.repaint();
    }


    public void setBoundsDynamic()
    {
        // north is the upper panel of the latest SubPanel. The width is its preferred width plus
        // 30 but never under 640, so 700 gives 730 and 500 gives 640, while the height stays 380.
        Dimension dim = north.getPreferredSize();
        int width = Math.max(DIALOG_WIDTH,
                             dim.width + 30);

        this.setMinimumSize(new Dimension(width, DIALOG_HIGH));

        // Only width and height change, and the current x and y are kept.
        Rectangle rect = this.getBounds();
        rect.width = width;
        rect.height = DIALOG_HIGH;

        this.setBounds(rect);
    }


    protected void processWindowEvent(WindowEvent e)
    {
        // While the business reports a run in progress, the closing event is dropped before window
        // listeners or DISPOSE_ON_CLOSE see it, so the dialog stays open. Every other event passes
        // through.
        if ( (e.getID() == WindowEvent.WINDOW_CLOSING) &&
            (upgradeBusiness.getRunning()))
        {
            return;
        }
        else
        {
            super.processWindowEvent(e);
        }
    }


    /**
     * A whole set of the dialog's components for the current language, with
     * its own DialogBusiness.
     */
    public class SubPanel
        extends JPanel
    {
        private static final long serialVersionUID = 1L;


        /**
         * For the first build this runs inside the dialog's constructor, so the overridable hooks
         * it calls run before a subclass's own instance fields are set.
         */
        public SubPanel()
        {
            LogFile.getInstance().debug("IbmUpgradeDlg : SubPanel() : begin");

            ResourceStr resource = ToolCaption.getResource();
            // This needs a current language, which ResourceStr has only when at least one caption
            // file was loaded. Otherwise the call throws.
            Size size = createSize(resource.getCurLanguage().getLangKey());
            Color color = getStyleColor();

            /* logo, blank, language combo */
            JComboBox<LangItem> langCombo = new JComboBox<LangItem>(
                resource.getLanguages());
            // LangItem equality is by key, so the combo selects the entry of the current language.
            langCombo.setSelectedItem(resource.getCurLanguage());

            // The combo takes what the logo row leaves. For example, an under-line width of 600
            // with a 20 blank gives 600 - 20 - 150 = 430.
            int comboWidth = size.getLogoUnderLineWidth()
                - size.getLogoLineBlankWidth() - LOGO_WIDTH;
            SColItem logoWidth[] =
                {
                    new SColItem(LOGO_WIDTH),
                    new SColItem(size.getLogoLineBlankWidth()),
                    new SColItem(comboWidth, true)
                };
            JPanel logoPanel = new JPanel();
            logoPanel.setLayout(new SGridLayoutEx(1, logoWidth, 0));
            // The logo is resolved next to IbmUpgradeDlg.class whichever subclass supplies the
            // name, so every logo file must sit in this package.
            logoPanel.add(new JLabel(new ImageIcon(
                IbmUpgradeDlg.class.getResource(getLogoName()))));
            logoPanel.add(new HorizontalGapPanel(size.getLogoLineBlankWidth(),
                                                 color));
            logoPanel.add(langCombo);

            FileChooser chooser = new FileChooser(size);
            PanelRadio panelRadio = new PanelRadio();
            // PanelNMC receives the outer dialog, not this panel.
            PanelNMC panelNMC = new PanelNMC(IbmUpgradeDlg.this);
            // Dynamic dispatch lets a subclass restyle the three panels here.
            setStyle(chooser, panelRadio, panelNMC);

            /* radio, gap, NMC */
            SColItem radioWidth[] =
                {
                    new SColItem(size.getRadioPanelWidth()),
                    new SColItem(size.getRadioNmcGapWidth()),
                    new SColItem(size.getNmcPanelWidth())
                };
            JPanel radioPanel = new JPanel();
            radioPanel.setLayout(new SGridLayoutEx(1, radioWidth, 0));
            radioPanel.add(panelRadio);
            radioPanel.add(new VerticalGapPanel(3));
            radioPanel.add(panelNMC);

            /* progress bar and timer */
            SpecialBar progressBar = new SpecialBar();
            JLabel timerLabel = new JLabel("00:00");
            SColItem barWidth[] =
                {
                    new SColItem(size.getProgressBarWidth()),
                    new SColItem(size.getProgressBarTimerWidth(), true)
                };
            JPanel barPanel = new JPanel();
            barPanel.setLayout(new SGridLayoutEx(1, barWidth, 0));
            barPanel.add(progressBar);
            barPanel.add(timerLabel);

            SColItem colWidth[] =
                {
                    new SColItem(size.getLogoUnderLineWidth())
                };
            JPanel northPanel = new JPanel();
            northPanel.setLayout(new SGridLayoutEx(5, colWidth, 4));
            northPanel.add(logoPanel);
            northPanel.add(new DrawLine(size.getLogoUnderLineWidth(), color));
            northPanel.add(chooser);
            northPanel.add(radioPanel);
            northPanel.add(barPanel);

            /* table */
            MesCompareTable table = new MesCompareTable(getTableVersion());
            JPanel tablePanel = new JPanel(new BorderLayout());
            // Some language sizes ask for 10-pixel empty margins on both sides of the table.
            if (size.isTableInsetsNeeded())
            {
                tablePanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));
            }
            tablePanel.add(new JScrollPane(table), BorderLayout.CENTER);

            /* buttons */
            FixButtonEx btUpsMes = new FixButtonEx("bt.ups.info", 'C',
                "get.ups.info");
            FixButtonEx btUpgrade = new FixButtonEx("bt.upgrade", 'U',
                "upgrade.firmware");
            FixButtonEx btClose = new FixButtonEx("bt.close", 'L', "close.dlg");
            JPanel south = new JPanel();
            south.setLayout(new FlowLayout());
            south.add(btUpsMes);
            south.add(btUpgrade);
            south.add(btClose);

            // JPanel's default FlowLayout keeps northPanel at its preferred size instead of
            // letting the NORTH slot stretch it across the dialog.
            JPanel p = new JPanel();
            p.add(northPanel);
            this.setLayout(new BorderLayout());
            this.add(p, BorderLayout.NORTH);
            this.add(tablePanel, BorderLayout.CENTER);
            this.add(south, BorderLayout.SOUTH);

            // This is the full set of components the business works on, stored below as the
            // dialog's current set.
            GuiObjects objects = new GuiObjects();
            objects.setTable(table);
            objects.setProgressBar(progressBar);
            objects.setChooser(chooser);
            objects.setPanelRadio(panelRadio);
            objects.setPanelNMC(panelNMC);
            objects.setBarPanel(barPanel);
            objects.setTimerLabel(timerLabel);
            objects.setBtUpsMes(btUpsMes);
            objects.setBtUpgrade(btUpgrade);
            objects.setBtClose(btClose);
            objects.setLangCombo(langCombo);

            // The business receives the dialog, the old set and the new set. Every listener below
            // is an inner instance of it, so the controls of one SubPanel report only to their own
            // business.
            DialogBusiness business = new DialogBusiness(IbmUpgradeDlg.this,
                guiObjectsOld, objects, true);

            btUpsMes.addActionListener(business.new DeviceMesListener());
            btUpgrade.addActionListener(business.new UpgradeListener());
            btClose.addActionListener(business.new DialogListener());
            chooser.addActionListener(business.new PathFileListener());
            panelRadio.addActionListener(business.new RadioListener());
            panelNMC.getBtDetail().addActionListener(business.new
                DetailListener());

            // The adapter wraps the combo and forwards its action events to the business's
            // language listener.
            LanguageAdapter adapter = new LanguageAdapter(langCombo);
            adapter.setListener(business.new LanguageChangedListener());
            langCombo.addActionListener(adapter);

            // These three stores come last, after all wiring, so the dialog switches to the new
            // set only once it is complete.
            north = northPanel;
            guiObjects = objects;
            upgradeBusiness = business;

            LogFile.getInstance().debug("IbmUpgradeDlg : SubPanel() : end");
        }
    }

}
