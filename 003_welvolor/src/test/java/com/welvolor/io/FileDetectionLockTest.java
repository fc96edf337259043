/*
 * Checks that FileDetectionLock grants a named lock to one holder at a time by way of a
 * <name>.lock file in the user's home directory; user.home is pointed at a temporary folder for
 * the test and restored in finally.
 */
package com.welvolor.io;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileDetectionLockTest {

	@TempDir
	File home;

	@Test
	void oneHolderAtATime() {
		String userHome = System.getProperty("user.home");
		System.setProperty("user.home", home.getAbsolutePath());
		try {
			FileDetectionLock first = new FileDetectionLock("test-app");
			FileDetectionLock second = new FileDetectionLock("test-app");
			assertTrue(first.lock());
			assertTrue(new File(home, "test-app.lock").isFile());
			// A second instance with the same name is refused while the first holds it, even
			// inside the same JVM, while a different name locks independently.
			assertFalse(second.lock());
			FileDetectionLock other = new FileDetectionLock("other-app");
			assertTrue(other.lock());
			other.unlock();
			first.unlock();
			// After unlock, the same name can be taken again by another instance.
			assertTrue(second.lock());
			second.unlock();
		}
		finally {
			System.setProperty("user.home", userHome);
		}
	}
}
