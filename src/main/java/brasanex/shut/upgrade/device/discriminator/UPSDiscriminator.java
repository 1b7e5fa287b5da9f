/*
 * Identifies a UPS on the CopiFace driver by polling its reference number and product name. It
 * returns 1 for a UPS, 4 for a PDU in boot loader, or -1. getMesType initializes the driver first
 * and returns -1 at once if that fails. The reader wraps that same driver.
 */
package brasanex.shut.upgrade.device.discriminator;

import brasanex.log.Debug;
import brasanex.shut.upgrade.LogFile;
import brasanex.shut.upgrade.MesUtil;
import brasanex.shut.upgrade.device.reader.DataReader;
import brasanex.shut.upgrade.device.reader.UpsPortReaderImpl;
import brasanex.shut.upgrade.lib.CopiFace;
import brasanex.shut.upgrade.xml.CommunicationXML;
import brasanex.shut.upgrade.xml.XMLUtil;
import brasanex.tool.Tool;

public class UPSDiscriminator implements Discriminator 
{
    private CopiFace driver;
	
	public UPSDiscriminator() 
	{
		driver = new CopiFace();
	}
	
	//获取接口类型(串口/网卡)
	public int getMesType()
	{
		long current = System.currentTimeMillis();
		
		LogFile.getInstance().debug( "UPSDiscriminator : getMesType(): begin" );
		
		//-1:---error ;1:---port ; 4---pdu in boot loader
		int mesType = -1;

		if (!driver.initialize()) 
		{
			Debug.out.println("initalize error!!!");
			LogFile.getInstance().error( "UPSDiscriminator : driver.initialize() :error " );
			return mesType;
		}
		
		LogFile.getInstance().error( "UPSDiscriminator : driver.initialize() : successful " );
		
		DataReader upsDataReader = new UpsPortReaderImpl(driver);
		long startTime = System.currentTimeMillis();
		// Up to ten attempts with 3.5 s sleeps between them. After a failed read past the second
		// attempt (i>1), more than 35 s elapsed ends the polling early.
		for (int i=0;i<10;i++) 
		{
			LogFile.getInstance().debug( "UPSDiscriminator : getMesType(): for(,,) loop : begin : i="+i );
			
			String strUpsRef = upsDataReader.getReferenceNumber();
			String strUpsProduct = upsDataReader.getProduct();
			
			if (strUpsRef.length() > 0) 
			{
				LogFile.getInstance().debug( "UPSDiscriminator Have gotten UPS data : ReferenceNumber=" + strUpsRef + " VS i=" + i + ",then skip out getMesType();" );
				mesType = 1;
				// A boot-loader product whose name contains PDU also saves 9600 baud before
				// returning 4. Other boot-loader products keep 1.
				if( MesUtil.isBootLoader(strUpsProduct) )  
				{
					if( strUpsProduct.indexOf( "PDU" ) != -1 )
					{
						XMLUtil.saveBauds(CommunicationXML.COM_BAUDS_9600);
						mesType = 4;
					}
				}
				break;
			}
	        else 
	        {
				long costTime = System.currentTimeMillis() - startTime;
				if (i>1 && costTime>35000) 
				{
					LogFile.getInstance().debug( "UPSDiscriminator skip out getMesType() after 35s; VS i=" + i );
					break;
				}
			}
	        Tool.sleep(3500);
			LogFile.getInstance().debug( "UPSDiscriminator : getMesType(): for(,,) loop : end : i="+i );
		}
		LogFile.getInstance().debug( "UPSDiscriminator : getMesType(): end then return" );
		// The measured time covers driver initialization, every read and every sleep.
		long milliSec = System.currentTimeMillis() -current;
		LogFile.getInstance().info("UPSDiscriminator : getMesType() : TakeTime="+milliSec);
       
		return mesType;

	}
}
