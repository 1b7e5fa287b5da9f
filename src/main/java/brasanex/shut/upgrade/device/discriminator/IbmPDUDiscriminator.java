/*
 * Finds out whether a PDU answers, by polling a reference number through two readers that share
 * one CopiFace driver. It returns 4 when a reference is found and -1 when none is found or the
 * driver fails to initialize. It also logs the time taken.
 */
package brasanex.shut.upgrade.device.discriminator;

import brasanex.log.Debug;
import brasanex.shut.upgrade.LogFile;
import brasanex.shut.upgrade.device.reader.DataReader;
import brasanex.shut.upgrade.device.reader.PduPortReaderImpl;
import brasanex.shut.upgrade.device.reader.UpsPortReaderImpl;
import brasanex.shut.upgrade.lib.CopiFace;
import brasanex.tool.Tool;

public class IbmPDUDiscriminator implements Discriminator
{
	/**
	 * A new instance replaces this one at the start of each getMesType call.
	 */
	private CopiFace driver;
	
	public IbmPDUDiscriminator() 
	{
		driver = new CopiFace();
	}
	
	//获取接口类型(串口/网卡)
	public int getMesType()
	{
		long current = System.currentTimeMillis();
		
		LogFile.getInstance().debug( "IbmPDUDiscriminator : getMesType(): begin" );
		
		//-1:---error ;4:---pdu 
		int mesType = -1;
		
		driver = new CopiFace();

		// If initialization fails, no reader is created and -1 is returned at once.
		if (!driver.initialize()) 
		{
			Debug.out.println("initalize error!!!");
			LogFile.getInstance().error( "IbmPDUDiscriminator : driver.initialize() :error " );
			return mesType;
		}
		LogFile.getInstance().error( "IbmPDUDiscriminator : driver.initialize() : successful " );
		
		// Both readers use the same driver. The second reader is asked only when the first gives
		// null or an empty string.
		DataReader pduDataReader = new PduPortReaderImpl(driver);
		DataReader upsDataReader = new UpsPortReaderImpl(driver);
		long startTime = System.currentTimeMillis();
		// There are at most 10 attempts, each followed by a 3.5 s sleep unless a reference is
		// found. So sleeping alone can take up to 35 s.
		for (int i=0;i<10;i++) 
		{
			LogFile.getInstance().debug( "IbmPDUDiscriminator : getMesType(): for(,,) loop : begin : i="+i );
			
			String strPDURef = pduDataReader.getReferenceNumber();
			LogFile.getInstance().debug( "IbmPDUDiscriminator : getMesType(): copi method find strPDURef="+strPDURef );
			if( strPDURef==null || "".equals(strPDURef))
			{
				strPDURef = upsDataReader.getReferenceNumber();
				LogFile.getInstance().debug( "IbmPDUDiscriminator : getMesType(): hid method find strPDURef="+strPDURef );
			}
			
			// A non-empty reference from either reader marks the device as type 4 and ends
			// polling.
			if (strPDURef.length() > 0) 
			{
				LogFile.getInstance().debug( "IbmPDUDiscriminator Have gotten PDU data : ReferenceNumber=" + strPDURef + " VS i=" + i + ",then skip out getMesType();" );
				mesType = 4;
				break;
			}
	        else 
	        {
				long costTime = System.currentTimeMillis() - startTime;
				// The loop stops early only from the third attempt on (i=2). For example, if slow
				// reads have already used 36 s by i=2, the loop exits before that attempt's sleep.
				if (i>1 && costTime>35000) 
				{
					LogFile.getInstance().debug( "IbmPDUDiscriminator skip out getMesType() after 35s; VS i=" + i );
					break;
				}
			}
	        Tool.sleep(3500);
			LogFile.getInstance().debug( "IbmPDUDiscriminator : getMesType(): for(,,) loop : end : i="+i );
		}
		LogFile.getInstance().debug( "IbmPDUDiscriminator : getMesType(): end then return" );
        
		long milliSec = System.currentTimeMillis() -current;
		LogFile.getInstance().info("IbmPDUDiscriminator : getMesType() : TakeTime="+milliSec);

		return mesType;
	}
}
