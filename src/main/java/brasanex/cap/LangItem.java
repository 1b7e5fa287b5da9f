package brasanex.cap;

/**
 * One language: its key (en, es, ...) and its name in that language, which
 * is what a language combo box shows.
 */
public class LangItem
{
    private final String langKey;
    private final String name;


    public LangItem(String langKey,
                    String name)
    {
        this.langKey = langKey;
        this.name = name;
    }


    public String getLangKey()
    {
        return langKey;
    }


    public String toString()
    {
        return name;
    }


    public boolean equals(Object o)
    {
        return (o instanceof LangItem) && langKey.equals(((LangItem) o).langKey);
    }


    public int hashCode()
    {
        return langKey.hashCode();
    }

}
