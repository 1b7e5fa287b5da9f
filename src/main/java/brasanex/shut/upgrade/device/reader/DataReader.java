/*
 * Read-only contract exposing a device's product, reference number and version, each as a String.
 */
package brasanex.shut.upgrade.device.reader;

public interface DataReader {
	String getProduct();
	String getReferenceNumber();
	String getVersion();

}
