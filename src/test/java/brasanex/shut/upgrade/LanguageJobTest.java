/*
 * Works the language combo of the IBM and Eaton dialogs and checks five things. The dialog gets a
 * new GuiObjects with new captions and the new language's logo underline width. What the user
 * entered survives the switch. The language is written to config.properties. A fresh JVM starts in
 * that language. change fills the dialog, records what it shows, selects the language on the event
 * thread and then compares. restoreLanguage undoes both the in-memory and the on-disk switch after
 * each test. main is the program that nextStart runs in the child JVM.
 */
package brasanex.shut.upgrade;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.PrintStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import brasanex.shut.upgrade.gui.GuiObjects;
import brasanex.shut.upgrade.gui.IbmUpgradeDlg;
import brasanex.shut.upgrade.gui.MesCompareTable;
import brasanex.shut.upgrade.gui.ibm.DrawLine;
import brasanex.shut.upgrade.gui.size.Size;

/** The language combo of the IBM and Eaton dialogs. */
class LanguageJobTest
{
    static final Path CONFIG = Path.of("config", "config.properties");
    /**
     * Read when the class loads, before any test switches, so it is the language that
     * restoreLanguage goes back to.
     */
    static final String LANGUAGE = ToolCaption.getResource().getCurLanguage().getLangKey();
    /**
     * The config file's bytes as they were before any test ran; restoreLanguage writes them back
     * byte for byte.
     */
    static final byte[] SHIPPED = read(CONFIG);


    /** a fresh JVM, as the next start: prints the Close caption */
    public static void main(String[] args) throws Exception
    {
        // An autoflushing UTF-8 stream, so a non-ASCII caption reaches the parent whole; nextStart
        // decodes the output as UTF-8 and takes the text after the last bt.close=.
        new PrintStream(System.out, true, "UTF-8").println("bt.close=" + ToolCaption.getCaption("bt.close"));
    }


    @Test
    void ibmLanguageChange() throws Exception
    {
        // The size object only supplies the logo underline width expected after the switch.
        change("IBM", "de", new brasanex.shut.upgrade.gui.size.ibm.GermanSize(null));
    }


    @Test
    void eatonLanguageChange() throws Exception
    {
        change("Eaton", "fr", new brasanex.shut.upgrade.gui.size.eaton.FranceSize(null));
    }


    void change(String company,
                String langKey,
                Size size) throws Exception
    {
        // start returns the base dialog type; the cast assumes both companies show an
        // IbmUpgradeDlg and throws ClassCastException otherwise.
        IbmUpgradeDlg dialog = (IbmUpgradeDlg) JobSupport.start(company);
        GuiObjects before = dialog.getGuiObjects();
        MesCompareTable table = before.getTable();
        JobSupport.typeFirmware(dialog, JobSupport.sample("ups-firmware.s19"));
        // Waits until the typed firmware has been read into the file column, so the values
        // recorded below are the loaded ones and not blanks.
        JobSupport.waitFor(() -> !table.getDataFile(MesCompareTable.ROW_VERSION).isEmpty(), 10000);
        JobSupport.onEdt(() ->
        {
            before.getPanelRadio().getRadioSnmp().doClick();
            before.getPanelNMC().getTextEditIp().setText("127.0.0.1");
            before.getPanelNMC().getTextEditCommunity().setText("private");
            before.getPanelNMC().getTextEditUser().setText("admin");
            before.getPanelNMC().getTextEditPassword().setText("secret");
            table.setDataUps(MesCompareTable.ROW_PRODUCT, "Test UPS");
            table.setDataUps(MesCompareTable.ROW_REFNUM, "9100");
            table.setDataUps(MesCompareTable.ROW_VERSION, "01.02.0003");
        });
        // The Close text, the underline width and the first four rows of the file column before
        // the switch; the checks below compare against them.
        String closeBefore = before.getBtClose().getText();
        int lineBefore = JobSupport.find(dialog, DrawLine.class).get(0).getPreferredSize().width;
        String[] fileColumn = new String[4];
        for (int row = 0; row < 4; row++)
        {
            fileColumn[row] = table.getDataFile(row);
        }

        // onEdt returns only after the selection and the event-thread work it triggers have run,
        // so the checks below see the dialog after the switch.
        JobSupport.onEdt(() -> before.getLangCombo().setSelectedItem(
            ToolCaption.getResource().getLanguage(langKey)));

        GuiObjects after = dialog.getGuiObjects();
        assertNotSame(before, after);
        assertEquals(1, JobSupport.find(dialog, IbmUpgradeDlg.SubPanel.class).size());
        assertEquals(langKey, ToolCaption.getResource().getCurLanguage().getLangKey());
        // startsWith because the button text may carry an appended mnemonic such as "(L)" when the
        // caption lacks that letter.
        assertTrue(after.getBtClose().getText().startsWith(ToolCaption.getCaption("bt.close")));
        assertNotEquals(closeBefore, after.getBtClose().getText());
        assertEquals(ToolCaption.getCaption("radio.snmp"), after.getPanelRadio().getRadioSnmp().getText());
        int line = JobSupport.find(dialog, DrawLine.class).get(0).getPreferredSize().width;
        assertEquals(size.getLogoUnderLineWidth(), line);
        // A different width shows that the size set was replaced along with the texts.
        assertNotEquals(lineBefore, line);

        // Every value entered before the switch must be carried over to the rebuilt components.
        assertEquals(JobSupport.sample("ups-firmware.s19"), after.getChooser().getPathFile());
        assertTrue(after.getPanelRadio().isNMC());
        assertEquals("127.0.0.1", after.getPanelNMC().getIp());
        assertEquals("private", after.getPanelNMC().getCommunity());
        assertEquals("admin", after.getPanelNMC().getUser());
        assertEquals("secret", after.getPanelNMC().getPassword());
        assertEquals("Test UPS", after.getTable().getDataUps(MesCompareTable.ROW_PRODUCT));
        assertEquals("9100", after.getTable().getDataUps(MesCompareTable.ROW_REFNUM));
        assertEquals("01.02.0003", after.getTable().getDataUps(MesCompareTable.ROW_VERSION));
        for (int row = 0; row < 4; row++)
        {
            assertEquals(fileColumn[row], after.getTable().getDataFile(row));
        }

        Properties config = new Properties();
        try (Reader reader = Files.newBufferedReader(CONFIG))
        {
            config.load(reader);
        }
        // The switch persists the language key, which is what the next start reads.
        assertEquals(langKey, config.getProperty(ToolCaption.KEY_DEFAULT_LANGUAGE));
        assertEquals(ToolCaption.getCaption("bt.close"), nextStart());
    }


    /** the Close caption that a new start, in a fresh JVM, shows */
    static String nextStart() throws Exception
    {
        // The same java binary and class path as this JVM, with this class as main. Merged stderr
        // lands in the assertion message if the child hangs.
        Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                                       "-cp", System.getProperty("java.class.path"),
                                       LanguageJobTest.class.getName())
            .redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(p.waitFor(60, TimeUnit.SECONDS), out);
        // The offset 9 is the length of "bt.close="; trim drops the line ending.
        return out.substring(out.lastIndexOf("bt.close=") + 9).trim();
    }


    @AfterEach
    void restoreLanguage() throws Exception
    {
        // A dialog still showing after a failed assertion would be picked up by the next test's
        // start.
        if (JobSupport.dialog() != null)
        {
            JobSupport.dispose(JobSupport.dialog());
        }
        // Memory and file are both reset, so the next test starts in the language captured at
        // class load.
        ToolCaption.getResource().setCurLanguage(ToolCaption.getResource().getLanguage(LANGUAGE));
        Files.write(CONFIG, SHIPPED);
    }


    static byte[] read(Path file)
    {
        try
        {
            return Files.readAllBytes(file);
        }
        catch (Exception e)
        {
            throw new RuntimeException(e);
        }
    }

}
