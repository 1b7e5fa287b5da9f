/*
 * Contract for starting the server in port or SNMP mode, checking whether it runs, and stopping
 * it.
 */
package brasanex.shut.upgrade.server;

import java.io.IOException;

import brasanex.shut.upgrade.device.command.CommandSender;

public interface Server {
	void startPortBilServer(CommandSender commandSender) throws IOException;

	void startSnmpBilServer(CommandSender commandSender) throws IOException;

	boolean isBilServerStarted();

	void stopBilServer(CommandSender commandSender) throws IOException;
}
