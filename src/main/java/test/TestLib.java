/*
 * Initializes a CopiFace driver, then polls it in an endless loop. Each round reads a HID string
 * at one path and an integer at another, prints both, then sleeps. Any ERROR_INT result from the
 * driver ends the program.
 */
package test;

import brasanex.shut.upgrade.lib.CopiFace;
import brasanex.tool.Tool;

public class TestLib {
    public static void main(String[] args) {
        CopiFace driver = new CopiFace();
        byte[] buf = new byte[256];

        if(!driver.initialize()) {            
            System.out.println("initialize error.");
            return;
        }

        while(true) {

            String path = "UPS.PowerSummary.iReferenceNumber";
            // The returned length sets how many bytes of the 256-byte buffer go into the String
            // below, which uses the platform default charset.
            int len = driver.getHidString(path, buf, 256);                  
            
            if(len == CopiFace.ERROR_INT) {
                System.out.println("getHidString error");
                return;
            }
            
            String str = new String(buf, 0, len);        
            System.out.println("iReferenceNumber=" + str);

            path = "PowerSummary.PercentLoad";
            int value = driver.getHidInteger(path);
            
            if(value == CopiFace.ERROR_INT) {
                System.out.println("getHidInteger error");
                return;
            }
            
            System.out.println("PercentLoad=" + value);
            
            Tool.sleep(50000L);

            System.out.println("next get..........");
        }
    }
}
