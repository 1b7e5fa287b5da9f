/*
 * Checks Get info over the NMC card for IBM. One test checks the four fields it returns and how
 * the alarms in the device file change the last one. The other checks that a card answering only
 * GET gives the no-device message and an empty bypass row. alarms rewrites NMC_DEVICE between
 * calls, and the first test expects each rewrite to show in the next Get info. stop closes what
 * NmcJobsTest opened after each test.
 */
package brasanex.shut.upgrade;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.transport.DefaultUdpTransportMapping;

import brasanex.shut.upgrade.gui.MesCompareTable;
import standin.NmcAgent;

/**
 * Get info over the NMC card for company IBM, with the alarm walk. A class of
 * its own: MesUPSSnmp picks the company's OIDs once per JVM.
 */
class NmcIbmJobsTest
{
    /**
     * Alarm description values written into the table rows by alarms.
     */
    private static final String ON_BATTERY = ".1.3.6.1.2.1.33.1.6.3.2";
    private static final String OUTPUT_OFF = ".1.3.6.1.2.1.33.1.6.3.14";


    @AfterEach
    void stop() throws Exception
    {
        NmcJobsTest.close();
    }


    /** writes the IBM sample to NMC_DEVICE with these alarms in the upsAlarmTable */
    static void alarms(String... descriptions) throws Exception
    {
        StringBuilder device = new StringBuilder();
        // Every line outside the .1.3.6.1.2.1.33.1.6. prefix is kept, so earlier alarms are
        // dropped and the rest of the sample stays as it was.
        for (String line : Files.readAllLines(NmcJobsTest.NMC_DEVICE))
        {
            if (!line.startsWith(".1.3.6.1.2.1.33.1.6."))
            {
                device.append(line).append('\n');
            }
        }
        // The alarm count comes first, then three columns per alarm i counted from 1: its index,
        // its description and a fixed 12000. For example alarms(ON_BATTERY) writes count 1 and
        // rows ...2.1.1.1=1, ...2.1.2.1=ON_BATTERY and ...2.1.3.1=12000; no arguments writes count
        // 0 and no rows.
        device.append(".1.3.6.1.2.1.33.1.6.1.0=").append(descriptions.length).append('\n');
        for (int i = 1; i <= descriptions.length; i++)
        {
            device.append(".1.3.6.1.2.1.33.1.6.2.1.1.").append(i).append('=').append(i).append('\n');
            device.append(".1.3.6.1.2.1.33.1.6.2.1.2.").append(i).append('=').append(descriptions[i - 1]).append('\n');
            device.append(".1.3.6.1.2.1.33.1.6.2.1.3.").append(i).append("=12000\n");
        }
        Files.writeString(NmcJobsTest.NMC_DEVICE, device);
    }


    @Test
    void getInfoOverNmcWithAlarms() throws Exception
    {
        NmcJobsTest.startAgent("nmc-ibm.properties");
        NmcJobsTest.startNmc("IBM", "127.0.0.1");
        assertArrayEquals(new String[] {"IBM UPS 1500THV", "53956AX", "02.01.0007", "Yes"}, NmcJobsTest.getInfo());

        alarms(ON_BATTERY);
        // On battery alone turns the last field from Yes to No.
        assertArrayEquals(new String[] {"IBM UPS 1500THV", "53956AX", "02.01.0007", "No"}, NmcJobsTest.getInfo());

        /* an output-off alarm makes it ready, on battery or not */
        alarms(ON_BATTERY, OUTPUT_OFF);
        assertArrayEquals(new String[] {"IBM UPS 1500THV", "53956AX", "02.01.0007", "Yes"}, NmcJobsTest.getInfo());
    }


    /** a card that answers GET but not the alarm walk's GETNEXT: no readiness is guessed */
    @Test
    void getInfoFailsWhenTheAlarmWalkFails() throws Exception
    {
        // The card is built by hand here instead of with startAgent, from the same sample with one
        // alarm, so only GET can be answered.
        Files.copy(Path.of(JobSupport.sample("nmc-ibm.properties")), NmcJobsTest.NMC_DEVICE,
                   StandardCopyOption.REPLACE_EXISTING);
        alarms(ON_BATTERY);
        NmcAgent agent = new NmcAgent(NmcJobsTest.NMC_DEVICE.toFile());
        Snmp card = new Snmp(new DefaultUdpTransportMapping(new UdpAddress("127.0.0.1/161")));
        card.addCommandResponder(new CommandResponder()
        {
            public <A extends Address> void processPdu(CommandResponderEvent<A> event)
            {
                // Any other request type, such as GETNEXT, gets no reply, so the alarm walk cannot
                // finish while the plain reads succeed.
                if (event.getPDU().getType() == PDU.GET)
                {
                    agent.processPdu(event);
                }
            }
        });
        card.listen();
        try
        {
            // click waits up to 120 s for the button to be enabled before pressing it on the event
            // thread.
            JobSupport.click(JobSupport.button(NmcJobsTest.startNmc("IBM", "127.0.0.1"), "bt.ups.info"));
            assertEquals(ToolCaption.getCaption("no.device"), Boxes.next(60000));
            // With the walk failing, the bypass row must stay empty instead of showing Yes or No.
            assertEquals("", NmcJobsTest.table().getDataUps(MesCompareTable.ROW_BYPASS));
        }
        finally
        {
            // Closed in finally so the port is free for the next test even after a failed
            // assertion.
            card.close();
        }
    }

}
