/*
 * Holds one process-wide ResourceStr for the seven shipped languages, created on first use of the
 * class and switched to the configured language, and forwards every caption lookup to it.
 */
package brasanex.shut.upgrade;

import java.awt.Color;

import brasanex.cap.LangItem;
import brasanex.cap.ResourceStr;
import brasanex.shut.upgrade.config.ConfigFile;

/**
 * The program's captions (src/main/resources/brasanex/shut/upgrade/caption_*.properties).
 * The language is first taken from default.language of config.properties,
 * English when absent.
 */
public class ToolCaption
{
    public static final String KEY_DEFAULT_LANGUAGE = "default.language";
    private static final String CAPTION_FILES = "brasanex/shut/upgrade/caption";
    /**
     * Order matters: en comes first, so it is the default, the fallback for keys missing in
     * another language, and the first entry of the language combo.
     */
    private static final String[] LANGUAGES =
        {
            "en", "es", "fr", "de", "ja", "ko", "ru"
        };
    /* background of the Dell panels */
    private static final Color DELL_BACK_COLOR = new Color(243, 243, 243);
    /**
     * Built once during class initialisation, so default.language is read only then, and a changed
     * config.properties takes effect only in a new run.
     */
    private static final ResourceStr resource = createResource();


    private static ResourceStr createResource()
    {
        ResourceStr res = new ResourceStr(CAPTION_FILES, LANGUAGES);
        // A missing or unshipped key makes getLanguage return null, so the first language stays.
        // For example, fr selects fr, while xx stays on en.
        String langKey = ConfigFile.instance().get(KEY_DEFAULT_LANGUAGE);
        LangItem lang = res.getLanguage(langKey);
        if (lang != null)
        {
            res.setCurLanguage(lang);
        }
        // Logs the configured key even when it was not applied.
        LogFile.getInstance().debug("ToolCaption : default.language=" + langKey);
        return res;
    }


    public static ResourceStr getResource()
    {
        return resource;
    }


    public static String getCaption(String key)
    {
        return resource.getCaption(key);
    }


    public static String getCaption(String key,
                                    char mnemonic)
    {
        return resource.getCaption(key, mnemonic);
    }


    /** the title of every message box */
    public static String getShortTitle()
    {
        // Looked up on each call, so the title follows the current language.
        return resource.getCaption("short.title");
    }


    public static Color getDellBackColor()
    {
        return DELL_BACK_COLOR;
    }

}
