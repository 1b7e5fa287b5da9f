/*
 * Drives the upgrade dialog under JUnit. Each test opens a dialog for a company code with start,
 * then finds its buttons by caption key and its MesCompareTable. It checks the table's cells, or
 * the message that Boxes.next returns. The dialog field holds the open dialog so that close
 * disposes it after each test, even when an assertion fails. The USB tests first choose a device
 * description with device. The upgrade test appends an erase-time rule to
 * config/erasetimeconfig.properties and puts the shipped text back in finally.
 */
package brasanex.shut.upgrade;

import static brasanex.shut.upgrade.JobSupport.button;
import static brasanex.shut.upgrade.JobSupport.click;
import static brasanex.shut.upgrade.JobSupport.device;
import static brasanex.shut.upgrade.JobSupport.find;
import static brasanex.shut.upgrade.JobSupport.sample;
import static brasanex.shut.upgrade.JobSupport.start;
import static brasanex.shut.upgrade.JobSupport.typeFirmware;
import static brasanex.shut.upgrade.JobSupport.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.AbstractButton;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import brasanex.shut.upgrade.config.AutoCollectFile;
import brasanex.shut.upgrade.device.reader.UpsPortReaderImpl;
import brasanex.shut.upgrade.gui.BaseUpgradeDlg;
import brasanex.shut.upgrade.gui.DellUpgradeDlg;
import brasanex.shut.upgrade.gui.EatonUpgradeDlg;
import brasanex.shut.upgrade.gui.IbmUpgradeDlg;
import brasanex.shut.upgrade.gui.MesCompareTable;
import brasanex.shut.upgrade.lib.CopiFace;

/** The dialog, the firmware file, get info and upgrade of a UPS on USB. */
class UpsJobsTest
{
    @TempDir
    Path dir;
    private BaseUpgradeDlg dialog;


    @AfterEach
    void close()
    {
        if (dialog != null)
        {
            JobSupport.dispose(dialog);
        }
    }


    private MesCompareTable table()
    {
        // The first MesCompareTable found in the dialog; each dialog here is expected to hold one.
        return find(dialog, MesCompareTable.class).get(0);
    }


    /** waits until the task that a button started has ended */
    private void idle(AbstractButton button)
    {
        // The pause lets the started task disable the button first. Without it, waitFor could see
        // the button still enabled from before the click and return at once.
        Boxes.sleep(500);
        // Waits at most 120000 ms, two minutes.
        waitFor(button::isEnabled, 120000);
    }


    @Test
    void dialogOpensForEachCompany()
    {
        // Each row holds the company code, the dialog class it must open and the text the title
        // must end with. Every title ends with "", so only dell's version is really checked;
        // "public" also opens the Dell dialog.
        String[][] companies =
            {
                {"dell", DellUpgradeDlg.class.getName(), "01.06.0003"},
                {"public", DellUpgradeDlg.class.getName(), ""},
                {"IBM", IbmUpgradeDlg.class.getName(), ""},
                {"Eaton", EatonUpgradeDlg.class.getName(), ""}
            };
        for (String[] company : companies)
        {
            // Kept in the field so that close() still disposes it when an assertion in this loop
            // fails.
            dialog = start(company[0]);
            assertEquals(company[1], dialog.getClass().getName());
            assertTrue(dialog.getTitle().startsWith(ToolCaption.getShortTitle() + " "));
            assertTrue(dialog.getTitle().endsWith(company[2]));
            button(dialog, "bt.ups.info");
            button(dialog, "bt.upgrade");
            assertEquals(ToolCaption.getCaption("ups.information"), table().getColumnName(MesCompareTable.COL_UPS));
            if (company[0].equals("dell"))
            {
                assertFalse(dialog.getIconImages().isEmpty());
            }
            if (company[0].equals("public"))
            {
                assertTrue(dialog.getIconImages().isEmpty());
            }
            JobSupport.dispose(dialog);
            // The next start must not meet the dialog being disposed, so this waits up to 10 s for
            // JobSupport.dialog() to give null.
            waitFor(() -> JobSupport.dialog() == null, 10000);
        }
        // Already disposed in the loop, so close() must not dispose it again.
        dialog = null;
    }


    @Test
    void firmwareFileFillsTheFileColumn() throws Exception
    {
        dialog = start("dell");
        typeFirmware(dialog, sample("ups-firmware.s19"));
        // The file column fills after the file is typed, so this polls up to 10 s for reference
        // 9100 before reading the version.
        waitFor(() -> "9100".equals(table().getDataFile(MesCompareTable.ROW_REFNUM)), 10000);
        assertEquals("01.03.0001", table().getDataFile(MesCompareTable.ROW_VERSION));

        // The third field of this line, 2, comes back as the table's channel, and the first,
        // K5600, as the reference.
        typeFirmware(dialog, RulesTest.firmware(dir, "K5600;02.00.0001;2"));
        waitFor(() -> "K5600".equals(table().getDataFile(MesCompareTable.ROW_REFNUM)), 10000);
        assertEquals("2", table().getChannel());

        // A file with only an S1 record and no S0 header must give the file format error message.
        Path noS0 = dir.resolve("nos0.s19");
        Files.writeString(noS0, "S1051000AABB00\n");
        typeFirmware(dialog, noS0.toString());
        assertEquals(ToolCaption.getCaption("file.format.error"), Boxes.next(10000));

        // With the path emptied, an upgrade click must stop at the no.file message.
        typeFirmware(dialog, "");
        click(button(dialog, "bt.upgrade"));
        assertEquals(ToolCaption.getCaption("no.file"), Boxes.next(10000));
    }


    @Test
    void getInfoOverUsb() throws Exception
    {
        device("ups.properties");
        dialog = start("dell");
        AbstractButton info = button(dialog, "bt.ups.info");
        click(info);
        // Reading the UPS over USB can be slow, so the wait allows 120 s.
        waitFor(() -> "9100".equals(table().getDataUps(MesCompareTable.ROW_REFNUM)), 120000);
        assertEquals("Dell UPS 1920W", table().getDataUps(MesCompareTable.ROW_PRODUCT));
        assertEquals("01.02.0003", table().getDataUps(MesCompareTable.ROW_VERSION));
        assertEquals("Yes", table().getDataUps(MesCompareTable.ROW_BYPASS));
        // The info task must end before a second reader is built on a new CopiFace to read the
        // input voltage.
        idle(info);
        assertEquals(230, new UpsPortReaderImpl(new CopiFace()).getInputVoltage());

        // With no device chosen, the same click must end in the no.device message.
        device(null);
        click(info);
        assertEquals(ToolCaption.getCaption("no.device"), Boxes.next(120000));
        idle(info);
    }


    @Test
    void upgradeOverUsb() throws Exception
    {
        device("ups.properties");
        Path eraseTime = Path.of("config/erasetimeconfig.properties");
        String shipped = Files.readString(eraseTime);
        // The rule for reference 9100 sets an erase time of 20. The log check below proves it
        // reaches the flash command as "-te 20".
        Files.writeString(eraseTime, shipped + "UPS.9100.te.option.isneeded(time)=true(20)\n");
        try
        {
            dialog = start("dell");
            typeFirmware(dialog, sample("ups-firmware.s19"));
            AbstractButton upgrade = button(dialog, "bt.upgrade");
            click(upgrade);
            assertEquals(ToolCaption.getCaption("upgrade.success"), Boxes.next(180000));
            assertEquals("01.03.0001", table().getDataUps(MesCompareTable.ROW_VERSION));
            // The upgrade must have written the new version into the device file named by
            // COPIFACE_DEVICE.
            assertTrue(Files.readString(Path.of(System.getenv("COPIFACE_DEVICE")))
                       .contains("UPS.PowerSummary.iVersion=01.03.0001"));
            assertTrue(Files.readString(Path.of(LogFile.LOG_FILE)).contains("mgeFTL.exe -w -te 20 -m"));
            idle(upgrade);

            /* the measured time is kept for the next upgrade's bar */
            String key = "UPS.9100.USB.progressbar.time";
            AutoCollectFile saved = AutoCollectFile.instance();
            saved.read();
            // The assertion below reads a negative value as the key being missing.
            int seconds = saved.getInteger(key);
            assertTrue(seconds >= 0, "no " + key);
            // The bar's time is the saved seconds plus 10, so 95 saved seconds give 105.
            assertEquals(seconds + 10, table().getUpgradeSeconds());
        }
        finally
        {
            // Puts back the shipped text even when the upgrade fails, so later tests read the file
            // unchanged.
            Files.writeString(eraseTime, shipped);
        }
    }

}
