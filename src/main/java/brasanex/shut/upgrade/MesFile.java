/*
 * Reads only the first line of a firmware file and, when it is an S0 record, decodes its hex data
 * into a reference number, a version and an optional channel. Any other first line, or data with
 * fewer than two fields, leaves all three as empty strings, never null.
 */
package brasanex.shut.upgrade;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * The identity of a firmware file (Motorola S-record): its first record is
 * S0, whose data bytes are "reference;version" or "reference;version;channel".
 */
public class MesFile
{
    private String referenceNumber = "";
    private String version = "";
    private String channel = "";


    public MesFile(String path)
        throws IOException
    {
        String line;
        try (BufferedReader in = new BufferedReader(new FileReader(path)))
        {
            line = in.readLine();
        }
        LogFile.getInstance().debug("MesFile : MesFile() : first record=" + line);
        // The 10 characters are the minimum record: S0, two count digits, four address digits and
        // two checksum digits.
        if (line == null || !line.startsWith("S0") || line.length() < 10)
        {
            return;
        }
        /* S0, byte count, 2 address bytes, data, checksum */
        StringBuilder data = new StringBuilder();
        // Data starts after the 8 header characters, and the loop stops 2 short of the end to skip
        // the checksum. For example, a trimmed length of 20 reads pairs at 8, 10, 12, 14 and 16
        // and leaves 18 to 19.
        for (int i = 8; i + 4 <= line.trim().length(); i += 2)
        {
            // A pair that is not hex throws NumberFormatException out of the constructor.
            data.append( (char) Integer.parseInt(line.substring(i, i + 2), 16));
        }
        String[] words = data.toString().trim().split(";");
        if (words.length < 2)
        {
            return;
        }
        referenceNumber = words[0].trim();
        version = words[1].trim();
        if (words.length > 2)
        {
            channel = words[2].trim();
        }
    }


    public String getReferenceNumber()
    {
        return referenceNumber;
    }


    public String getVersion()
    {
        return version;
    }


    public String getChannel()
    {
        return channel;
    }

}
