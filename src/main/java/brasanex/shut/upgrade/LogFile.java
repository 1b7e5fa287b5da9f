package brasanex.shut.upgrade;

import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

/**
 * The program's log: time-stamped lines appended to upgrade.log in the
 * working folder, filtered by log4j.logger.level of config.properties.
 * The level is read from the file itself, since ConfigFile logs while it
 * is being initialised.
 */
public class LogFile
{
    public static final String LOG_FILE = "upgrade.log";
    private static final int DEBUG = 0;
    private static final int INFO = 1;
    private static final int ERROR = 2;
    private static LogFile logFile = new LogFile();
    private int level = INFO;


    private LogFile()
    {
        Properties config = new Properties();
        try (FileInputStream in = new FileInputStream(
            "config/config.properties"))
        {
            config.load(in);
        }
        catch (Exception e)
        {
        }
        String value = config.getProperty("log4j.logger.level", "INFO").trim();
        if ("DEBUG".equalsIgnoreCase(value))
        {
            level = DEBUG;
        }
        else if ("ERROR".equalsIgnoreCase(value))
        {
            level = ERROR;
        }
    }


    public static LogFile getInstance()
    {
        return logFile;
    }


    public void debug(String message)
    {
        write(DEBUG, "DEBUG", message);
    }


    public void info(String message)
    {
        write(INFO, "INFO", message);
    }


    public void error(String message)
    {
        write(ERROR, "ERROR", message);
    }


    /** marks the end of an upgrade with its duration, -1 when none ran */
    public void printMark(long milliSec)
    {
        write(ERROR, "MARK", "==== upgrade time: " + milliSec + " ms ====");
    }


    private synchronized void write(int messageLevel,
                                    String name,
                                    String message)
    {
        if (messageLevel < level)
        {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(
            new Date());
        try (PrintWriter out = new PrintWriter(new FileWriter(LOG_FILE, true)))
        {
            out.println(time + " [" + name + "] " + message);
        }
        catch (Exception e)
        {
        }
    }

}
