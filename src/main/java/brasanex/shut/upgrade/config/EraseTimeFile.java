/*
 * Reads erasetimeconfig.properties from the config directory; unlike AutoCollectFile, each
 * construction builds a new object and calls read again.
 */
package brasanex.shut.upgrade.config;

import java.io.File;

public class EraseTimeFile extends AbstractConfigFile {

    public EraseTimeFile() {
        try {
            path = "config";
            read();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getPathFile() {
        return path + File.separator + "erasetimeconfig.properties";
    }

}
