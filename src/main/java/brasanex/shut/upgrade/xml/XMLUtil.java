/*
 * Reads and writes XML files with dom4j, logging any failure instead of throwing it. It also
 * offers shortcuts that read or update the communication settings through a fresh
 * CommunicationXML.
 */
package brasanex.shut.upgrade.xml;

import java.io.File;
import java.io.FileOutputStream;

import org.dom4j.Document;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;

import brasanex.shut.upgrade.LogFile;

public class XMLUtil
{

    public static Document load(String fileName)
    {
        try
        {
            return new SAXReader().read(new File(fileName));
        }
        catch (Exception e)
        {
            LogFile.getInstance().error("XMLUtil : load() : " + fileName + " : " + e);
            // Any failure, such as a missing file or bad XML, gives null, so callers must check
            // for it before use.
            return null;
        }
    }


    public static void doc2XmlFile(Document document,
                                   String fileName)
    {
        // The try-with-resources closes the stream even when writing fails. That failure is only
        // logged, so the file may be left partly written.
        try (FileOutputStream out = new FileOutputStream(fileName))
        {
            XMLWriter writer = new XMLWriter(out, OutputFormat.createPrettyPrint());
            writer.write(document);
            writer.flush();
        }
        catch (Exception e)
        {
            LogFile.getInstance().error("XMLUtil : doc2XmlFile() : " + fileName + " : " + e);
        }
    }


    public static int getPortMax()
    {
        return new CommunicationXML().getPortMax();
    }


    /** COM_BAUDS_NULL removes speedForce of app.cfg, any other value sets it */
    public static void saveBauds(int bauds)
    {
        CommunicationXML comm = new CommunicationXML();
        if (bauds == CommunicationXML.COM_BAUDS_NULL)
        {
            comm.deleteSpeedForce();
        }
        else
        {
            comm.setSpeedForce(String.valueOf(bauds));
        }
        // Saved in both cases, so both removing and setting the speed are written out.
        comm.save();
    }

}
