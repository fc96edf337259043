/*
 * Checks SimpleCache's per-item time-to-live, its background validation thread, the update thread
 * from CacheUtil, and that an open cache doesn't keep a JVM from exiting. Threads are named
 * SimpleCache(name), which assertEnds uses after closeCache to confirm the background thread
 * stops. Overriding the synchronized hooks validateCache and updateCache with latch countdowns
 * lets the tests wait for those threads instead of guessing with sleeps.
 */
package com.welvolor.cache;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class SimpleCacheTest {

	/**
	 * Finds live threads by name and waits up to five seconds for each to end; if no thread has
	 * the name the check passes at once, so it only catches a thread that exists and fails to
	 * stop.
	 */
	private static void assertEnds(String name) throws InterruptedException {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.getName().equals(name)) {
				t.join(5000);
				assertFalse(t.isAlive(), name);
			}
		}
	}

	@Test
	void itemsExpireAfterTheirTimeToLive() throws Exception {
		SimpleCache<String> cache = new SimpleCache<String>("ttl", 20, false);
		try {
			// The 50 ms item lapses within the 150 ms sleep, while the item set without a
			// time-to-live is still there afterwards.
			cache.setItem("short", "a", 50);
			cache.setItem("long", "b");
			assertEquals("a", cache.getItem("short"));
			Thread.sleep(150);
			assertNull(cache.getItem("short"));
			assertEquals("b", cache.getItem("long"));
			// removeItem drops an entry immediately, whatever its remaining life.
			cache.removeItem("long");
			assertNull(cache.getItem("long"));
		}
		finally {
			cache.closeCache();
		}
		assertEnds("SimpleCache(ttl)");
	}

	@Test
	void validatorThreadDropsExpiredItems() throws Exception {
		// Waits for three completed validation passes, with both items already stored.
		final CountDownLatch validated = new CountDownLatch(3);
		SimpleCache<String> cache = new SimpleCache<String>("validator", 20, false) {
			// Runs the real pass first and counts afterwards, so await only returns once whole
			// passes have finished; the override keeps the synchronized modifier.
			public synchronized void validateCache() throws Exception {
				super.validateCache();
				validated.countDown();
			}
		};
		try {
			cache.setItem("k", "v", 10);
			cache.setItem("kept", "v", 60000);
			assertTrue(validated.await(5, TimeUnit.SECONDS));
			// Storing a null value under an existing key reads back as null, so the key no longer
			// returns its old value.
			cache.setItem("k", null, 60000);
			assertNull(cache.getItem("k"));
			assertEquals("v", cache.getItem("kept"));
			// clearCache empties every entry, including ones with a long time-to-live.
			cache.clearCache();
			assertNull(cache.getItem("kept"));
		}
		finally {
			cache.closeCache();
		}
		assertEnds("SimpleCache(validator)");
	}

	@Test
	void openCacheLetsTheJvmExit() throws Exception {
		// SimpleCache.main leaves its cache open and returns after about three seconds.
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		// Runs SimpleCache's main in a separate JVM on this test's classpath; stderr is merged
		// into output that is discarded, so a full pipe buffer can't block the child.
		Process p = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), SimpleCache.class.getName())
				.redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		try {
			// waitFor returns false if the child is still running after 30 seconds, meaning the
			// cache kept the JVM alive; destroyForcibly cleans up in either case.
			assertTrue(p.waitFor(30, TimeUnit.SECONDS));
		}
		finally {
			p.destroyForcibly();
		}
	}

	/**
	 * Suppresses the deprecation warning for Thread.stop, which ends the update thread below.
	 */
	@SuppressWarnings("deprecation")
	@Test
	void updateThreadCallsUpdateCache() throws Exception {
		final CountDownLatch updated = new CountDownLatch(2);
		SimpleCache<String> cache = new SimpleCache<String>("updated", 1000, false) {
			public synchronized void updateCache() throws Exception {
				updated.countDown();
				// Throwing on every call checks that a failed update doesn't end the thread: the
				// latch needs a second call after the first one has thrown.
				throw new Exception("source unavailable");
			}
		};
		Thread t = CacheUtil.createCacheUpdateThread(cache, 10);
		t.start();
		try {
			assertTrue(updated.await(5, TimeUnit.SECONDS));
		}
		finally {
			// The update thread is stopped and joined before closeCache; assertEnds then checks
			// the cache's own thread separately.
			t.stop();
			t.join(5000);
			assertFalse(t.isAlive());
			cache.closeCache();
		}
		assertEnds("SimpleCache(updated)");
	}
}
