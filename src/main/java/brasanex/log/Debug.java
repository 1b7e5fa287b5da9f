package brasanex.log;

import java.io.PrintStream;

/**
 * Console output for debugging. Debug mode is on when the JVM is started
 * with -Dbrasanex.debug=true.
 */
public class Debug
{
    public static final PrintStream out = System.out;


    public static boolean isDebug()
    {
        return Boolean.getBoolean("brasanex.debug");
    }

}
