/*
 * Deletes files that match registered directory, prefix and suffix patterns once their
 * last-modified time is older than a configurable number of days, using one shared instance.
 * Patterns are added directly or through createTempFile, which creates a temp file and registers
 * its directory and name parts in one step. cleanup turns daysOld into a cutoff time, asks
 * FileUtil.findOld for older files in each pattern's directory, and deletes those whose names
 * match. It then deletes every old regular file in FileUtil's temp directory, whatever its name.
 * The pattern map is read and written only inside methods synchronized on the instance.
 */
package com.welvolor.util;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Utility to ensure that files which match patterns will be deleted once
 * they reach a certain age.
 */
public class FileCleaner {
     /**
      * One registered rule: regular files in dir whose names start with prefix and end with
      * suffix.
      */
     final class Pattern {
        File dir;
        String prefix;
        String suffix;
    }
    private static FileCleaner       instance;
    
    /**
     * Keyed by absolute directory path plus prefix plus suffix, so registering the same triple
     * again replaces the earlier entry instead of adding a duplicate.
     */
    private Map<String, Pattern> patterns = new HashMap<String, Pattern>();
    /**
     * Age in days used by cleanup; with the default of 2, a run at noon on day 10 removes matching
     * files last modified before noon on day 8.
     */
    private int                  daysOld  = 2;

    private FileCleaner() {
    }

    /**
     * Singleton access
     */
    public static synchronized FileCleaner getInstance() {
        if (instance == null) {
            instance = new FileCleaner();
        }

        return instance;
    }

    /**
     * Register a new pattern to be cleaned up.
     * 
     * @param dir Directory pointer
     * @param prefix Filename prefix
     * @param suffix Filename suffix
     */
    public synchronized void addPattern(File dir, String prefix, String suffix)
            throws IllegalArgumentException {
        if (dir == null) {
            throw new IllegalArgumentException("Null dir!");
        }
        if (prefix == null) {
            throw new IllegalArgumentException("Null prefix!");
        }
        if (suffix == null) {
            throw new IllegalArgumentException("Null suffix!");
        }

        Pattern p = new Pattern();
        p.dir = dir;
        p.prefix = prefix;
        p.suffix = suffix;

        // The three parts are joined with no separator, so different triples that join to the same
        // text share one key and the later registration wins.
        String key = dir.getAbsolutePath() + prefix + suffix;
        patterns.put(key, p);
    }

    public void setDaysOld(int daysOld) {
        this.daysOld = daysOld;
    }

    public synchronized void cleanup() {
        Calendar cal = new GregorianCalendar();
        // Moves the current time back by daysOld calendar days to get the cutoff; a daysOld of 0
        // makes the cutoff the current moment.
        cal.add(Calendar.DATE, -1 * daysOld);

        for (Pattern p : patterns.values()) {
            if (!p.dir.isDirectory()) {
                continue;
            }

            System.out.println("FileCleaner: looking for '" + p.prefix + "*"
                    + p.suffix + "' files in " + p.dir);
            // findOld returns only regular files strictly older than the cutoff, and an empty list
            // for a missing directory.
            List<File> files = FileUtil
                    .findOld(p.dir, cal.getTimeInMillis());
            for (File f : files) {
                if (!f.isFile()) {
                    continue;
                }

                String name = f.getName();
                // Both tests must pass; an empty prefix or suffix matches every name.
                if (name.startsWith(p.prefix) && name.endsWith(p.suffix)) {
                    boolean ok = f.delete();
                    if (ok) {
                        System.out.println("+++ File " + f + " deleted.");
                    }
                }
            }
        }

        // Also, cleanup old temp files...
        File dir = FileUtil.getTempDirectory();
        // Runs on each call even when no patterns are registered; if the temp directory could not
        // be made, findOld gets null and returns an empty list.
        List<File> files = FileUtil.findOld(dir, cal.getTimeInMillis());
        for (File file : files) {
            if (!file.isFile()) {
                continue;
            }
            String name = file.getName();
            boolean ok = file.delete();

            if (ok) {
                System.out.println("+++ File " + name + " deleted.");
            }
        }
    }

    /**
     * Creates the file in the system temp directory and registers that directory, so any later
     * file with the same prefix and suffix there also becomes a cleanup candidate once it is old
     * enough.
     */
    public static File createTempFile(String prefix, String suffix)
            throws IOException {
        File f = File.createTempFile(prefix, suffix);

        FileCleaner cleaner = FileCleaner.getInstance();
        cleaner.addPattern(f.getParentFile(), prefix, suffix);

        return f;
    }

    public static void main(String[] args) {
        final FileCleaner cleaner = FileCleaner.getInstance();
        // A daysOld of 0 makes files created in this run eligible for deletion as soon as they are
        // older than the moment cleanup computes its cutoff.
        cleaner.setDaysOld(0);

        try {
            for (int i = 0; i < 10; i++) {
                File f = createTempFile("temp.", ".testonly");
                System.out.println("-->" + f);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs cleanup every five seconds with no end; interruptions during the sleep are ignored.
        new Thread() {
            @Override
            public final void run() {
                while (true) {
                    cleaner.cleanup();
                    try {
                        sleep(5000);
                    } catch (Exception e) {
                    }
                }
            }
        }.start();
    }
}
