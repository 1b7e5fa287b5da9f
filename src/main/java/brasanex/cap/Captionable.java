package brasanex.cap;

/**
 * A source of captions: the text shown for a caption key.
 */
public interface Captionable
{
    String getCaption(String key);


    /** the caption with its mnemonic letter visible */
    String getCaption(String key,
                      char mnemonic);
}
