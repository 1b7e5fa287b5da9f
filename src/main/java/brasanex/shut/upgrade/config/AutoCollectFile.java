/*
 * Keeps one shared config object, created and read when the class loads, whose properties come
 * from autocollect.properties in the config directory.
 */
package brasanex.shut.upgrade.config;

import java.io.File;

public class AutoCollectFile extends AbstractConfigFile {

    private static AutoCollectFile autoCollectFile;

    static {
        autoCollectFile = new AutoCollectFile();
    }

    private AutoCollectFile() {
        try {
            path = "config";
            // Any exception from reading is printed and swallowed, so the shared instance still
            // exists even if the file could not be read.
            read();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static AutoCollectFile instance() {
        return autoCollectFile;
    }

    @Override
    public String getPathFile() {
        return path + File.separator + "autocollect.properties";
    }

}
