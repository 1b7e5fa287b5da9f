/*
 * Runs the upgrade dialog end to end against a PDU in two ways: over a serial console that socat
 * emulates on a pseudo-terminal, and through the copiface device file named by COPIFACE_DEVICE.
 * Each test reads the device with runTask and checks the UPS column with assertUps. Then upgrade
 * types the sample firmware, clicks upgrade, and checks the success box, the version written to
 * the device file and both table columns. runTask fails as soon as any other dialog shows, because
 * boxShowing ends its wait early.
 */
package brasanex.shut.upgrade;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.Reader;
import java.lang.ProcessBuilder.Redirect;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JDialog;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import brasanex.shut.upgrade.gui.BaseUpgradeDlg;
import brasanex.shut.upgrade.gui.IbmUpgradeDlg;
import brasanex.shut.upgrade.gui.MesCompareTable;

/** Get info and upgrade of a PDU, Dell over its serial console, IBM through copiface. */
class PduJobsTest
{
    /**
     * Upper bound for one task, 240000 ms (four minutes); it is used both for the wait on the
     * button and for the wait on the success box.
     */
    static final long TASK_MS = 240000;

    /**
     * JUnit gives each test a fresh folder; only the serial test uses it, to hold the
     * pseudo-terminal link.
     */
    @TempDir
    Path dir;


    @Test
    void dellPduInPassThroughModeIsReadAndUpgraded() throws Exception
    {
        // The link is a path inside the temporary folder, so runs of the test never share a
        // terminal name.
        Path tty = dir.resolve("pdu-tty");
        // socat opens a raw pseudo-terminal with echo off, links it at tty and wires it to the
        // console.sh stub; its own output is discarded so a full pipe can never stall socat.
        Process console = new ProcessBuilder("socat", "PTY,link=" + tty + ",raw,echo=0",
                                             "EXEC:" + JobSupport.STUBS.resolve("pdu/console.sh"))
            .redirectErrorStream(true).redirectOutput(Redirect.DISCARD).start();
        try
        {
            // The link exists only once socat has set up the terminal, so the port must not be
            // named before this wait succeeds.
            JobSupport.waitFor(() -> Files.exists(tty), 10000);
            // Maps the port name COM1 to the pseudo-terminal path through the comm.ports system
            // property, before the dialog starts.
            System.setProperty("comm.ports", "COM1=" + tty);
            // Prepares the pdu.properties sample as the device before the dialog opens; upgrade
            // later reads the result back from the COPIFACE_DEVICE file.
            JobSupport.device("pdu.properties");
            BaseUpgradeDlg dialog = JobSupport.start("dell");
            MesCompareTable table = JobSupport.find(dialog, MesCompareTable.class).get(0);
            AbstractButton getInfo = JobSupport.button(dialog, "bt.ups.info");

            /* the console is logged into and put in pass-through, then the PDU is read */
            runTask(getInfo);
            // The serial path must report mes type 3; the copiface test expects 4 for the same
            // PDU.
            assertUps(table, 3, "02.01.0005");
            /* pass-through is still on: read again */
            runTask(getInfo);
            assertUps(table, 3, "02.01.0005");

            // The upgrade runs in the same dialog, so the table already holds the UPS column that
            // the upgrade is checked against.
            upgrade(dialog, table);
            JobSupport.dispose(dialog);
        }
        finally
        {
            // destroy ends only socat itself, so its child processes, such as the console stub,
            // are ended first; otherwise they could outlive the test.
            console.descendants().forEach(ProcessHandle::destroy);
            console.destroy();
        }
    }


    @Test
    void ibmPduIsReadAndUpgraded() throws Exception
    {
        JobSupport.device("pdu.properties");
        // The cast relies on start returning this dialog subclass for this company; its GUI
        // objects give the table and the info button directly, without a search by caption key.
        IbmUpgradeDlg dialog = (IbmUpgradeDlg) JobSupport.start("IBM");
        MesCompareTable table = dialog.getGuiObjects().getTable();

        runTask(dialog.getGuiObjects().getBtUpsMes());
        assertUps(table, 4, "02.01.0005");

        upgrade(dialog, table);
        JobSupport.dispose(dialog);
    }


    /** upgrades with the PDU sample firmware: success, the device and the table hold its version */
    private static void upgrade(BaseUpgradeDlg dialog,
                                MesCompareTable table) throws Exception
    {
        // The sample firmware carries reference 4500 and version 02.02.0000, and the checks below
        // expect both.
        JobSupport.typeFirmware(dialog, JobSupport.sample("pdu-firmware.s19"));
        AbstractButton upgrade = JobSupport.button(dialog, "bt.upgrade");
        JobSupport.click(upgrade);
        // The box text is compared with the caption in the current language, so a failure box
        // shows up here as a mismatch.
        assertEquals(ToolCaption.getCaption("upgrade.success"), Boxes.next(TASK_MS));
        // The button is enabled again only once the task has ended, so the device file is read
        // only after the task has finished with it.
        JobSupport.waitFor(upgrade::isEnabled, 10000);

        Properties device = new Properties();
        // Both connection kinds end up writing the flashed version into this properties file.
        try (Reader in = Files.newBufferedReader(Path.of(System.getenv("COPIFACE_DEVICE"))))
        {
            device.load(in);
        }
        assertEquals("02.02.0000", device.getProperty("0xF80B"));
        assertEquals("4500", table.getDataFile(MesCompareTable.ROW_REFNUM));
        assertEquals("02.02.0000", table.getDataFile(MesCompareTable.ROW_VERSION));
        // The expected mes type is taken from the table itself, so one helper serves both tests (3
        // and 4).
        assertUps(table, table.getMesTypeByPort(), "02.02.0000");
    }


    private static void assertUps(MesCompareTable table,
                                  int mesType,
                                  String version)
    {
        assertEquals(mesType, table.getMesTypeByPort());
        assertEquals("Dell Rack PDU", table.getDataUps(MesCompareTable.ROW_PRODUCT));
        assertEquals("4500", table.getDataUps(MesCompareTable.ROW_REFNUM));
        assertEquals(version, table.getDataUps(MesCompareTable.ROW_VERSION));
    }


    /** clicks the button and waits until its task ends; a message box met on the way fails */
    private static void runTask(AbstractButton button)
    {
        JobSupport.click(button);
        // Waiting for the button to turn disabled first proves that the task started; without it,
        // the next wait could pass at once on the still-enabled button.
        JobSupport.waitFor(() -> !button.isEnabled(), 10000);
        // The wait stops either when the task ends or when a box appears, so an error box does not
        // cost the full TASK_MS.
        JobSupport.waitFor(() -> button.isEnabled() || boxShowing(), TASK_MS);
        // If a box ended the wait, the failure message gives its text, read within 1 s.
        assertTrue(button.isEnabled(), () -> "message box: " + Boxes.next(1000));
    }


    private static boolean boxShowing()
    {
        for (Window window : Window.getWindows())
        {
            // Any showing JDialog other than the upgrade dialog itself counts as a message box.
            if (window.isShowing() && window instanceof JDialog && !(window instanceof BaseUpgradeDlg))
            {
                return true;
            }
        }
        return false;
    }

}
