package brasanex.shut.upgrade;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** Reads the text of the program's message boxes and closes them, as a user would. */
public class Boxes
{
    /**
     * Volatile, because the thread that answers writes it while the test thread reads it.
     */
    public static volatile String lastText;


    /** waits for a message box, keeps its text and answers it */
    public static String answer(int option,
                                long timeoutMs)
    {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end)
        {
            for (Window window : Window.getWindows())
            {
                // Only showing JDialogs are searched, and the pane may sit anywhere in their
                // content tree.
                JOptionPane pane = window.isShowing() && window instanceof JDialog
                    ? find( ( (JDialog) window).getContentPane()) : null;
                if (pane != null)
                {
                    lastText = String.valueOf(pane.getMessage());
                    /* a user reads it first; answering while it is still being shown can leave its caller waiting */
                    sleep(500);
                    // The value is set on the event thread, and the dialog built around the pane
                    // closes when that value changes.
                    SwingUtilities.invokeLater(() -> pane.setValue(option));
                    // Waits up to 100 × 50 ms = 5 s for the box to close.
                    for (int i = 0; i < 100 && window.isShowing(); i++)
                    {
                        sleep(50);
                    }
                    if (window.isShowing())
                    {
                        throw new AssertionError("the message box stays open: " + lastText);
                    }
                    return lastText;
                }
            }
            sleep(100);
        }
        throw new AssertionError("no message box within " + timeoutMs + " ms");
    }


    /** closes the next message box (OK) and returns its text */
    public static String next(long timeoutMs)
    {
        return answer(JOptionPane.OK_OPTION, timeoutMs);
    }


    /** answers the next message box from another thread */
    public static Thread answerLater(int option)
    {
        // Started at once, before the code that shows the box runs, so a modal box cannot block
        // the test; it gives up after 10 s.
        Thread thread = new Thread(() -> answer(option, 10000));
        thread.start();
        return thread;
    }


    /**
     * Searches depth first and returns the first pane met, or null where there is none.
     */
    private static JOptionPane find(Container container)
    {
        for (Component c : container.getComponents())
        {
            if (c instanceof JOptionPane)
            {
                return (JOptionPane) c;
            }
            if (c instanceof Container)
            {
                JOptionPane pane = find( (Container) c);
                if (pane != null)
                {
                    return pane;
                }
            }
        }
        return null;
    }


    public static void sleep(long milliSec)
    {
        try
        {
            // An interrupt only ends the sleep early; the interrupt flag is not set again.
            Thread.sleep(milliSec);
        }
        catch (InterruptedException e)
        {
        }
    }

}
