/*
 * Keeps configuration as key/value pairs loaded from and saved to a GBK-encoded text file whose
 * location each subclass supplies through getPathFile, usually built from the protected path
 * field. read parses "key=value" lines into one sorted in-memory map. The getters and put work
 * only on that map. write replaces the whole file with the map's contents in key order.
 */
package brasanex.shut.upgrade.config;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public abstract class AbstractConfigFile {

    public String get(String key) {
        return map.get(key);
    }

    /**
     * A missing or empty value gives false; any other text gives true only if it equals "true"
     * ignoring case.
     */
    public boolean getBoolean(String key) {
        boolean result = false;
        String value = map.get(key);
        if (value != null && !"".equals(value)) {
            result = Boolean.parseBoolean(value);
        }
        return result;
    }

    /**
     * A missing or empty value gives -1, and non-numeric text such as "abc" makes parseInt throw
     * NumberFormatException.
     */
    public int getInteger(String key) {
        Integer result = -1;
        String value = map.get(key);
        if (value != null && !"".equals(value)) {
            result = Integer.parseInt(value);
        }
        return result;
    }

    public void put(String key, String value) {
        map.put(key, value);
    }

    public void read() throws Exception {
        FileInputStream in = null;
        BufferedReader bin = null;
        try {
            in = new FileInputStream(getPathFile());
            bin = new BufferedReader(new InputStreamReader(in, "gbk"));
            String str = bin.readLine();
            while (str != null) {
                int pos = str.indexOf("=");
                // Requiring pos > 0 skips lines without "=" and lines starting with "=", which
                // would have an empty key; only the first "=" splits, so "a=b=c" gives key "a" and
                // value "b=c".
                if (pos > 0) {
                    String key = str.substring(0, pos).trim();
                    String value = str.substring(pos + 1, str.length()).trim();
                    // A later duplicate key overwrites an earlier one, and keys already in the map
                    // that are absent from the file stay.
                    map.put(key, value);
                }
                str = bin.readLine();
            }
        } catch (Exception e) {
            throw e;
        } finally {
            if (bin != null) {
                bin.close();
            }
            if (in != null) {
                in.close();
            }
        }
    }

    public void write() throws Exception {

        FileOutputStream out = null;
        OutputStreamWriter writer = null;
        printer = null;
        try {
            // The false flag truncates the file instead of appending.
            out = new FileOutputStream(getPathFile(), false);
            writer = new OutputStreamWriter(new BufferedOutputStream(out), "gbk");
            printer = new PrintWriter(writer);
            // Lines in the file without "=" are not kept in the map, so they are not written back.
            Set<String> set = map.keySet();
            for (String key : set) {
                printer.println(key + "=" + map.get(key));
            }
        } catch (Exception e) {
            throw e;
        } finally {
            if (printer != null) {
                printer.close();
                printer = null;
            }
            if (writer != null) {
                writer.close();
            }
            if (out != null) {
                out.close();
            }
        }

    }

    public void setPath(String path) {
        this.path = path;
    }

    protected String path;
    abstract public String getPathFile();

    /**
     * The TreeMap keeps keys in ascending order, which fixes the order write emits them.
     */
    private Map<String, String> map = new TreeMap<String, String>();
    private PrintWriter printer;

}
