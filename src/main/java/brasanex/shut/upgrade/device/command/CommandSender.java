/*
 * Declares how a command line is run, either with no result or with an integer status drawn from
 * three constants.
 */
package brasanex.shut.upgrade.device.command;

import java.io.IOException;

public interface CommandSender
{
	final public static int COMMAND_NOT_EXCUTE   =  0;
	final public static int COMMAND_EXCUTE_SUCESS =  1;
	final public static int COMMAND_EXCUTE_FAIL  = -1;
	
	public void exeCommand(String cmdLine) throws IOException ;
	public int exeCommandInDetail(String cmdLine) throws Exception ;
}
