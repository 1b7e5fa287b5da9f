/*
 * Detects whether a UPS or a PDU answers on the port by polling both readers over one CopiFace
 * driver. It returns 1 for a UPS and 3 for a PDU. It returns -1 when initialization fails or
 * nothing answers. Each attempt asks the UPS reader first, so a device answering both is reported
 * as a UPS.
 */
package brasanex.shut.upgrade.device.discriminator;

import brasanex.log.Debug;
import brasanex.shut.upgrade.LogFile;
import brasanex.shut.upgrade.device.reader.DataReader;
import brasanex.shut.upgrade.device.reader.PduPortReaderImpl;
import brasanex.shut.upgrade.device.reader.UpsPortReaderImpl;
import brasanex.shut.upgrade.lib.CopiFace;
import brasanex.tool.Tool;

public class UpsPduDiscriminator implements Discriminator
{
	private CopiFace driver;
	
	public UpsPduDiscriminator() 
	{
		driver = new CopiFace();
	}
	//获取接口类型(串口/网卡)
	public int getMesType()
	{
		LogFile.getInstance().debug( "PortDiscriminator : getMesType(): begin" );
		
		//-1:---error ;1:---ups port ;3:---pdu port 
		int mesType = -1;

		if (!driver.initialize()) 
		{
			Debug.out.println("initalize error!!!");
			LogFile.getInstance().error( "PortDiscriminator : driver.initialize() :error " );
			return mesType;
		}
		
		DataReader upsDataReader = new UpsPortReaderImpl(driver);
		DataReader pduDataReader = new PduPortReaderImpl(driver);
		long startTime = System.currentTimeMillis();
		for (int i=0;i<10;i++) 
		{
			LogFile.getInstance().debug( "PortDiscriminator : getMesType(): for(,,) loop : begin : i="+i );
			String strUpsRef = upsDataReader.getReferenceNumber();
			
			if (strUpsRef.length() > 0) 
			{
				LogFile.getInstance().debug( "PortDiscriminator Have gotten UPS data : ReferenceNumber=" + strUpsRef + " VS i=" + i + ",then skip out getMesType();" );
				mesType = 1;
				break;
			}
			else
			{
				// The PDU reader is queried only when the UPS reference number came back empty.
				String strPDURef = pduDataReader.getReferenceNumber();
				if (strPDURef.length() > 0)
				{
					LogFile.getInstance().debug( "PortDiscriminator Have gotten PDU data : ReferenceNumber=" + strPDURef + " VS i=" + i + ",then skip out getMesType();" );
					mesType = 3;
					break;
				}
			}
			
	        // Checked after both reads on each attempt, but only once i>1, so at least three
	        // attempts run unless a device answers.
	        long costTime = System.currentTimeMillis() - startTime;
			if (i>1 && costTime>35000) 
			{
				LogFile.getInstance().debug( "PortDiscriminator skip out getMesType() after 35s; VS i=" + i );
				break;
			}
	        Tool.sleep(3500);
			LogFile.getInstance().debug( "PortDiscriminator : getMesType(): for(,,) loop : end : i="+i );
		}
		LogFile.getInstance().debug( "PortDiscriminator : getMesType(): end then return" );
		return mesType;
	}
}
