/*
 * Builds the configuration key for the te option, scoped by reference number when one is set. It
 * also parses values of the form flag(number), such as true(10), into a boolean and an integer,
 * throwing an exception with the key in its message on malformed input.
 */
package brasanex.shut.upgrade.device;

import brasanex.shut.upgrade.ToolCaption;

public class TeOptionKeyMaker {
	private String referenceNumber;
	
	/**
	 * Example: reference 1234 gives UPS.1234.te.option.isneeded(time), and a null or empty
	 * reference gives UPS.te.option.isneeded(time).
	 */
	public String getKey() {
		String result = "UPS.";
				
		if(referenceNumber != null && !"".equals(referenceNumber)) {
			result = result + referenceNumber + ".";
		}
		
		result = result + "te.option.isneeded(time)";
		
		return result;
	}
	public String getReferenceNumber() {
		return referenceNumber;
	}

	public void setReferenceNumber(String referenceNumber) {
		this.referenceNumber = referenceNumber;
	}
	
	/**
	 * Takes the text before the first '(' and accepts only true or false, in any case. A null or
	 * empty value gives false, and a value without '(' or with another word throws. Example:
	 * TRUE(10) gives true, while (10) gives false.
	 */
	public static boolean isTeNeeded(String key, String keyValue) throws Exception {
		boolean result = false;
		String s = "";
		int pos = -1;
		
		if(keyValue != null && !"".equals(keyValue)) {
			pos = keyValue.indexOf("(");
			if(pos == -1) {
				throw new Exception(getExceptionMessage(key));
			} else {
				s = keyValue.substring(0, pos);
			}
		}
		
		if(s != null && !"".equals(s)) {
			if(!s.equalsIgnoreCase("true") &&
					!s.equalsIgnoreCase("false")) {
				throw new Exception(getExceptionMessage(key));
			} else {
				result = Boolean.parseBoolean(s.toLowerCase());
			}
		}
		
				
		return result;
	}
	
	/**
	 * Takes the text between the first '(' and the first ')'. The default of 5 applies when the
	 * value is null or empty or the brackets hold nothing, while a missing bracket or non-numeric
	 * text throws. Example: true(10) gives 10.
	 */
	public static int getTeTime(String key, String keyValue) throws Exception {
		int result = 5;
		String s = "";
		int pos = -1;
		
		if(keyValue != null && !"".equals(keyValue)) {
			pos = keyValue.indexOf("(");
			if(pos == -1) {
				throw new Exception(getExceptionMessage(key));
			}
		}
		
		int pos2 = -1;
		if(keyValue != null && !"".equals(keyValue)) {
			pos2 = keyValue.indexOf(")");
			if(pos2 == -1) {
				throw new Exception(getExceptionMessage(key));
			} else {
				s = keyValue.substring(pos+1, pos2);
			}
		}
		
		if(s != null && !"".equals(s)) {
			try{
				result = Integer.parseInt(s);
			}catch(NumberFormatException e) {
				throw new Exception(getExceptionMessage(key));
			}
		}		
		
		return result;
	}
	
	private static String getExceptionMessage(String key) {
		return ToolCaption.getCaption("ups.te.option.configure.error") + " " + key;
	}
}
