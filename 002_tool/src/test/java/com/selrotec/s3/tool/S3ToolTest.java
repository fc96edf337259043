/*
 * Drives the S3Tool Spring Boot application end to end: a zip is built locally and uploaded with
 * S3Util, then the tool runs with command-line arguments (credentials, command, bucket, key). The
 * checks read the files the tool leaves in the process's working directory, so each test deletes
 * what it created in a finally block, and the random id keeps those names distinct. Argument
 * errors come back as an exception from SpringApplication.run, and the innermost cause carries the
 * usage text.
 */
package com.selrotec.s3.tool;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.selrotec.aws.s3.util.S3Util;
import com.welvolor.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.boot.SpringApplication;

/**
 * Runs against the S3 stand-in that stubs/s3-server starts; surefire runs it in target/work, where
 * the tool writes.
 */
class S3ToolTest {

	private final String id = UUID.randomUUID().toString();

	@TempDir
	File dir;

	/**
	 * Writes one entry inside a nested directory and one at the top level, both named after id, so
	 * the unzip test also shows that missing parent directories get created; the archive is
	 * uploaded unchanged under the given key.
	 */
	private String uploadZip(String key) throws Exception {
		File zip = new File(dir, "upload.zip");
		try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zip))) {
			zos.putNextEntry(new ZipEntry(id + "/nested/inner.txt"));
			zos.write("inner".getBytes());
			zos.putNextEntry(new ZipEntry(id + "-top.txt"));
			zos.write("top".getBytes());
		}
		S3Util.put("KEY", "SECRET", "demo-repo", key, zip, false, null);
		return key;
	}

	/**
	 * Runs the tool expecting a failure and unwraps the cause chain, since Spring Boot wraps what
	 * a runner throws; the loop stops at a null cause or at one that is an Error rather than an
	 * Exception.
	 */
	private static String usage(String... args) {
		Exception e = assertThrows(Exception.class, () -> SpringApplication.run(S3Tool.class, args));
		while (e.getCause() instanceof Exception) {
			e = (Exception) e.getCause();
		}
		return e.getMessage();
	}

	@Test
	void unzipExtractsIntoTheWorkingDirectory() throws Exception {
		String key = uploadZip("tool/" + id + ".zip");
		// close() shuts down the application context the run returns, so no context lingers into
		// the next test.
		SpringApplication.run(S3Tool.class, "KEY", "SECRET", "unzip", "demo-repo", key).close();
		File nested = new File(id + "/nested/inner.txt");
		File top = new File(id + "-top.txt");
		try {
			assertEquals("inner", FileUtil.readTextFile(nested));
			assertEquals("top", FileUtil.readTextFile(top));
		}
		finally {
			// Deletes the file, then nested/, then the id directory, in that order, because
			// File.delete removes only empty directories.
			nested.delete();
			nested.getParentFile().delete();
			new File(id).delete();
			top.delete();
		}
	}

	@Test
	void downloadSavesTheObjectInTheWorkingDirectory() throws Exception {
		String key = uploadZip(id + ".zip");
		SpringApplication.run(S3Tool.class, "KEY", "SECRET", "download", "demo-repo", key).close();
		File saved = new File(key);
		try {
			// The downloaded file must have the uploaded zip's length; its name is the key itself,
			// resolved against the working directory.
			assertEquals(new File(dir, "upload.zip").length(), saved.length());
		}
		finally {
			saved.delete();
		}
	}

	@Test
	void tooFewArgumentsGiveTheUsage() {
		// Each message lists only what the given command still needs; with no command at all, the
		// usage names both commands.
		assertEquals("Usage: s3tool accesskey secretkey [unzip | download] ...", usage("KEY", "SECRET"));
		assertEquals("Usage: s3tool accesskey secretkey unzip bucket filename", usage("KEY", "SECRET", "unzip", "demo-repo"));
		assertEquals("Usage: s3tool accesskey secretkey download bucket filename", usage("KEY", "SECRET", "download"));
	}
}
