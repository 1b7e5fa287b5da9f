/*
 * Probes for a PDU card by building a fresh ComPDUAll on each getMesType call and keeping it for
 * getComPDUAll. getComPDUAll returns null until the first probe.
 */
package brasanex.shut.upgrade.device.discriminator;

import brasanex.shut.upgrade.LogFile;
import brasanex.shut.upgrade.device.discriminator.comport.ComPDUAll;

public class DellPDUDiscriminator implements Discriminator
{
	private ComPDUAll comPDUAll;
	
	public ComPDUAll getComPDUAll()
	{
		return comPDUAll;
	}
	
	//获取接口类型(串口/网卡)
	public int getMesType()
	{
		//-1:---error ;3:---pdu port ;
		int mesType = -1;
		
		LogFile.getInstance().debug( "DellPDUDiscriminator : getMesType() : begin" );
		LogFile.getInstance().debug( "DellPDUDiscriminator : getMesType() : begin2" );
		
		// Replaced on every call, so getComPDUAll reflects only the latest probe. The result is 3
		// when a card passed, else -1.
		comPDUAll = new ComPDUAll();
		if( comPDUAll.haveCardPassed() ) 
		{
			mesType = 3;
		}
		
		LogFile.getInstance().info( "DellPDUDiscriminator : getMesType() : searched : mesType=" + mesType );
		LogFile.getInstance().debug( "DellPDUDiscriminator : getMesType() : end" );
		
		return mesType;
	}
}
