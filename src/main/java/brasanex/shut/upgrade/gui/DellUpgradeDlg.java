/*
 * Builds a modal, fixed-size dialog for upgrading firmware, with a file chooser, radio options, a
 * detail panel, a progress bar with a timer, a comparison table and buttons. Each constructor runs
 * initFirst, which creates the widgets, collects them in a GuiObjects and hands them to a
 * DialogBusiness. The window, the chooser, the radio panel, the detail button and the buttons
 * report to listeners that are inner instances of that business object. The dialog starts at the
 * height without the detail area, and setBoundsDynamic later resizes it to match the detail
 * panel's state.
 */
package brasanex.shut.upgrade.gui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.WindowEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import brasanex.shut.upgrade.LogFile;
import brasanex.shut.upgrade.config.ConfigFile;
import brasanex.shut.upgrade.gui.size.DefaultSize;
import brasanex.shut.upgrade.gui.size.Size;
import brasanex.shut.upgrade.version.Version;
import brasanex.snmpm.gui.GuiTool;

public class DellUpgradeDlg
    extends BaseUpgradeDlg
{
    private static final long serialVersionUID = 1L;
    public static final int INFO_HIGH = 110;
    /**
     * Extra height for the detail area; 500 minus 170 gives the 330 height used while the details
     * are hidden.
     */
    private final int DETAIL_HIGH = 170;
    private final int BASE_HIGH = 500;
    private final int DIALOG_WIDTH = 610;
    private SpecialBar progressBar = new SpecialBar();
    private JLabel timerLabel = new JLabel("00:00");
    private JPanel barPanel = new JPanel(); /* 显示进度条和定时器  */
    private FileChooser chooser;
    private PanelRadio panelRadio;
    private PanelNMC panelNMC; /* 包含详细信息的控件  */
    private MesCompareTable table;
    private FixButtonEx btUpsMes = new FixButtonEx("bt.ups.info", 'C',
        "get.ups.info");
    private FixButtonEx btUpgrade = new FixButtonEx("bt.upgrade", 'U',
        "upgrade.firmware");
    private FixButtonEx btClose = new FixButtonEx("bt.close", 'L', "close.dlg");
    private FixButtonEx btTest = new FixButtonEx("Test", 'T', "Test");
    private JPanel north = new JPanel();
    /**
     * Column width of 480 for the one-column north grid that stacks the chooser, radio panel,
     * detail panel and progress row.
     */
    private SColItem colWidth[] =
        {
            new SColItem(480)
        };
    /* 该对话框就1列  */
    private SGridLayoutEx northLayout = new SGridLayoutEx(4,
        colWidth, 2);
    private DialogBusiness upgradeBusiness = null; /* 业务管理类  */
    private Size pointedSize = new DefaultSize(null);


    public DellUpgradeDlg(Dialog owner,
                          String title)
    {
        super(owner, title);

        initFirst();
    }


    public DellUpgradeDlg(Frame owner,
                          String title)
    {
        super(owner, title);

        initFirst();
    }


    public DellUpgradeDlg(Window owner,
                          String title)
    {
        super(owner, title);

        LogFile.getInstance().debug("DellUpgradeDlg : Constructor : begin");

        initFirst();
    }


    /**
     * Order matters here. The widgets must exist and be stored in GuiObjects before DialogBusiness
     * is built from them. init() must come after that, because its listeners are created as
     * upgradeBusiness.new ..., and that throws a NullPointerException while upgradeBusiness is
     * still null.
     */
    private void initFirst()
    {
        LogFile.getInstance().debug("DellUpgradeDlg : initFirst() : begin");

        chooser = new FileChooser(pointedSize);

        table = new MesCompareTable(Version.DELL);

        panelRadio = new PanelRadio();

        panelNMC = new PanelNMC(this);

        LogFile.getInstance().debug("DellUpgradeDlg : initFirst() : 11");

        GuiObjects guiObjects = new GuiObjects();

        guiObjects.setTable(table);
        guiObjects.setProgressBar(progressBar);
        guiObjects.setChooser(chooser);
        guiObjects.setPanelRadio(panelRadio);
        guiObjects.setPanelNMC(panelNMC);
        guiObjects.setBarPanel(barPanel);
        guiObjects.setTimerLabel(timerLabel);
        guiObjects.setBtUpsMes(btUpsMes);
        guiObjects.setBtUpgrade(btUpgrade);
        guiObjects.setBtClose(btClose);
        guiObjects.setBtTest(btTest);

        LogFile.getInstance().debug("DellUpgradeDlg : initFirst() : 22");

        upgradeBusiness = new DialogBusiness(this,
                                             null,
                                             guiObjects,
                                             false);

        LogFile.getInstance().debug("DellUpgradeDlg : initFirst() :33");

        init(); /* 利用缺省的尺寸显示对话框界面  */

        LogFile.getInstance().debug("DellUpgradeDlg : initFirst() :44");

        upgradeBusiness.stopBilServer();

        LogFile.getInstance().debug("DellUpgradeDlg : initFirst() :end");
    }


    private void init()
    {
        LogFile.getInstance().debug("DellUpgradeDlg : init() :begin");

        this.setDefaultCloseOperation(
            javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jbInit();

        this.addWindowListener(upgradeBusiness.new DialogWindowAdapter());

        btUpsMes.addActionListener(upgradeBusiness.new DeviceMesListener());
        btUpgrade.addActionListener(upgradeBusiness.new UpgradeListener());
        btClose.addActionListener(upgradeBusiness.new DialogListener());

        btTest.addActionListener(upgradeBusiness.new TestListener());

        chooser.addActionListener(upgradeBusiness.new PathFileListener());
        panelRadio.addActionListener(upgradeBusiness.new RadioListener());
        panelNMC.getBtDetail().addActionListener(upgradeBusiness.new
            DetailListener());

        LogFile.getInstance().debug("DellUpgradeDlg : init() :11");

        this.setModal(true); /* 该对话框必须是模态的  */

        this.setBoundsInit(DIALOG_WIDTH, BASE_HIGH); /* 对话框尺寸  */

        LogFile.getInstance().debug("DellUpgradeDlg : init() :22");

        upgradeBusiness.repaintDlg();

        this.setResizable(false); /* 对话框尺寸不可再变  */

        // Minimum size matches the 610 by 330 starting bounds; setBoundsDynamic replaces it when
        // the detail state changes.
        Dimension dim = new Dimension(DIALOG_WIDTH, BASE_HIGH - DETAIL_HIGH);
        this.setMinimumSize(dim);

        LogFile.getInstance().debug("DellUpgradeDlg : init() :end");
    }


    private void jbInit()
    {
        Container content = this.getContentPane();
        content.setLayout(new BorderLayout());

        north.setLayout(northLayout);

        north.add(chooser);
        north.add(panelRadio);
        JPanel p = new JPanel();
        p.add(panelNMC);
        north.add(panelNMC);

        /* 两格,第1格显示进度条,第2格显示定时器  */
        SColItem width[] =
            {
                new SColItem(525), new SColItem(54, true)
            };
        barPanel.setLayout(new SGridLayoutEx(1,
                                             width,
                                             0));

        /* 加宽进度条  */
        Dimension dim = progressBar.getPreferredSize();
        // Widened to 525 to fill the first column of the bar grid, which is also 525 wide; the
        // timer label takes the 54-wide second column.
        dim.width = 525;
        progressBar.setPreferredSize(dim);
        barPanel.add(progressBar);

        barPanel.add(timerLabel);

        north.add(barPanel);

        // Wrapping the north grid in a plain JPanel, whose default layout is FlowLayout, keeps it
        // at its preferred size instead of being stretched across the NORTH region.
        p = new JPanel();
        p.add(north);
        content.add(p, BorderLayout.NORTH);

        /* 显示表格 */
        content.add(new JScrollPane(table), BorderLayout.CENTER);

        /* 画底部按钮 */
        JPanel south = new JPanel();
        south.setLayout(new FlowLayout());
        south.add(btUpsMes);
        south.add(btUpgrade);
        south.add(btClose);

        content.add(south, BorderLayout.SOUTH);

        // The Dell icon is set only when the configuration is not the public version; otherwise no
        // icon is set here.
        if (ConfigFile.instance().isPublicVersion() == false)
        {
            /* 设置图标为Dell的  */
            Image dellIcon = Toolkit.getDefaultToolkit().createImage(
                DellUpgradeDlg.class.getResource("Dell.gif"));
            this.setIconImage(dellIcon);
        }
    }


    /**
     * GuiTool computes the location for the full width and height it is given, but the height
     * actually applied is reduced by DETAIL_HIGH, so 610 by 500 becomes 610 by 330.
     */
    private void setBoundsInit(
        int width,
        int height)
    {
        Point p = GuiTool.getScreenLocation(width,
                                            height);

        this.setBounds(p.x, p.y, width, height - DETAIL_HIGH);
    }


    /**
     * Height is 500 with details shown and 330 with them hidden, and width is the larger of 610
     * and the north panel's preferred width, so a 640-wide north panel gives 640. The minimum size
     * is set before setBounds so that an older 500 minimum cannot block shrinking to 330. The
     * current position is kept.
     */
    public void setBoundsDynamic()
    {
        int height = BASE_HIGH;

        if (panelNMC.getDetailShowed() == false)
        {
            height -= DETAIL_HIGH;
        }

        Dimension dim = north.getPreferredSize();
        int width = Math.max(DIALOG_WIDTH,
                             dim.width);

        this.setMinimumSize(new Dimension(width, height));

        Rectangle rect = this.getBounds();
        rect.height = height;
        rect.width = width;

        this.setBounds(rect);
    }


    /**
     * While upgradeBusiness reports a running job, WINDOW_CLOSING is dropped here, so the close
     * box does nothing and DialogWindowAdapter never sees the event. Other events, and closing
     * while idle, go to the default handling, which disposes the dialog through DISPOSE_ON_CLOSE.
     */
    protected void processWindowEvent(WindowEvent e)
    {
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


}
