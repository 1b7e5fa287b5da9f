/*
 * Holds the single shared instance for config/config.properties, which is created and loaded once
 * by the static initializer when the class is first used. If loading fails, the error is logged
 * and the map stays empty, so every lookup returns null. Each is...Version check compares the
 * system.service.company value, ignoring case, against one fixed name.
 */
package brasanex.shut.upgrade.config;

import java.io.File;

import brasanex.shut.upgrade.LogFile;

public final class ConfigFile extends AbstractConfigFile {

    public final static String KEY_LOG4J_LOGGER_LEVEL = "log4j.logger.level";
    public final static String SYSTEM_SERVICE_COMPANY = "system.service.company";

    private static ConfigFile config;

    static {
        config = new ConfigFile();
    }

    private ConfigFile() {
        try {
            // The path has to be set before read, because getPathFile builds the file name from
            // it. That name is relative to the working directory.
            path = "config";
            super.read();
        } catch (Exception e) {
            LogFile.getInstance().error("ConfigFile : ConfigFile(): e=" + e.toString());
        }
    }

    public static ConfigFile instance() {
        return config;
    }

    @Override
    public String getPathFile() {
        return path + File.separator + "config.properties";
    }

    public boolean isPublicVersion() {
        boolean result = false;
        String company = get(SYSTEM_SERVICE_COMPANY);
        // When the key is missing, company is null and equalsIgnoreCase returns false.
        if ("public".equalsIgnoreCase(company)) {
            result = true;
        }
        return result;
    }

    public boolean isDellVersion() {
        boolean result = false;
        String company = get(SYSTEM_SERVICE_COMPANY);
        if ("dell".equalsIgnoreCase(company)) {
            result = true;
        }
        return result;
    }

    public boolean isIbmVersion() {
        boolean result = false;
        String company = get(SYSTEM_SERVICE_COMPANY);
        if ("IBM".equalsIgnoreCase(company)) {
            result = true;
        }
        return result;
    }

    public boolean isEatonVersion() {
        boolean result = false;
        String company = get(SYSTEM_SERVICE_COMPANY);
        if ("Eaton".equalsIgnoreCase(company)) {
            result = true;
        }
        return result;
    }

    public static String getConfigedCompany() {
        // Reads the static instance directly, so it needs no instance() call.
        return config.get(SYSTEM_SERVICE_COMPANY);

    }

}
