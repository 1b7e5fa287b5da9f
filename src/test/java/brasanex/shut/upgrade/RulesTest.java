/*
 * Checks, one rule per test, the pieces that the upgrade jobs use: the S0 header of an S-record
 * firmware file, the bootloader and two-CPU tests, baud settings in the communication XML, caption
 * keys in all shipped languages, configuration keys and values, flasher command lines and output
 * lines, and the table's checks before and after an upgrade. firmware builds a minimal S-record
 * file around a chosen S0 text. table builds a filled compare table; refusal captures the text of
 * the box that validData raises, answered by a background thread from Boxes. Tests that change
 * app.cfg or the current language leave them set back.
 */
package brasanex.shut.upgrade;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import brasanex.cap.ResourceStr;
import brasanex.shut.upgrade.config.AbstractConfigFile;
import brasanex.shut.upgrade.device.KeyMaker;
import brasanex.shut.upgrade.device.TeOptionKeyMaker;
import brasanex.shut.upgrade.device.command.PortCommander;
import brasanex.shut.upgrade.device.command.SnmpCommander;
import brasanex.shut.upgrade.gui.MesCompareTable;
import brasanex.shut.upgrade.gui.MessageCenter;
import brasanex.shut.upgrade.version.Version;
import brasanex.shut.upgrade.xml.CommunicationXML;
import brasanex.shut.upgrade.xml.XMLUtil;

/** The rules that the jobs rest on; runs in target/app, a copy of app/. */
class RulesTest
{
    @TempDir
    Path dir;


    /** an S-record file whose S0 record holds the given text */
    static String firmware(Path dir, String s0) throws Exception
    {
        // Each ASCII byte of the text becomes two hex digits, the form an S0 data field takes.
        StringBuilder hex = new StringBuilder();
        for (byte b : s0.getBytes(StandardCharsets.US_ASCII))
        {
            hex.append(String.format("%02X", b));
        }
        // The file is named after the text with ';' replaced by '_', so each call writes its own
        // file.
        Path file = dir.resolve(s0.replace(';', '_') + ".s19");
        // The count byte is the text length plus 3: two address bytes and one checksum byte. For
        // "9100;01.03.0001" (15 characters) it is 18, or 0x12, so the line starts "S0120000"; the
        // S1 and S9 records are fixed.
        Files.writeString(file, String.format("S0%02X0000%s00\nS1051000AABB00\nS9030000FC\n",
                                              s0.length() + 3, hex));
        return file.toString();
    }


    @Test
    void mesFileReadsTheS0Record() throws Exception
    {
        // The S0 text is split at ';': reference, then version, then an optional channel, which
        // stays "" when absent.
        MesFile file = new MesFile(firmware(dir, "9100;01.03.0001"));
        assertEquals("9100", file.getReferenceNumber());
        assertEquals("01.03.0001", file.getVersion());
        assertEquals("", file.getChannel());

        assertEquals("2", new MesFile(firmware(dir, "K5600;02.00.0001;2")).getChannel());

        // A file without an S0 record gives an empty reference instead of an exception; a missing
        // file, on the next check, does throw.
        Path noS0 = dir.resolve("nos0.s19");
        Files.writeString(noS0, "S1051000AABB00\nS9030000FC\n");
        assertEquals("", new MesFile(noS0.toString()).getReferenceNumber());

        assertThrows(Exception.class, () -> new MesFile(dir.resolve("none.s19").toString()));
    }


    @Test
    void mesUtilRules()
    {
        assertTrue(MesUtil.isBootLoader("UPS BOOTLOADER"));
        assertFalse(MesUtil.isBootLoader("Dell UPS 1920W"));
        /* the shipped config.properties names K5600 */
        assertTrue(MesUtil.have2CpuType("K5600"));
        assertFalse(MesUtil.have2CpuType("9100"));
        assertTrue(MesUtil.is2CpuDspCleared(";;0.1.2.3;;"));
        assertFalse(MesUtil.is2CpuDspCleared("01.00.0001;01.00.0002"));
        assertFalse(MesUtil.is2CpuDspCleared("01.00.0001"));
    }


    @Test
    void saveBaudsSetsAndRemovesSpeedForce()
    {
        // A new CommunicationXML is made for each check, so each assertion sees what saveBauds
        // stored rather than an earlier object's state.
        XMLUtil.saveBauds(CommunicationXML.COM_BAUDS_9600);
        assertEquals("3", new CommunicationXML().getCilrs232Element().attributeValue("speedForce"));
        assertEquals(4, XMLUtil.getPortMax());
        // Ending with COM_BAUDS_NULL removes speedForce again, leaving app.cfg without it for the
        // tests that follow.
        XMLUtil.saveBauds(CommunicationXML.COM_BAUDS_NULL);
        assertNull(new CommunicationXML().getCilrs232Element().attributeValue("speedForce"));
    }


    @Test
    void everyCaptionKeyExistsInEveryLanguage() throws Exception
    {
        // A fixed set of keys, plus every key found in the main sources, must exist in each
        // language file.
        Set<String> keys = new TreeSet<String>(Set.of("no.device", "multi.device",
            "get.ups.mes.error", "get.ups.ref.error", "get.ups.version.error",
            "snmp.enable.message", "product", "ref.number", "version",
            "ups.ready.upgrade", "ups.information", "file.information",
            "bt.ups.info", "get.ups.info", "bt.upgrade", "upgrade.firmware",
            "bt.close", "close.dlg", "bt.message", "show.message", "hide.message",
            "short.title"));
        // Matches only a string literal as the first argument of getCaption; keys passed in a
        // variable or constant are not collected.
        Pattern call = Pattern.compile("getCaption\\(\\s*\"([^\"]+)\"");
        // The path is relative to the working folder target/app, two levels below the project
        // root.
        try (Stream<Path> files = Files.walk(Path.of("../../src/main/java")))
        {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".java"))::iterator)
            {
                Matcher m = call.matcher(Files.readString(file));
                while (m.find())
                {
                    keys.add(m.group(1));
                }
            }
        }
        for (String lang : new String[] {"en", "es", "fr", "de", "ja", "ko", "ru"})
        {
            Properties captions = new Properties();
            // Each caption file is read as UTF-8 from the class path; if a file is missing, the
            // stream is null and the reader constructor throws.
            captions.load(new java.io.InputStreamReader(ResourceStr.class.getResourceAsStream(
                "/brasanex/shut/upgrade/caption_" + lang + ".properties"), StandardCharsets.UTF_8));
            for (String key : keys)
            {
                assertTrue(captions.containsKey(key), lang + " lacks " + key);
            }
        }

        ResourceStr res = ToolCaption.getResource();
        String english = ToolCaption.getCaption("bt.close");
        // Switching to German must change the close caption, showing that getCaption follows the
        // current language.
        res.setCurLanguage(res.getLanguage("de"));
        try
        {
            assertNotEquals(english, ToolCaption.getCaption("bt.close"));
        }
        finally
        {
            // English is restored in finally, so later comparisons against captions still see the
            // same language.
            res.setCurLanguage(res.getLanguage("en"));
        }
    }


    @Test
    void teOptionFormatAndItsError() throws Exception
    {
        TeOptionKeyMaker maker = new TeOptionKeyMaker();
        maker.setReferenceNumber("9100");
        // The key embeds the reference number between "UPS." and the option name.
        String key = maker.getKey();
        assertEquals("UPS.9100.te.option.isneeded(time)", key);
        // The value "true(20)" means needed, with time 20; null means not needed.
        assertTrue(TeOptionKeyMaker.isTeNeeded(key, "true(20)"));
        assertEquals(20, TeOptionKeyMaker.getTeTime(key, "true(20)"));
        assertFalse(TeOptionKeyMaker.isTeNeeded(key, null));
        // A value that starts with neither form throws, and the message ends with the key, which
        // names the faulty entry; a non-numeric time also throws.
        Exception e = assertThrows(Exception.class, () -> TeOptionKeyMaker.isTeNeeded(key, "yes(20)"));
        assertTrue(e.getMessage().endsWith(" " + key));
        assertThrows(Exception.class, () -> TeOptionKeyMaker.getTeTime(key, "true(x)"));
    }


    @Test
    void keyMakerKey()
    {
        KeyMaker maker = new KeyMaker();
        // Device type 1 gives "UPS", connect type 1 "USB"; in the second key, type 3 gives "PDU",
        // connect type 0 "RS232", and the DSP flag adds "DSP" before the suffix.
        maker.setDeviceType(1);
        maker.setReferenceNumber("9100");
        maker.setConnectType(1);
        assertEquals("UPS.9100.USB.progressbar.time", maker.getKey());
        maker.setDeviceType(3);
        maker.setReferenceNumber("K5600");
        maker.setConnectType(0);
        maker.setDSP(true);
        assertEquals("PDU.K5600.RS232.DSP.progressbar.time", maker.getKey());
    }


    @Test
    void commandLines()
    {
        PortCommander port = new PortCommander();
        port.setChannel("");
        port.setFirmwareFile("fw.s19");
        // With an empty channel and no te option, only the write flag and the quoted file remain.
        assertEquals("mgeFTL.exe -w -m \"fw.s19\"", port.getCommand());
        port.setTeNeeded(true);
        port.setTeTime(20);
        port.setIsK5600OffLine(true);
        port.setChannel("2");
        // The options come in a fixed order: -te with its time, then -ch, then -m with the file.
        assertEquals("mgeFTL.exe -w -te 20 -ch 2 -m \"fw.s19\"", port.getCommand());

        SnmpCommander snmp = new SnmpCommander();
        snmp.setChannel("");
        snmp.setFirmwareFile("fw.s19");
        snmp.setIp("127.0.0.1");
        snmp.setUser("admin");
        snmp.setPassword("secret");
        // The SNMP line adds the address with a fixed -port 5500 before -m, and a fixed -trw 220
        // followed by the credentials after it.
        assertEquals("mgeFTL.exe -w -addr 127.0.0.1 -port 5500 -m \"fw.s19\" -trw 220 -u admin -p secret",
                     snmp.getCommand());
    }


    @Test
    void configFileWriteThenRead() throws Exception
    {
        File file = dir.resolve("test.properties").toFile();
        // The anonymous subclasses only supply the file path; write and read are inherited.
        AbstractConfigFile config = new AbstractConfigFile()
        {
            public String getPathFile()
            {
                return file.getPath();
            }
        };
        config.put("UPS.9100.USB.progressbar.time", "42");
        config.put("flag", "true");
        config.write();
        // A second instance reads the file again, so the values come from the file, not from the
        // writer's memory.
        AbstractConfigFile read = new AbstractConfigFile()
        {
            public String getPathFile()
            {
                return file.getPath();
            }
        };
        read.read();
        assertEquals(42, read.getInteger("UPS.9100.USB.progressbar.time"));
        assertTrue(read.getBoolean("flag"));
        // An absent key gives -1 from getInteger, not an exception.
        assertEquals(-1, read.getInteger("absent"));
    }


    @Test
    void messageCenterLines()
    {
        MessageCenter center = new MessageCenter();
        assertTrue(center.isSuccessful("return in application mode successfully"));
        assertFalse(center.isSuccessful("Erasing"));
        // Only the first checksum line counts as a success; the second, with another number, does
        // not.
        assertTrue(center.isNmcSuccessfulChecksum("Sender checksum computed=9152"));
        assertFalse(center.isNmcSuccessfulChecksum("Sender checksum computed=3"));
        assertTrue(center.isNmcSuccessfulChecksum("Successfully controlling checksum"));
        // isError also keeps an exception whose message is the caption matching the line, which
        // getException returns.
        assertTrue(center.isError("Error during opening input file"));
        assertEquals(ToolCaption.getCaption("error.opening.input.file"), center.getException().getMessage());
        assertTrue(center.isError("Error: Bad MOTOROLA file format"));
        assertEquals(ToolCaption.getCaption("error.bad.motorola.file.format"), center.getException().getMessage());
        assertFalse(center.isError("Programming block 3"));
        assertTrue(center.isNmcError("Timeout during setting NMC mode"));
    }


    /**
     * Builds a table of the Version.DELL kind with both columns filled; the product is fixed and
     * the readiness text goes in the ROW_BYPASS row.
     */
    static MesCompareTable table(String fileRef, String fileVer, String upsRef, String upsVer, String ready)
    {
        MesCompareTable table = new MesCompareTable(Version.DELL);
        table.setDataFile(MesCompareTable.ROW_REFNUM, fileRef);
        table.setDataFile(MesCompareTable.ROW_VERSION, fileVer);
        table.setDataUps(MesCompareTable.ROW_PRODUCT, "Dell UPS 1920W");
        table.setDataUps(MesCompareTable.ROW_REFNUM, upsRef);
        table.setDataUps(MesCompareTable.ROW_VERSION, upsVer);
        table.setDataUps(MesCompareTable.ROW_BYPASS, ready);
        return table;
    }


    /** validData refuses with a message box: its text */
    static String refusal(MesCompareTable table, JDialog parent) throws Exception
    {
        // lastText is cleared first, so a text left from an earlier box cannot pass the check.
        Boxes.lastText = null;
        // The answering thread answers the next box with the given option; join ensures the box
        // was answered and its text stored before it is read.
        Thread box = Boxes.answerLater(JOptionPane.OK_OPTION);
        assertFalse(table.validData(parent));
        box.join();
        return Boxes.lastText;
    }


    @Test
    void validDataChecksReferenceReadinessAndVersion() throws Exception
    {
        // Same reference, newer file version and "Yes" pass without any box, so a null parent is
        // enough.
        assertTrue(table("9100", "01.03.0001", "9100", "01.02.0003", "Yes").validData(null));
        JDialog parent = new JDialog();
        assertEquals(ToolCaption.getCaption("ref.different"),
                     refusal(table("9100", "01.03.0001", "9200", "01.02.0003", "Yes"), parent));
        assertEquals(ToolCaption.getCaption("ups.not.ready"),
                     refusal(table("9100", "01.03.0001", "9100", "01.02.0003", "No"), parent));
        // A file version in another form, such as "1.3", is refused.
        assertFalse(table("9100", "1.3", "9100", "01.02.0003", "Yes").validData(null));
        /* a PDU is not asked for readiness */
        MesCompareTable pdu = table("4500", "02.02.0000", "4500", "02.01.0005", "");
        // Mes type 3 marks a PDU, so an empty readiness value still passes.
        pdu.setMesTypeByPort(3);
        assertTrue(pdu.validData(null));

        /* an older version asks first: no stops, yes goes on */
        MesCompareTable older = table("9100", "01.01.0001", "9100", "01.02.0003", "Yes");
        Thread no = Boxes.answerLater(JOptionPane.NO_OPTION);
        // An older file version raises an "older.version" box: NO refuses the data and YES accepts
        // it.
        assertFalse(older.validData(null));
        no.join();
        assertEquals(ToolCaption.getCaption("older.version"), Boxes.lastText);
        Boxes.answerLater(JOptionPane.YES_OPTION);
        assertTrue(older.validData(null));

        /* force: only the reference counts */
        assertTrue(table("9100", "01.01.0001", "9100", "", "No").validDataForce(null));
        assertFalse(table("9100", "01.03.0001", "9200", "01.02.0003", "Yes").validDataForce(null));
        assertFalse(table("9100", "01.03.0001", "", "", "").validDataForce(null));
    }


    @Test
    void validDataAfterUpgradeComparesTheChannelsVersion()
    {
        assertTrue(table("9100", "01.03.0001", "9100", "01.03.0001", "Yes").validDataAfterUpgrade());
        assertFalse(table("9100", "01.03.0001", "9100", "01.02.0003", "Yes").validDataAfterUpgrade());
        // A two-CPU UPS version holds one field per CPU, separated by ';'; the channel picks the
        // field. Channel "1" picks "02.00.0001", which matches the file; channel "0" picks
        // "01.00.0001", which does not.
        MesCompareTable twoCpu = table("K5600", "02.00.0001", "K5600", "01.00.0001;02.00.0001", "Yes");
        twoCpu.setChannel("1");
        assertTrue(twoCpu.validDataAfterUpgrade());
        twoCpu.setChannel("0");
        assertFalse(twoCpu.validDataAfterUpgrade());
    }

}
