/*
 * Exercises S3Util's put, get, getAsString and listObjects against the endpoint named by the
 * s3.endpoint system property, with every call passing the access key, secret and bucket
 * explicitly. Each test writes under its own random prefix, so objects from different runs and
 * tests don't mix in the shared bucket. A separately built AmazonS3Client reads object metadata
 * and bulk-creates objects for the checks that S3Util's own calls don't cover.
 */
package com.selrotec.aws.s3.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.amazonaws.services.s3.model.AmazonS3Exception;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.welvolor.util.FileUtil;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs against the S3 stand-in that stubs/s3-server starts on localhost:9090 with the bucket
 * demo-repo; surefire sets s3.endpoint to it.
 */
class S3UtilTest {

	private static final String KEY = "KEY";
	private static final String SECRET = "SECRET";
	private static final String BUCKET = "demo-repo";

	/**
	 * A fresh UUID per test instance (JUnit creates one per test method by default), so each
	 * test's keys sit under a distinct folder-like prefix such as test-<uuid>/a/1.txt.
	 */
	private final String prefix = "test-" + UUID.randomUUID() + "/";

	@TempDir
	File dir;

	/**
	 * Builds a plain SDK client with the same credentials; path-style access puts the bucket in
	 * the URL path (endpoint/demo-repo/key) rather than in a demo-repo subdomain of the endpoint
	 * host.
	 */
	private static AmazonS3Client client() {
		AmazonS3Client client = new AmazonS3Client(new BasicAWSCredentials(KEY, SECRET));
		client.setEndpoint(System.getProperty("s3.endpoint"));
		client.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build());
		return client;
	}

	@Test
	void putsAFileAndGetsItBack() throws Exception {
		File f = new File(dir, "report.txt");
		FileUtil.saveTextFile("file content", f);
		// With the true flag the object is stored in the REDUCED_REDUNDANCY class checked below,
		// and PublicRead is the canned ACL applied.
		S3Util.put(KEY, SECRET, BUCKET, prefix + "report.txt", f, true, CannedAccessControlList.PublicRead);

		File back = new File(dir, "back.txt");
		S3Util.get(KEY, SECRET, BUCKET, prefix + "report.txt", back);
		assertEquals("file content", FileUtil.readTextFile(back));

		ObjectMetadata metadata = client().getObjectMetadata(BUCKET, prefix + "report.txt");
		assertEquals("REDUCED_REDUNDANCY", metadata.getStorageClass());

		// Getting a key that was never put surfaces the service's error as AmazonS3Exception.
		assertThrows(AmazonS3Exception.class, () -> S3Util.get(KEY, SECRET, BUCKET, prefix + "missing", new File(dir, "m")));
	}

	@Test
	void putsTextAndReadsItAsAString() throws Exception {
		S3Util.put(KEY, SECRET, BUCKET, prefix + "note.txt", "hello s3", false, null);
		assertEquals("hello s3", S3Util.getAsString(KEY, SECRET, BUCKET, prefix + "note.txt"));
		// The cast picks the String overload, since a bare null would match both the File and the
		// String form of put; a null body reads back as "", not null.
		S3Util.put(KEY, SECRET, BUCKET, prefix + "empty.txt", (String) null, false, null);
		assertEquals("", S3Util.getAsString(KEY, SECRET, BUCKET, prefix + "empty.txt"));
	}

	@Test
	void listsTheKeysUnderAPrefix() throws Exception {
		S3Util.put(KEY, SECRET, BUCKET, prefix + "a/1.txt", "1", false, null);
		S3Util.put(KEY, SECRET, BUCKET, prefix + "a/2.txt", "2", false, null);
		S3Util.put(KEY, SECRET, BUCKET, prefix + "b/3.txt", "3", false, null);
		// Only keys under a/ come back, as full keys including the prefix and in lexicographic
		// order; a prefix with no objects gives an empty list, not null.
		assertEquals(Arrays.asList(prefix + "a/1.txt", prefix + "a/2.txt"), S3Util.listObjects(KEY, SECRET, BUCKET, prefix + "a/"));
		assertEquals(Collections.emptyList(), S3Util.listObjects(KEY, SECRET, BUCKET, prefix + "c/"));

		// One listing page holds at most 1000 keys.
		AmazonS3Client client = client();
		// 1001 objects force a second listing page; %04d zero-pads, so lexicographic order matches
		// numeric order and many/1000 lands at index 1000.
		for (int i = 0; i < 1001; i++) {
			client.putObject(BUCKET, String.format("%smany/%04d", prefix, i), "");
		}
		List<String> keys = S3Util.listObjects(KEY, SECRET, BUCKET, prefix + "many/");
		// Both the size and the last key show that listObjects follows on to later pages rather
		// than returning only the first.
		assertEquals(1001, keys.size());
		assertEquals(prefix + "many/1000", keys.get(1000));
	}
}
