/*
 * Adds status accessors to the identity contract; each returns an int except getCILModule, which
 * returns a String.
 */
package brasanex.shut.upgrade.device.reader;

public interface UpsDataReader extends DataReader { 
	int getSwitchable();

	int getOutputOff();

	int getConverterType();

	String getCILModule();

	int getACEventsFailed();

	int getByBassAvailable();

	int getInputVoltage();

	int getPercentLoad();
  

}
