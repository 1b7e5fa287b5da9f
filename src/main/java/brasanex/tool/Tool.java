/*
 * Gathers static helpers used across the program: a sleep that swallows interruption, Swing
 * message and confirm boxes, a quiet close of a stream, and a check of dotted IPv4 addresses.
 */
package brasanex.tool;

import java.awt.Component;
import java.io.Closeable;

import javax.swing.JOptionPane;

public class Tool
{

    /** sleeps the given milliseconds, ignoring interruption */
    public static void sleep(long milliSec)
    {
        try
        {
            Thread.sleep(milliSec);
        }
        catch (InterruptedException e)
        {
        }
    }


    public static void showMessage(Component parent,
                                   String message,
                                   String title)
    {
        JOptionPane.showMessageDialog(parent, message, title,
                                      JOptionPane.INFORMATION_MESSAGE);
    }


    public static void showWarningMessage(Component parent,
                                          String message,
                                          String title)
    {
        JOptionPane.showMessageDialog(parent, message, title,
                                      JOptionPane.WARNING_MESSAGE);
    }


    /** a yes/no box: 0 for yes */
    public static int showConfirmMessage(Component parent,
                                         String message,
                                         String title)
    {
        // Returns JOptionPane.YES_OPTION (0), NO_OPTION (1), or CLOSED_OPTION (-1) if the box is
        // closed without an answer.
        return JOptionPane.showConfirmDialog(parent, message, title,
                                             JOptionPane.YES_NO_OPTION);
    }


    public static void closeStream(Closeable stream)
    {
        // A null stream is accepted and ignored.
        if (stream == null)
        {
            return;
        }
        try
        {
            // Any failure to close is swallowed, so the caller cannot tell whether close
            // succeeded.
            stream.close();
        }
        catch (Exception e)
        {
        }
    }


    /** a dotted IPv4 address of four parts 0..255 */
    public static boolean validIP(String ip)
    {
        if (ip == null || !ip.matches("\\d{1,3}(\\.\\d{1,3}){3}"))
        {
            return false;
        }
        for (String part : ip.split("\\."))
        {
            if (Integer.parseInt(part) > 255)
            {
                return false;
            }
        }
        return true;
    }

}
