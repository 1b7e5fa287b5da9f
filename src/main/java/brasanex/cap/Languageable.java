package brasanex.cap;

/**
 * A component whose texts follow the current language.
 */
public interface Languageable
{
    void languageChanged(Captionable cap);
}
