/*
 * Starts and stops a local server by running batch commands through the given CommandSender. One
 * flag records whether it is up, so a second start does nothing until stop clears it.
 */
package brasanex.shut.upgrade.server;

import java.io.IOException;

import brasanex.shut.upgrade.device.command.CommandSender;
import brasanex.tool.Tool;

public class BilServer implements Server {

	protected boolean bilStarted = false;

	public void startPortBilServer(CommandSender commandSender)
			throws IOException {
		if (!bilStarted) {
			commandSender.exeCommand("startserver.bat");
			// Port mode waits 10 s for the server before marking it started; SNMP mode does not
			// wait.
			Tool.sleep(10000);
			bilStarted = true;
		}
	}

	public void startSnmpBilServer(CommandSender commandSender)
			throws IOException {
		if (!bilStarted) {
			commandSender.exeCommand("startservernmc.bat");
			bilStarted = true;
		}
	}

	public boolean isBilServerStarted() {
		return bilStarted;
	}

	public void stopBilServer(CommandSender commandSender) throws IOException {
		// Stop sends the command twice with 1 s pauses and clears the flag whatever the outcome.
		commandSender.exeCommand("stopserver.bat");
		Tool.sleep(1000);
		commandSender.exeCommand("stopserver.bat");
		Tool.sleep(1000);
		bilStarted = false;
	}
}
