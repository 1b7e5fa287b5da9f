/*
 * Splits a sample version string on semicolons and prints each piece, and separately reads a text
 * file as UTF-8, printing each non-blank trimmed line beside a copy whose non-ASCII characters are
 * written as backslash-u hex escapes.
 */
package test;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

import brasanex.tool.Strtool;
import brasanex.tool.Tool;

public class Test {
    public static void main(String[] args) {
        
        String uVersion = ";;0.1.2.3;;";

        // 解析字符串
        String[] words = Strtool.split(uVersion, ";");
        
        for(int i = 0; i < words.length; i++) {            
            System.out.println("word=" + words[i]);
        }
    }

    public static void compile(String file) {
       FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            
            InputStreamReader reader = new InputStreamReader(in, "UTF-8");
            BufferedReader bufferReader = new BufferedReader(reader);
            String line = null;
            
            while((line = bufferReader.readLine()) != null) {
                // Trimming first means whitespace-only lines fail the length check below and are
                // skipped.
                line = line.trim();
                
                // 转换语句
                if(line.length() > 0) {
                    String line2 = "";
                    
                    for(int i = 0; i < line.length(); i++) {
                        char c = line.charAt(i);
                        
                        // ASCII chars (below 128) are copied unchanged. Any other char becomes
                        // backslash-u plus four lowercase hex digits, so 'é' (233) gives 00e9. A
                        // non-ASCII char at index 0 is dropped.
                        if(c < 128) {
                            line2 += c;
                        } else {
                            if(i != 0) {
                                line2 += "\\u" + String.format("%04x", (int)c);
                            }
                        }
                    }
                    
                    System.out.println(line);
                    System.out.println(line2);
                }
            }
            
            in.close();
            
        } catch(Exception ex) {
            ex.printStackTrace();
        } finally {
            Tool.closeStream(in);
        }

 }
}
