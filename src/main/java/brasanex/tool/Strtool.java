package brasanex.tool;

public class Strtool
{

    /**
     * Splits the string at each match of the regular expression, keeping
     * the empty fields (leading, inner and trailing).
     */
    public static String[] split(String str,
                                 String regex)
    {
        if (str == null)
        {
            return new String[0];
        }
        return str.split(regex, -1);
    }


    public static boolean isEmpty(String str)
    {
        return str == null || str.length() == 0;
    }


    /** the last n characters of the string */
    public static String right(String str,
                               int n)
    {
        if (str.length() <= n)
        {
            return str;
        }
        return str.substring(str.length() - n);
    }

}
