/*
 * A Spring Boot command-line tool that takes an access key, a secret key and an action, then
 * fetches an object from an S3 bucket. With "unzip", the object goes into a temporary zip that is
 * extracted into the working directory and then removed. With "download", it is written straight
 * to a local file. Any other action does nothing, and errors are logged and then rethrown.
 */
package com.selrotec.s3.tool;

import com.welvolor.util.ZipUtil;
import com.selrotec.aws.s3.util.S3Util;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.CommandLineRunner;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class S3Tool implements CommandLineRunner {
    private static final Logger LOGGER = LoggerFactory.getLogger(S3Tool.class);

    public static void main(String args[]) throws Exception {
        SpringApplication.run(S3Tool.class, args);
    }

    @Override
    public void run(String... args) throws Exception {
        try {
            LOGGER.info("Running S3Tool...");
            if (args.length < 3) {
                throw new Exception("Usage: s3tool accesskey secretkey [unzip | download] ...");
            }
            final String accessKey = args[0];
            final String secretKey = args[1];
            final String action = args[2];
            // An action other than "unzip" or "download" falls through without any error.
            if ("unzip".equals(action)) {
                handleUnzip(accessKey, secretKey, args);
            } else if ("download".equals(action)) {
                handleDownload(accessKey, secretKey, args);
            }
        } catch (Exception e) {
            LOGGER.error("Error occured! " + e.getMessage());
            // The exception is rethrown after logging, so the application run fails rather than
            // ending quietly.
            throw e;
        }
    }

    public void handleUnzip(final String accessKey, final String secretKey, final String... args) throws Exception {
        if (args.length < 5) {
            throw new Exception("Usage: s3tool accesskey secretkey unzip bucket filename");
        }
        // Indices 3 and 4 follow the action, as in "k s unzip mybucket a.zip".
        final String bucket = args[3];
        final String filename = args[4];

        File zip = null;
        try {
            zip = File.createTempFile("download.", ".zip");
            S3Util.get(accessKey, secretKey, bucket, filename, zip);
            ZipUtil.unzip(zip, new File("."), true);
        } finally {
            // This runs even when the download or extraction fails, so the temp file does not
            // remain.
            if (zip != null && zip.isFile()) {
                try {
                    zip.delete();
                } catch (Exception e) {
                    // Suppress exception
                }
            }
        }
    }

    /**
     * Takes the whole command line, as handleUnzip does, and saves the object under its own name
     * in the current working directory.
     */
    public void handleDownload(final String accessKey, final String secretKey, final String... args) throws Exception {
        if (args.length < 5) {
            throw new Exception("Usage: s3tool accesskey secretkey download bucket filename");
        }
        final String bucket = args[3];
        final String filename = args[4];

        // The object key is used as a path relative to the working directory.
        S3Util.get(accessKey, secretKey, bucket, filename, new File(filename));
    }
}
