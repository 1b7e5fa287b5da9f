/*
 * Loads app.cfg through XMLUtil once, in the constructor, and caches its root, COMMUNICATION and
 * CILRS232 elements. The getters and setters read and edit attributes of the cached CILRS232
 * element in memory only. Nothing reaches disk until save writes the whole document back to the
 * same file.
 */
package brasanex.shut.upgrade.xml;

import java.io.StringWriter;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;

import brasanex.shut.upgrade.LogFile;

public class CommunicationXML {
    /**
     * Baud rate codes run from 0 to 7 in rising rate order, and -1 marks no rate.
     */
    public static final int COM_BAUDS_NULL = -1;
    public static final int COM_BAUDS_1200 = 0;
     public static final int COM_BAUDS_2400 = 1;
     public static final int COM_BAUDS_4800 = 2;
     public static final int COM_BAUDS_9600 = 3;
     public static final int COM_BAUDS_19200 = 4;
     public static final int COM_BAUDS_38400 = 5;
     public static final int COM_BAUDS_57600 = 6;
     public static final int COM_BAUDS_115200 = 7;

      private Document document;
      private Element rootElement; // XML文件的根节点
      private Element communictionElement;
      private Element cilrs232Element;
      private String fileName;

      public CommunicationXML() {
        LogFile.getInstance().debug("CommunicationXML : constructor() : begin1");
          this.fileName = "app.cfg";

          // The constructor needs both COMMUNICATION and CILRS232 to exist, because it
          // dereferences each lookup without a check.
          document = XMLUtil.load(this.fileName);   // 转换XML文档
          LogFile.getInstance().debug("CommunicationXML : constructor() : begin2");
          rootElement = document.getRootElement();
          communictionElement = rootElement.element("COMMUNICATION");
          cilrs232Element = communictionElement.element("CILRS232");
          LogFile.getInstance().debug("CommunicationXML : constructor() : end");
      }

      /**
       * @return the speedForce
       */
      public String getSpeedForce() {
          // The default is "1" when the attribute is missing or empty.
          String result = "1";
          String value = cilrs232Element.attributeValue("speedForce");
          if (value != null && !"".equals(value)) {
              result = value;
          }
          return result;
      }
      /**
       * @return the portMax
       */
      public int getPortMax() {
          int result = 4;
          String value = cilrs232Element.attributeValue("portMax");
          if (value != null && !"".equals(value)) {
              // Takes the text after the first "COM", so "COM8" gives 8. Without "COM", indexOf
              // returns -1 and the substring starts at index 2, so "12" gives "" and keeps the
              // default 4. Text that is not numeric throws NumberFormatException.
              String tempResult = value.substring(value.indexOf("COM") + 3);
              if (tempResult != null && !"".equals(tempResult)) {
                  result = Integer.parseInt(tempResult);
              }
          }
          return result;
      }

      /**
       * <p>Title: setSpeedForce</p>
       * @param speedForce : 强制速度值
       */
      public void setSpeedForce(String speedForce){
          // Updates the attribute if it exists and adds it otherwise, so the element never holds a
          // duplicate.
          if (cilrs232Element.attribute("speedForce") != null) {
              cilrs232Element.setAttributeValue("speedForce", speedForce);
              LogFile.getInstance().info("XMLUtil : setSpeedForce : update value");
          } else {
              cilrs232Element.addAttribute("speedForce", speedForce);
              LogFile.getInstance().info("XMLUtil : setSpeedForce : new add attribute");
          }
      }

      public void deleteSpeedForce(){
          if (cilrs232Element.attribute("speedForce") != null) {
              // Does nothing when the attribute is absent.
              cilrs232Element.remove(cilrs232Element.attribute("speedForce"));
          }
      }

      public Element getRootElement() {
          return rootElement;
      }

      public void save(){
          // Overwrites fileName with every change made since the load.
          XMLUtil.doc2XmlFile(this.document, this.fileName);
      }

    public String toXML() {
        return this.rootElement.asXML();
    }

    /**
     * <p>Method: toString</p>
     * <p>Description: 打印XML文档</p>
     */
    @Override
    public String toString() {
        StringWriter out = new StringWriter();
        XMLWriter writer = new XMLWriter(out, OutputFormat.createPrettyPrint());
        try {
            // Write errors are swallowed, so the result may be partial or empty.
            writer.write(this.rootElement);
        } catch (Exception ex) {
        }
        return out.toString();
    }

    public Element getCilrs232Element() {
        return cilrs232Element;
    }

    /**
     * Later attribute calls act on the new element, but save writes only the loaded document.
     */
    public void setCilrs232Element(Element cilrs232Element) {
        this.cilrs232Element = cilrs232Element;
    }

    public Element getCommunictionElement() {
        return communictionElement;
    }

    public void setCommunictionElement(Element communictionElement) {
        this.communictionElement = communictionElement;
    }
    public static void main(String[] args){
        CommunicationXML comm = new CommunicationXML();
        // Each set is saved before it is read back, so this prints 2, then 5, then the port
        // maximum.
        comm.setSpeedForce("2");
        comm.save();
        System.out.println(comm.getSpeedForce());

        comm.setSpeedForce("5");
        comm.save();
        System.out.println(comm.getSpeedForce());
        System.out.println(comm.getPortMax());
    }
}
