/*
 * Starts the program's main classes, and this class's own helper main, each in a separate JVM with
 * the test class path; the tests then check each JVM's exit code and printed output. java builds
 * the command with a working folder and the native library path. run waits up to 90 s, requires
 * exit code 0 and returns the captured output. Programs that write app.cfg run in appCopy, so the
 * shared working folder stays unchanged. The helper main either answers the box from
 * MessageCenter's own main or opens a dialog and closes it with the close button or a window
 * event.
 */
package brasanex.shut.upgrade;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.rmi.Naming;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import javax.swing.AbstractButton;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import brasanex.shut.upgrade.config.ConfigFile;
import brasanex.shut.upgrade.gui.BaseUpgradeDlg;
import brasanex.shut.upgrade.gui.MessageCenter;
import brasanex.shut.upgrade.uninstall.exit.ExitUpgrade;
import brasanex.shut.upgrade.uninstall.rmi.ExitRMIInterface;

/**
 * The programs run as the README starts them, each in its
 * own JVM (working folder target/app, stubs/bin on PATH).
 */
class ProgramsJobTest
{
    /**
     * The test JVM's working folder, made absolute so that child JVMs started in a copy still find
     * ../lib and the original app.cfg.
     */
    static final Path APP = Path.of("").toAbsolutePath();

    @TempDir
    Path dir;


    /** runs inside a started JVM: works the dialog (args: close|window|busy, company) or answers MessageCenter's box */
    public static void main(String[] args) throws Exception
    {
        // In "box" mode, MessageCenter.main runs on this thread while a second thread waits up to
        // 20 s for its box and prints the text; join keeps the JVM from exiting before that line
        // is printed.
        if ("box".equals(args[0]))
        {
            Thread answer = new Thread(() -> System.out.println("box=" + Boxes.next(20000)));
            answer.start();
            MessageCenter.main(new String[0]);
            answer.join();
            System.exit(0);
        }
        // args[1] is the company passed to JobSupport.start; the tests pass "dell" or "IBM".
        BaseUpgradeDlg dialog = JobSupport.start(args[1]);
        if ("close".equals(args[0]))
        {
            // In "close" mode the click is expected to end the JVM itself; otherwise the code
            // falls through to the sleep and exit 2 below.
            JobSupport.click(JobSupport.button(dialog, "bt.close"));
        }
        else
        {
            if ("busy".equals(args[0]))
            {
                // In "busy" mode the info task is started, and the wait for the button to turn
                // disabled makes the close event arrive while that task runs.
                AbstractButton info = JobSupport.button(dialog, "bt.ups.info");
                JobSupport.click(info);
                JobSupport.waitFor(() -> !info.isEnabled(), 20000);
            }
            // WINDOW_CLOSING is dispatched on the event thread, just as a click on the window's
            // close box would deliver it.
            JobSupport.onEdt(() -> dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING)));
            // In "window" mode the test expects no "still showing" line, so the closing event must
            // end the JVM before this print; in "busy" mode the close is ignored and true is
            // printed.
            System.out.println("still showing=" + dialog.isShowing());
            // Exits explicitly because the still-open dialog would otherwise keep the JVM alive.
            System.exit(0);
        }
        // Reached only if the close click did not end the JVM: after 20 s, exit code 2 makes the
        // exit-code check in run fail.
        Boxes.sleep(20000);
        System.exit(2);
    }


    static ProcessBuilder java(Path workDir,
                               String... mainAndArgs)
    {
        // The child uses the same JDK and class path, exports sun.rmi.registry to unnamed modules,
        // and finds native libraries in ../lib beside APP, whatever its working folder.
        List<String> command = new ArrayList<String>(List.of(
            Path.of(System.getProperty("java.home"), "bin", "java").toString(),
            "--add-exports", "java.rmi/sun.rmi.registry=ALL-UNNAMED",
            "-Djava.library.path=" + APP.resolve("../lib").normalize(),
            "-cp", System.getProperty("java.class.path")));
        command.addAll(List.of(mainAndArgs));
        // Error output is merged into standard output, so run captures both in one file.
        return new ProcessBuilder(command).directory(workDir.toFile()).redirectErrorStream(true);
    }


    /** runs a main to its end (90 s at most) and returns its output; it must end with 0 */
    static String run(ProcessBuilder builder) throws Exception
    {
        // Output goes to a temporary file rather than a pipe, so a child that prints a lot can
        // never block on a full pipe.
        Path output = Files.createTempFile("main", ".out");
        Process p = builder.redirectOutput(output.toFile()).start();
        boolean ended = p.waitFor(90, TimeUnit.SECONDS);
        // Kills a child that overran 90 s; after a normal end it has no effect. This comes before
        // exitValue, which would throw for a running process.
        p.destroyForcibly();
        // The output is read and the file deleted before the assertions, so a failure message
        // carries the child's output and no file is left behind.
        String out = Files.readString(output);
        Files.delete(output);
        // The check on ended comes before exitValue, so a timeout fails with the output as its
        // message.
        assertTrue(ended, out);
        assertEquals(0, p.exitValue(), out);
        return out;
    }


    static String run(Path workDir,
                      String... mainAndArgs) throws Exception
    {
        return run(java(workDir, mainAndArgs));
    }


    @Test
    void closeEndsTheProgramButNotWhileRunning() throws Exception
    {
        // In "close" mode the JVM must reach exit 0 through the close button alone.
        run(APP, ProgramsJobTest.class.getName(), "close", "dell");
        assertFalse(run(APP, ProgramsJobTest.class.getName(), "window", "IBM").contains("still showing"));

        /* a get info runs (in a copy of target/app: it writes app.cfg): the window close is ignored */
        Path device = dir.resolve("device.properties");
        Files.copy(Path.of(JobSupport.sample("ups.properties")), device);
        // The busy run uses a copy of the folder, and its COPIFACE_DEVICE points at a copy of the
        // ups sample, so the info task has a device to read and the sample stays unchanged.
        ProcessBuilder busy = java(appCopy(), ProgramsJobTest.class.getName(), "busy", "dell");
        busy.environment().put("COPIFACE_DEVICE", device.toString());
        assertTrue(run(busy).contains("still showing=true"));
    }


    @Test
    void exitUpgradeEndsRmiProcess() throws Exception
    {
        // The RMI name is built from upgrade.rmi.port in the configuration, the same port the
        // RMIProcess main serves.
        String name = "rmi://127.0.0.1:" + ConfigFile.instance().get("upgrade.rmi.port") + "/ExitRMIImpl";
        Process rmi = java(APP, "brasanex.shut.upgrade.uninstall.rmi.RMIProcess").start();
        try
        {
            // lookup returns null until the child has bound its object, so polling lookup waits
            // for the child's registry to come up.
            JobSupport.waitFor(() -> lookup(name) != null, 30000);
            assertEquals(ExitUpgrade.EXIT_FALSE, lookup(name).getExit());

            run(APP, "brasanex.shut.upgrade.uninstall.exit.ExitUpgrade");
            // ExitUpgrade must make the RMI process end by itself, within 20 s and with code 0.
            assertTrue(rmi.waitFor(20, TimeUnit.SECONDS));
            assertEquals(0, rmi.exitValue());
        }
        finally
        {
            // Ends the child if an assertion failed above; after a normal exit it has no effect.
            rmi.destroyForcibly();
        }

        /* none running: ends after its tries */
        assertNull(lookup(name));
        // With nothing bound, ExitUpgrade still has to end, in under 30 s and with exit code 0,
        // which run checks.
        long start = System.currentTimeMillis();
        run(APP, "brasanex.shut.upgrade.uninstall.exit.ExitUpgrade");
        assertTrue(System.currentTimeMillis() - start < 30000);
    }


    /** a copy of target/app's app.cfg and config folder */
    Path appCopy() throws Exception
    {
        // Only app.cfg and the files directly in config are copied; ../lib is not, because java
        // takes the library path from APP, not from the working folder.
        Path app = Files.createDirectories(dir.resolve("app"));
        Files.copy(APP.resolve("app.cfg"), app.resolve("app.cfg"));
        Files.createDirectories(app.resolve("config"));
        try (Stream<Path> files = Files.list(APP.resolve("config")))
        {
            for (Path file : files.toList())
            {
                Files.copy(file, app.resolve("config").resolve(file.getFileName()));
            }
        }
        return app;
    }


    static ExitRMIInterface lookup(String name)
    {
        try
        {
            // Any failure, such as no registry, nothing bound or another type, yields null; the
            // waits and assertNull above rely on that.
            return (ExitRMIInterface) Naming.lookup(name);
        }
        catch (Exception e)
        {
            return null;
        }
    }


    @Test
    void smallMains() throws Exception
    {
        assertEquals(List.of("word=", "word=", "word=0.1.2.3", "word=", "word="),
                     run(APP, "test.Test").lines().toList());
        assertTrue(run(APP, "test.Testxcp").lines().anyMatch("count=false"::equals));
        // Each commander's main prints a command line built from its own values; only a part of
        // the output is matched.
        assertTrue(run(APP, "brasanex.shut.upgrade.device.command.PortCommander")
            .contains("mgeFTL.exe -w -te 20 -ch 8 -m \"ups_fw.s19\""));
        assertTrue(run(APP, "brasanex.shut.upgrade.device.command.SnmpCommander")
            .contains("mgeFTL.exe -w -addr 172.18.127.188 -port 5500 -te 20 -m \"ups_fw.s19\" -trw 220 -u admin -p 123456"));
        assertTrue(run(APP, "brasanex.shut.upgrade.device.discriminator.comport.ComPortImpl")
            .contains("ComPortImpl: main() : command="));

        // Runs the helper main in "box" mode: the output must hold the box text printed by the
        // helper thread and the result line that MessageCenter's main prints.
        String box = run(APP, ProgramsJobTest.class.getName(), "box");
        assertTrue(box.contains("box=" + ToolCaption.getCaption("communication.intialization.timeout")), box);
        assertTrue(box.contains("result=-1000"), box);

        /* CommunicationXML writes app.cfg: in a copy of target/app */
        Path app = appCopy();
        // The shared app.cfg is read before the run and compared after it, to show that
        // CommunicationXML wrote only the copy.
        String shared = Files.readString(APP.resolve("app.cfg"));
        assertEquals(List.of("2", "5", "4"), run(app, "brasanex.shut.upgrade.xml.CommunicationXML").lines().toList());
        assertTrue(Files.readString(app.resolve("app.cfg")).contains("speedForce=\"5\""));
        assertEquals(shared, Files.readString(APP.resolve("app.cfg")));
    }


    @Test
    void testLibReadsTheDeviceInALoop() throws Exception
    {
        // The sample is copied and also loaded here, so the expected values come from the same
        // file the child reads.
        Path device = dir.resolve("device.properties");
        Files.copy(Path.of(JobSupport.sample("ups.properties")), device);
        Properties ups = new Properties();
        try (BufferedReader reader = Files.newBufferedReader(device))
        {
            ups.load(reader);
        }

        ProcessBuilder builder = java(APP, "test.TestLib");
        builder.environment().put("COPIFACE_DEVICE", device.toString());
        // TestLib keeps reading the device; only its first two lines are read, and isAlive shows
        // that it is still running, so finally must kill it.
        Process p = builder.start();
        try (BufferedReader out = new BufferedReader(new InputStreamReader(p.getInputStream())))
        {
            assertEquals("iReferenceNumber=" + ups.getProperty("UPS.PowerSummary.iReferenceNumber"), out.readLine());
            assertEquals("PercentLoad=" + ups.getProperty("PowerSummary.PercentLoad"), out.readLine());
            assertTrue(p.isAlive());
        }
        finally
        {
            p.destroyForcibly();
        }
    }

}
