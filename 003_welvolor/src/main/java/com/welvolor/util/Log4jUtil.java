/*
 * Points log4j at a config file and a log file by setting system properties; it configures nothing
 * itself, so it has to run before log4j reads its configuration.
 */
package com.welvolor.util;

import java.io.File;

public class Log4jUtil {
        
    public static void setupLogger(File logConfigFile, File logFile) throws Exception {
        
        setupLogger(logConfigFile, logFile, false);
    }

    public static void setupLogger(File logConfigFile, File logFile, boolean debug) throws Exception {
        
        // The config must be an existing regular file, while the log file only has to be non-null
        // and need not exist yet.
        if(logConfigFile == null || logConfigFile.isFile() == false) throw new Exception("Null or invalid log4j config file: " + logConfigFile);

        if(logFile == null) throw new Exception("Null log file!");
        
        System.setProperty("log4j.configuration", logConfigFile.toURI().toString());
        System.setProperty("LOG_FILE", logFile.getAbsolutePath());
        if(debug) System.setProperty("log4j.debug", "true");
    }

}
