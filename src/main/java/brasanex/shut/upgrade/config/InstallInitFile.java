/*
 * Holds a shared instance for config/install.ini, which is read once at class load with the
 * inherited key=value parser. A failed read prints the stack trace and leaves the map empty.
 */
package brasanex.shut.upgrade.config;

import java.io.File;

public final class InstallInitFile extends AbstractConfigFile {

    private static InstallInitFile installInitFile;

    static {
        installInitFile = new InstallInitFile();
    }
    
    private InstallInitFile() {
        try {
            path = "config";
            read();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public static InstallInitFile instance() {
        return installInitFile;
    }
    
    @Override
    public String getPathFile() {
        return path + File.separator + "install.ini";
    }

}
