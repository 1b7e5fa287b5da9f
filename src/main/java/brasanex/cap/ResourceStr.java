package brasanex.cap;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import brasanex.log.Debug;

/**
 * The captions of every shipped language, one UTF-8 properties file per
 * language on the class path (baseName_langKey.properties), and the current
 * language. Each file names its language under the key language.name.
 * A key missing in the current language falls back to the first language;
 * an unknown key gives the key itself.
 */
public class ResourceStr implements Captionable
{
    public static final String KEY_LANGUAGE_NAME = "language.name";
    private final LangItem[] languages;
    private final Map<String, Properties> captions = new HashMap<String, Properties>();
    private volatile LangItem curLanguage;


    /**
     * @param baseName class-path name of the files without _langKey.properties,
     *                 e.g. brasanex/shut/upgrade/caption
     * @param langKeys the languages in the order of the combo; the first one
     *                 is the default
     */
    public ResourceStr(String baseName,
                       String[] langKeys)
    {
        List<LangItem> list = new ArrayList<LangItem>();
        for (String langKey : langKeys)
        {
            Properties p = load(baseName + "_" + langKey + ".properties");
            if (p != null)
            {
                captions.put(langKey, p);
                list.add(new LangItem(langKey, p.getProperty(KEY_LANGUAGE_NAME, langKey)));
            }
        }
        languages = list.toArray(new LangItem[0]);
        if (languages.length > 0)
        {
            curLanguage = languages[0];
        }
    }


    private static Properties load(String name)
    {
        InputStream in = ResourceStr.class.getClassLoader().getResourceAsStream(name);
        if (in == null)
        {
            Debug.out.println("ResourceStr: caption file not found: " + name);
            return null;
        }
        Properties p = new Properties();
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8))
        {
            p.load(reader);
        }
        catch (Exception e)
        {
            Debug.out.println("ResourceStr: cannot read " + name + ": " + e);
            return null;
        }
        return p;
    }


    public LangItem getCurLanguage()
    {
        return curLanguage;
    }


    /** a language that is not shipped is ignored */
    public void setCurLanguage(LangItem lang)
    {
        if (lang != null && captions.containsKey(lang.getLangKey()))
        {
            curLanguage = getLanguage(lang.getLangKey());
        }
    }


    /** the shipped languages, for the language combo */
    public LangItem[] getLanguages()
    {
        return languages.clone();
    }


    /** the shipped language of that key; null where none */
    public LangItem getLanguage(String langKey)
    {
        for (LangItem lang : languages)
        {
            if (lang.getLangKey().equals(langKey))
            {
                return lang;
            }
        }
        return null;
    }


    /** the caption of the current language; the key itself where unknown, "" for null */
    public String getCaption(String key)
    {
        if (key == null)
        {
            return "";
        }
        LangItem lang = curLanguage;
        if (lang == null)
        {
            return key;
        }
        String caption = captions.get(lang.getLangKey()).getProperty(key);
        if (caption == null)
        {
            caption = captions.get(languages[0].getLangKey()).getProperty(key, key);
        }
        return caption;
    }


    /**
     * The caption with its mnemonic visible: where the caption lacks that
     * letter (ignoring case), "(X)" is appended, e.g. 閉じる(L).
     */
    public String getCaption(String key,
                             char mnemonic)
    {
        String caption = getCaption(key);
        char upper = Character.toUpperCase(mnemonic);
        if (mnemonic == 0)
        {
            return caption;
        }
        for (int i = 0; i < caption.length(); i++)
        {
            if (Character.toUpperCase(caption.charAt(i)) == upper)
            {
                return caption;
            }
        }
        return caption + "(" + upper + ")";
    }

}
