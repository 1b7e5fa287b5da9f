package brasanex.shut.upgrade;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import brasanex.shut.upgrade.config.ConfigFile;
import brasanex.shut.upgrade.gui.BaseUpgradeDlg;
import brasanex.shut.upgrade.gui.FileChooser;

/**
 * Starts the program as its users do (Upgrade.main) and works its dialog
 * through its own components. Runs in target/app with stubs/bin on PATH and
 * COPIFACE_DEVICE / NMC_DEVICE naming files of target/app (see pom.xml).
 */
public class JobSupport
{
    /**
     * Resolved against the working folder target/app, so this names the stubs folder at the
     * project root.
     */
    public static final Path STUBS = Path.of("../../stubs").toAbsolutePath().normalize();


    /** starts the program for that company and returns its dialog once shown */
    public static BaseUpgradeDlg start(String company)
    {
        /* a dialog left by a failed test */
        for (BaseUpgradeDlg left = dialog(); left != null; left = dialog())
        {
            dispose(left);
        }
        // Written before main starts, so the new run sees this company.
        ConfigFile.instance().put(ConfigFile.SYSTEM_SERVICE_COMPANY, company);
        // Main runs on its own thread so the test goes on while the program runs.
        new Thread(() -> Upgrade.main(new String[0])).start();
        // Waits up to 20 s for the dialog to show.
        waitFor(() -> dialog() != null, 20000);
        return dialog();
    }


    /** the showing upgrade dialog, null where none */
    public static BaseUpgradeDlg dialog()
    {
        for (Window window : Window.getWindows())
        {
            if (window instanceof BaseUpgradeDlg && window.isShowing())
            {
                return (BaseUpgradeDlg) window;
            }
        }
        return null;
    }


    /** closes the dialog without ending the JVM (its own close ends the program) */
    public static void dispose(BaseUpgradeDlg dialog)
    {
        onEdt(dialog::dispose);
    }


    /** copies a sample device file of stubs/devices to the attached device; null: no device */
    public static void device(String sample) throws Exception
    {
        // COPIFACE_DEVICE must be set: Path.of throws on null.
        Path device = Path.of(System.getenv("COPIFACE_DEVICE"));
        if (sample == null)
        {
            Files.deleteIfExists(device);
        }
        else
        {
            Files.copy(STUBS.resolve("devices").resolve(sample), device,
                       StandardCopyOption.REPLACE_EXISTING);
        }
    }


    public static String sample(String name)
    {
        return STUBS.resolve("devices").resolve(name).toString();
    }


    /** types the firmware path and leaves the field, as a user does */
    public static void typeFirmware(Container root, String path)
    {
        // The first FileChooser found in the tree is taken as the firmware field.
        JTextField txt = find(root, FileChooser.class).get(0).getTxtEditor();
        SwingUtilities.invokeLater(() ->
        {
            txt.setText(path);
            // setText fires no focus event, so the listeners are called by hand, as if the user
            // left the field.
            for (FocusListener l : txt.getFocusListeners())
            {
                l.focusLost(new FocusEvent(txt, FocusEvent.FOCUS_LOST));
            }
        });
    }


    /** the button whose text is that caption */
    public static AbstractButton button(Container root, String captionKey)
    {
        String text = ToolCaption.getCaption(captionKey);
        for (AbstractButton b : find(root, AbstractButton.class))
        {
            // startsWith, because a button's text may add to its caption.
            if (b.getText() != null && b.getText().startsWith(text))
            {
                return b;
            }
        }
        throw new AssertionError("no button " + text);
    }


    /**
     * clicks later on the event thread (what it opens may be modal), once the
     * button is enabled: the tasks enable their buttons one after the other
     */
    public static void click(AbstractButton button)
    {
        // Waits up to 2 minutes for the button to be enabled.
        waitFor(button::isEnabled, 120000);
        // invokeLater returns at once, so a modal box opened by the click does not block the test.
        SwingUtilities.invokeLater(button::doClick);
    }


    /**
     * Searches depth first and returns every match, nested ones too; the list is empty where there
     * is none.
     */
    public static <T> List<T> find(Container root, Class<T> type)
    {
        List<T> found = new ArrayList<T>();
        for (Component c : root.getComponents())
        {
            if (type.isInstance(c))
            {
                found.add(type.cast(c));
            }
            if (c instanceof Container)
            {
                found.addAll(find( (Container) c, type));
            }
        }
        return found;
    }


    public static void waitFor(BooleanSupplier condition, long timeoutMs)
    {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean())
        {
            // The condition is checked before the deadline, so it gets one more try after each
            // sleep.
            if (System.currentTimeMillis() > end)
            {
                throw new AssertionError("timed out after " + timeoutMs + " ms");
            }
            Boxes.sleep(100);
        }
    }


    public static void onEdt(Runnable r)
    {
        try
        {
            // Blocks until r has run on the event thread; checked exceptions come back wrapped.
            SwingUtilities.invokeAndWait(r);
        }
        catch (Exception e)
        {
            throw new RuntimeException(e);
        }
    }

}
