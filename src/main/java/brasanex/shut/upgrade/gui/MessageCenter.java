/*
 * Classifies single lines of upgrade-tool output text by substring search. One method spots the
 * application-mode success line, one spots the checksum lines of the NMC mode, and two map known
 * error phrases to exceptions with localized captions. The error checks store their result in the
 * shared exception field, which getException returns, so a caller must read it right after the
 * check that matched, before the next check replaces it. The main method runs one hard-coded line
 * through the same order of checks a caller would use and prints the two result codes.
 */
package brasanex.shut.upgrade.gui;

import brasanex.shut.upgrade.LogFile;
import brasanex.shut.upgrade.ToolCaption;
import brasanex.shut.upgrade.device.command.CommandSender;
import brasanex.tool.Tool;

public class MessageCenter {
	/**
	 * Set by each isError or isNmcError call: the generic upgrade.error exception when nothing
	 * matches, or a captioned one for the matched phrase; setException can replace it from
	 * outside.
	 */
	private Exception exception;

    //return in application mode successfully
    public boolean isSuccessful(String line){
    	boolean result = false;
    	if(line!=null){
    		// Plain substring test, so the phrase may appear anywhere in the line; a null line
    		// gives false.
    		if(line.indexOf("return in application mode successfully")!=-1){
    			result=true;
    		}
    	}
    	return result;
    }
    
    //Sender checksum computed=
    //Successfully controlling checksum
    public boolean isNmcSuccessfulChecksum(String line)
    {
    	boolean result = false;
    	if(line!=null)
    	{
    		// Two forms count as success: a computed checksum value above 5, or the
    		// controlling-checksum message.
    		if(line.indexOf("Sender checksum computed=")!=-1)
    		{
        		// Strips every copy of the marker; with "Sender checksum computed= 12" the trimmed
        		// remainder is "12".
        		String tempStr=line.replaceAll("Sender checksum computed=", "");
        		tempStr=tempStr.trim();
        		LogFile.getInstance().debug("DialogBusiness : isSuccessChecksum(String line) : for NMC Mode : checksum sting="+tempStr);
        		// Text left after the marker that is not a bare integer makes parseInt throw
        		// NumberFormatException, which is not caught here and goes to the caller.
        		int checkSum = Integer.parseInt(tempStr);
        		// Only a value above 5 counts: 12 gives true, while 5 or 3 give false.
        		if(checkSum>5){
        			result=true;
        		}
        	} 
    		else
    		{
    			// Tried only when the computed-checksum marker is absent from the line.
    			if(line.indexOf("Successfully controlling checksum")!=-1)
    			{
    				LogFile.getInstance().debug("DialogBusiness : isSuccessChecksum(String line) : for NMC Mode : checksum line="+line);
    				result=true;
    			}
    		}
    	}
    	
    	return result;
    }
    
    public boolean isError(String line){
    	boolean result = false;
    	// Reset on every call, even for a null or unmatched line, so an exception left by an
    	// earlier line never survives.
    	exception = new Exception("upgrade.error");
    	
    	// Branches are tried top to bottom and the first phrase found wins; each maps to its own
    	// caption key looked up through ToolCaption.
    	if(line!=null){
    		if(line.indexOf("Timeout during waiting communication intialization")!=-1){
    			result = true;
    			exception = new Exception(ToolCaption.getCaption("communication.intialization.timeout"));
    		}else if(line.indexOf("Error during reading status")!=-1){
    			result = true;
    			exception = new Exception(ToolCaption.getCaption("error.reading.status"));
    		}else if(line.indexOf("Error during sending memory block: COPIWriteMono")!=-1){
    			result = true;
    			exception = new Exception(ToolCaption.getCaption("error.sending.memory.block"));
    		}else if(line.indexOf("Bad checksum")!=-1 && line.indexOf("in")!=-1 && line.indexOf("line")!=-1){
    			result = true;
    			exception = new Exception(ToolCaption.getCaption("bad.checksum"));
    		}else if(line.indexOf("Bad status")!=-1){
    			result = true;
    			exception = new Exception(ToolCaption.getCaption("bad.status"));
    		}else if(line.indexOf("Error bad ckecksum during transmission")!=-1){
    			result = true;
    			exception = new Exception(ToolCaption.getCaption("error.bad.ckecksum.transmission"));
    		}else if(line.indexOf("Error during clear status")!=-1){
    			result = true;
    			exception = new Exception(ToolCaption.getCaption("error.clear.status"));
    		}else if(line.indexOf("Error during COPI initialization")!=-1){
    			result = true;
    			exception = new Exception(ToolCaption.getCaption("error.copi.initialization"));
    		}else if(line.indexOf("Error during initialization of winsock")!=-1){
    			result = true;
    			exception = new Exception(ToolCaption.getCaption("error.initialization.winsock"));
    		}else if(line.indexOf("Error during opening input file")!=-1){
    			result = true;
    			exception = new Exception(ToolCaption.getCaption("error.opening.input.file"));
    		}else if(line.indexOf("Error during raz checksum")!=-1){
    			result = true;
    			exception = new Exception(ToolCaption.getCaption("error.raz.checksum"));
    		}else if(line.indexOf("Error during reading checksum")!=-1){
    			result = true;
    			exception = new Exception(ToolCaption.getCaption("error.reading.checksum"));
    		}else if(line.indexOf("Error during reading mode for target #0")!=-1){
    			result = true;
    			exception = new Exception(ToolCaption.getCaption("error.reading.mode.for.target.0"));
    		}else if(line.indexOf("Error during reading mode of target #")!=-1){
    			result = true;
    			exception = new Exception(ToolCaption.getCaption("error.reading.mode.of.target.x"));
    		}else if(line.indexOf("Error during sending memory block: COPIEncodeBinary")!=-1){
    			result = true;
    			exception = new Exception(ToolCaption.getCaption("error.sending.memory.block.copiencodebinary"));
    		}else if(line.indexOf("Error during setting application mode for target")!=-1){
    			result = true;
    			exception = new Exception(ToolCaption.getCaption("error.setting.application.mode.for.target"));
    		}else if(line.indexOf("Error during setting bootloader mode")!=-1){
    			result = true;
    			exception = new Exception(ToolCaption.getCaption("error.setting.bootloader.mode.for.target"));
    		}else if(line.indexOf("Error during setting erase command")!=-1){
    			result = true;
    			exception = new Exception(ToolCaption.getCaption("error.setting.erase.command"));
    		}else if(line.indexOf("Error during socket initialization")!=-1){
    			result = true;
    			exception = new Exception(ToolCaption.getCaption("error.during.socket.initialization"));
    		}else if(line.indexOf("Error: Bad Intel file format")!=-1){
    			result = true;
    			exception = new Exception(ToolCaption.getCaption("error.bad.intel.file.format"));
    		}else if(line.indexOf("Error: Bad MOTOROLA file format")!=-1){
    			result = true;
    			exception = new Exception(ToolCaption.getCaption("error.bad.motorola.file.format"));
    		}else if(line.indexOf("Bad definition of the address")!=-1 && line.indexOf("min")!=-1 && line.indexOf("max")!=-1){
    			result = true;
    			exception = new Exception(ToolCaption.getCaption("bad.definition.address"));
    		}else if(line.indexOf("Bad type readed in")!=-1){
    			result = true;
    			exception = new Exception(ToolCaption.getCaption("bad.type.readed"));
    		}else if(line.indexOf("Error during creation of output file")!=-1){
    			result = true;
    			exception = new Exception(ToolCaption.getCaption("error.creation.output.file"));
    		}else if(line.indexOf("Error during creation of output test file")!=-1){
    			result = true;
    			exception = new Exception(ToolCaption.getCaption("error.creation.output.test.file"));
    		}else if(line.indexOf("Error during reading min and max addresses")!=-1){
    			result = true;
    			exception = new Exception(ToolCaption.getCaption("error.reading.min.max.addresses"));
    		}else if(line.indexOf("Error during setting maximal address area")!=-1){
    			result = true;
    			exception = new Exception(ToolCaption.getCaption("error.setting.maximal.address.area"));
    		}else if(line.indexOf("Error during setting minimal address area")!=-1){
    			result = true;
    			exception = new Exception(ToolCaption.getCaption("error.setting.minimal.address.area"));
    		}else if(line.indexOf("Error during setting write end of page command")!=-1){
    			result = true;
    			exception = new Exception(ToolCaption.getCaption("error.setting.write.end.page.command"));
    		}else if(line.indexOf("Error: Bad input parameter")!=-1){
    			result = true;
    			exception = new Exception(ToolCaption.getCaption("error.bad.input.parameter"));
    		}else if(line.indexOf("Error: No input file specified")!=-1){
    			result = true;
    			exception = new Exception(ToolCaption.getCaption("error.no.input.file.specified"));
    		}else if(line.indexOf("Error: No input parameter")!=-1){
    			result = true;
    			exception = new Exception(ToolCaption.getCaption("error.no.input.parameter"));
    		}
    		// Logged at error level only on a match; unmatched lines are silent.
    		if(result){
    			LogFile.getInstance().error("arrive isError("+line+")");
    		}
    	}
    	return result;
    }
    
    public boolean isNmcError(String line){
    	boolean result = false;
    	// Same reset and first-match scheme as isError, limited to the three NMC-mode phrases.
    	exception = new Exception("upgrade.error");
    	if(line!=null){
    		if(line.indexOf("Error during reading NMC mode")!=-1)
    		{		
    			result = true;
    			exception = new Exception(ToolCaption.getCaption("error.reading.nmc.mode"));
    		}else if(line.indexOf("Error during writting NMC mode")!=-1)
    		{	
    			result = true;
    			exception = new Exception(ToolCaption.getCaption("error.writting.nmc.mode"));
    		}else if (line.indexOf("Timeout during setting NMC mode")!=-1)
    		{		
    			result = true;
    			exception = new Exception(ToolCaption.getCaption("timeout.setting.nmc.mode"));
    		}
    		if(result){
    			LogFile.getInstance().error("arrive isNmcError("+line+")");
    		}
    	}
    	return result;
    }

	/**
	 * Returns the exception from the most recent isError or isNmcError call, or from setException;
	 * null before any of them runs.
	 */
	public Exception getException() {
		return exception;
	}

	public void setException(Exception exception) {
		this.exception = exception;
	}
	
	public static void main(String args[])
	{
		// -1000 marks a code that was never set; the printout shows it unchanged for any branch
		// that does not assign it.
		int result = -1000;    			
		int upgradeResult = -1000;
		try
    	{
    		// With this line and isNmc false, isError matches the timeout phrase, so upgradeResult
    		// becomes COMMAND_EXCUTE_FAIL, the warning is shown, and result stays -1000.
    		String line = "Timeout during waiting communication intialization"; 
    		int forNmcCount  = 0;
    		boolean isNmc = false;
    		MessageCenter errorCenter = new MessageCenter();
    		if(line!=null){
    			// The NMC checks run only when isNmc is true, and isError runs before
    			// isSuccessful; each getException call comes right after the check that filled the
    			// field.
    			if(isNmc && errorCenter.isNmcSuccessfulChecksum(line)){
    				forNmcCount++;
    				// Success in this branch needs the checksum check to pass on two lines; the
    				// counter lives only for this run.
    				if(forNmcCount==2){
    					result = CommandSender.COMMAND_EXCUTE_SUCESS;
    				}
    			}else if(isNmc && errorCenter.isNmcError(line)){
    				upgradeResult = CommandSender.COMMAND_EXCUTE_FAIL;
    				// Thrown to reach the catch below, which shows its message in a warning dialog
    				// with the tool's short title.
    				throw errorCenter.getException();
    			}else if(errorCenter.isError(line)){
    				upgradeResult = CommandSender.COMMAND_EXCUTE_FAIL;
    				throw errorCenter.getException();
    			}else if(errorCenter.isSuccessful(line)){
    				result = CommandSender.COMMAND_EXCUTE_SUCESS;
    			}
    		}
    	}catch(Exception e){
    		Tool.showWarningMessage(null,e.getMessage(),ToolCaption.getShortTitle());
    	}
    	System.out.println("result="+result);
    	System.out.println("upgradeResult="+upgradeResult);
	}
}
