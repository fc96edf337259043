/*
 * Converts a Properties object to and from text. saveToString writes it with Properties.store into
 * a byte buffer and decodes the bytes with the platform default charset. loadFromString reads text
 * back through a StringReader into an existing Properties, adding to or replacing its entries.
 * Both return without doing anything on null input, and saveToString then returns null.
 */
package com.welvolor.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.Properties;

public class PropertiesUtil {
    
    private PropertiesUtil() {}
    
    /**
     * @return properties in String
     */
    public static String saveToString(Properties zProps)
        
        throws IOException
    {
        ByteArrayOutputStream baos = null;
        
        if(zProps == null) return null;
        
        try{
            
            baos = new ByteArrayOutputStream();
        
            // With a null comment, store still writes a date comment line first, so the text can
            // differ between calls even for equal properties.
            zProps.store(baos, null);
            baos.flush();
        
            return new String(baos.toByteArray());
            
        }finally{
            
            // The null check sits before the try, so baos is always set when close runs; closing a
            // ByteArrayOutputStream has no effect anyway.
            try{baos.close();}catch(Exception ignored){}
        }
    }
    
    /**
     * loads properties from propString into zProps
     */
    public static void loadFromString(Properties zProps, String propString)
        
        throws IOException
    {
        Reader reader = null;
        
        // Keys already present but absent from the text are kept, since load only adds or
        // overwrites.
        if(zProps == null || propString == null) return;
        
        try{
            
            // Read as characters, so no charset comes between the string and the properties.
            reader = new StringReader(propString);
            zProps.load(reader);
                
        }finally{
            
            try{reader.close();}catch(Exception ignored){}
        }
    }

    /**
     * test purposes
     */
    public static void main(String s[])
    {
        try {
        
            Properties zProp = new Properties();
            zProp.setProperty("1", "one");
            zProp.setProperty("2", "two");
            
            String zStr = saveToString(zProp);
            System.out.println("s=[" + zStr + "]");
            
            // Loading into a fresh Properties shows the round trip restoring both entries.
            zProp = new Properties();
            loadFromString(zProp, zStr);
            System.out.println(zProp);
        
        } catch (Exception e) {
            
            e.printStackTrace();
        }
    }
}
