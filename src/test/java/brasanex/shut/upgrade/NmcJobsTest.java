package brasanex.shut.upgrade;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import javax.swing.AbstractButton;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import brasanex.shut.upgrade.gui.BaseUpgradeDlg;
import brasanex.shut.upgrade.gui.MesCompareTable;
import brasanex.shut.upgrade.gui.PanelNMC;
import brasanex.shut.upgrade.gui.PanelRadio;

/**
 * Get info and upgrade over the NMC card (company dell): the agent stand-in
 * runs in its own process on the NMC_DEVICE file that mgeFTL.exe -addr writes.
 */
class NmcJobsTest
{
    /**
     * NMC_DEVICE must be set in the environment: Path.of throws on null when the class loads.
     */
    static final Path NMC_DEVICE = Path.of(System.getenv("NMC_DEVICE"));

    private static Process agent;
    private static BaseUpgradeDlg dialog;


    @AfterEach
    void stop() throws Exception
    {
        close();
    }


    /** disposes the dialog and stops the agent */
    static void close() throws Exception
    {
        // Dialog first, then agent; both end up null, so close may run twice without harm.
        if (dialog != null)
        {
            JobSupport.dispose(dialog);
            dialog = null;
        }
        if (agent != null)
        {
            agent.destroy();
            // Waits for the agent process to end, so the next test's agent does not meet this one.
            agent.waitFor();
            agent = null;
        }
    }


    /** copies the sample to NMC_DEVICE and starts the agent on it */
    static void startAgent(String sample) throws Exception
    {
        Files.copy(Path.of(JobSupport.sample(sample)), NMC_DEVICE, StandardCopyOption.REPLACE_EXISTING);
        String java = Path.of(System.getProperty("java.home"), "bin", "java").toString();
        agent = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
                                   "standin.NmcAgent", NMC_DEVICE.toString())
            .redirectErrorStream(true).start();
        // Blocks until the agent's first line; that line tells it is ready.
        String line = new BufferedReader(new InputStreamReader(agent.getInputStream())).readLine();
        assertTrue(line != null && line.startsWith("NMC agent listening"), "agent: " + line);
    }


    /** starts the dialog, selects NMC and types the IP address */
    static BaseUpgradeDlg startNmc(String company, String ip)
    {
        dialog = JobSupport.start(company);
        PanelRadio radio = JobSupport.find(dialog, PanelRadio.class).get(0);
        PanelNMC nmc = JobSupport.find(dialog, PanelNMC.class).get(0);
        JobSupport.onEdt(() ->
        {
            radio.getRadioSnmp().doClick();
            nmc.getTextEditIp().setText(ip);
        });
        return dialog;
    }


    static MesCompareTable table()
    {
        return JobSupport.find(dialog, MesCompareTable.class).get(0);
    }


    /** product, reference, version, ready */
    static String[] upsColumn()
    {
        MesCompareTable table = table();
        return new String[] {table.getDataUps(MesCompareTable.ROW_PRODUCT), table.getDataUps(MesCompareTable.ROW_REFNUM),
            table.getDataUps(MesCompareTable.ROW_VERSION), table.getDataUps(MesCompareTable.ROW_BYPASS)};
    }


    /** clicks Get UPS Info and waits until the UPS column is filled and the task has ended */
    static String[] getInfo()
    {
        MesCompareTable table = table();
        AbstractButton button = JobSupport.button(dialog, "bt.ups.info");
        // The UPS column is cleared first so the wait below sees this run's values, not the last
        // run's.
        JobSupport.onEdt(table::resetUpsMes);
        JobSupport.click(button);
        // The ready row is filled last; the enabled button then marks the end of the task.
        JobSupport.waitFor(() -> !table.getDataUps(MesCompareTable.ROW_BYPASS).isEmpty(), 60000);
        JobSupport.waitFor(button::isEnabled, 60000);
        return upsColumn();
    }


    @Test
    void getInfoOverNmc() throws Exception
    {
        startAgent("nmc-dell.properties");
        startNmc("dell", "127.0.0.1");
        assertArrayEquals(new String[] {"Dell UPS Rack 1920W HV", "H952N", "01.02.0003", "Yes"}, getInfo());
    }


    @Test
    void getInfoErrors()
    {
        // 300 is outside the 0..255 range of an IPv4 octet, so the address is refused.
        startNmc("dell", "127.0.0.300");
        AbstractButton button = JobSupport.button(dialog, "bt.ups.info");
        JobSupport.click(button);
        assertEquals(ToolCaption.getCaption("invalid.ip"), Boxes.next(30000));

        /* no agent answering: the session's timeout, then both lines in one box */
        JobSupport.waitFor(button::isEnabled, 30000);
        JobSupport.onEdt(() -> JobSupport.find(dialog, PanelNMC.class).get(0).getTextEditIp().setText("127.0.0.1"));
        JobSupport.click(button);
        // Both captions in one box, joined by CRLF.
        assertEquals(ToolCaption.getCaption("get.ups.mes.error") + "\r\n" + ToolCaption.getCaption("snmp.enable.message"),
                     Boxes.next(60000));
        assertEquals("", table().getDataUps(MesCompareTable.ROW_PRODUCT));
        JobSupport.waitFor(button::isEnabled, 30000);
    }


    @Test
    void upgradeOverNmc() throws Exception
    {
        startAgent("nmc-dell.properties");
        startNmc("dell", "127.0.0.1");
        PanelNMC nmc = JobSupport.find(dialog, PanelNMC.class).get(0);
        // A password unique to this run, so the log match below cannot hit an earlier run's line.
        String password = "pw" + System.currentTimeMillis();
        JobSupport.onEdt(() ->
        {
            nmc.getTextEditUser().setText("admin");
            nmc.getTextEditPassword().setText(password);
        });
        JobSupport.typeFirmware(dialog, JobSupport.sample("nmc-dell-firmware.s19"));
        // Waits up to 10 s for the file column to show the firmware's version before upgrading.
        JobSupport.waitFor(() -> "01.04.0002".equals(table().getDataFile(MesCompareTable.ROW_VERSION)), 10000);

        JobSupport.click(JobSupport.button(dialog, "bt.upgrade"));
        /* flashing, then 5 s + 16 s, the server restart and 20 s before the device is read again */
        assertEquals(ToolCaption.getCaption("upgrade.success"), Boxes.next(180000));
        assertArrayEquals(new String[] {"Dell UPS Rack 1920W HV", "H952N", "01.04.0002", "Yes"}, upsColumn());
        assertTrue(Files.readString(NMC_DEVICE).contains(".1.3.6.1.2.1.33.1.1.3.0=01.04.0002"));
        /* the command line that ran, as the log keeps it */
        assertTrue(Files.readString(Path.of(LogFile.LOG_FILE)).matches(
            "(?s).*CMD : mgeFTL\\.exe -w -addr 127\\.0\\.0\\.1 [^\\n]* -u admin -p " + password + "\n.*"));
    }

}
