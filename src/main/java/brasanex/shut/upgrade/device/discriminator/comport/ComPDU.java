/*
 * Probes one serial port for a PDU, reports which prompt answered, and closes the port.
 */
package brasanex.shut.upgrade.device.discriminator.comport;

public interface ComPDU {

	public boolean searchPDU();
	
	public boolean isAllCommandsPassed();
	
	public void closePort();
	
	public boolean isFoundPassThruPDU();
	
	public boolean isFoundNak();
	
	public boolean isFoundUserName();
}
