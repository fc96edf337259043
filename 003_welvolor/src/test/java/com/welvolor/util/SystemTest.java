/*
 * Checks the system helpers against the JVM running the tests: OS and system-property facts,
 * running external commands and collecting their output, Windows service control, Log4j setup from
 * a properties file, and printer lookup. Behaviour that only shows at JVM exit, or that must
 * happen before first use, runs in a fresh child JVM started from Child; the tests read its
 * combined output and exit code. The temporary directory gives each test its own scratch folder.
 */
package com.welvolor.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SystemTest {

	/**
	 * JUnit fills this with a new directory for each test and deletes it afterwards.
	 */
	@TempDir
	File dir;

	@Test
	void operatingSystemAndJvmFacts() {
		// These assertions tie the suite to a Linux host: isLinux must be true, every Windows and
		// Mac check false, and the line separator a single newline.
		assertTrue(SysUtil.isLinux());
		assertFalse(SysUtil.isWindows() || SysUtil.isWindowsXP() || SysUtil.isMacOSX() || SysUtil.isMac());
		// The String overload tests a given OS name rather than the running one; null yields
		// false.
		assertTrue(SysUtil.isMac("Mac OS X"));
		assertFalse(SysUtil.isMac(null));
		assertEquals(System.getProperty("java.home"), SysUtil.getJavaHome());
		assertEquals(System.getProperty("java.version"), SysUtil.getJavaVersion());
		// Only the start of the info text is fixed: "JVM=", the VM name, then a comma and a space.
		assertTrue(SysUtil.getJavaJVMInfo().startsWith("JVM=" + System.getProperty("java.vm.name") + ", "));
		assertEquals(System.getProperty("java.io.tmpdir"), SysUtil.getTmpDir());
		assertEquals(System.getProperty("user.home"), SysUtil.getUserHome());
		assertEquals("\n", SysUtil.getLineSeparator());
		assertNotNull(SysUtil.getHostName());
		// The returned loader must sit at the top of the delegation chain, with no parent.
		assertNull(SysUtil.getBootstrapClassLoader().getParent());
	}

	@Test
	void runsAProcessAndCollectsItsOutput() throws Exception {
		// Output and error come back merged, each line ended by CRLF; the sleep keeps out ahead of
		// err.
		assertEquals("out\r\nerr\r\n", ProcessUtil.executeCommand("sh", "-c", "echo out; sleep 0.1; echo err 1>&2"));
		// pwd runs inside dir and prints the resolved directory, so it is compared with the
		// canonical path.
		assertEquals(dir.getCanonicalPath() + "\r\n", ProcessUtil.executeCommand(dir, "pwd"));
		// The list overload passes "a b" as one argument, so echo prints it unsplit.
		assertEquals("a b\r\n", ProcessUtil.executeCommand(dir, Arrays.asList("echo", "a b")));
		// A missing working directory and an unknown program both end in an exception.
		assertThrows(Exception.class, () -> ProcessUtil.executeCommand(new File(dir, "none"), "pwd"));
		assertThrows(Exception.class, () -> ProcessUtil.executeCommand("no-such-program-here"));
	}

	@Test
	void startsStopsAndQueriesAWindowsService() throws Exception {
		// stubs/windows/cmd.exe stands in for Windows; surefire puts it first on the PATH.
		assertFalse(WinServicesUtil.isRunning("DemoService"));
		// State carries over between calls: the first start reports START_PENDING and marks the
		// service running, a second start reports FAILED 1056, and a stop reports STOP_PENDING and
		// makes it not running again; another name stays unaffected.
		assertTrue(WinServicesUtil.startService("DemoService").contains("START_PENDING"));
		assertTrue(WinServicesUtil.isRunning("DemoService"));
		assertFalse(WinServicesUtil.isRunning("OtherService"));
		assertTrue(WinServicesUtil.startService("DemoService").contains("FAILED 1056"));
		assertTrue(WinServicesUtil.stopService("DemoService").contains("STOP_PENDING"));
		assertFalse(WinServicesUtil.isRunning("DemoService"));
	}

	/** Run in a child JVM by the tests below. */
	public static class Child {
		/**
		 * In "ttl" mode it sets the name-service cache lifetime and prints it back; otherwise it
		 * registers three hooks, the middle one throwing, starts an endless worker, asks for the
		 * worker to be killed at shutdown, and starts SystemExitThread with 200 and 42, 42 being
		 * the exit code the test expects.
		 */
		public static void main(String[] args) throws Exception {
			if ("ttl".equals(args[0])) {
				NetUtil.setNameServiceCacheTTL(5);
				System.out.println("ttl=" + NetUtil.getNameServiceCacheTTL());
				return;
			}
			JvmShutdownHooks.getInstance().addShutdownHook(() -> System.out.println("first hook"));
			JvmShutdownHooks.getInstance().addShutdownHook(() -> {
				// Its failure must be reported while the hook after it still runs.
				throw new IllegalStateException("failing hook");
			});
			JvmShutdownHooks.getInstance().addShutdownHook(() -> System.out.println("last hook"));
			// The worker swallows interrupts and loops forever, and as a non-daemon thread it
			// keeps the JVM alive, so only the exit thread and the shutdown kill end it.
			Thread worker = new Thread(() -> {
				while (true) {
					try {
						Thread.sleep(10);
					}
					catch (InterruptedException e) {
						// keeps running until stopped
					}
				}
			});
			worker.start();
			SysUtil.killThreadWhenJVMShutdown(worker, "worker killed");
			new SystemExitThread(200, 42).start();
		}
	}

	/**
	 * Starts a child JVM with the same java.home and class path, running Child in the given mode;
	 * error is merged into output so one read gets everything, and the export opens the
	 * JDK-internal sun.net package to class-path code.
	 */
	private static Process child(String mode) throws Exception {
		return new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"--add-exports", "java.base/sun.net=ALL-UNNAMED",
				"-cp", System.getProperty("java.class.path"), Child.class.getName(), mode)
				.redirectErrorStream(true).start();
	}

	@Test
	void exitThreadEndsTheJvmAfterTheShutdownHooks() throws Exception {
		Process p = child("exit");
		// Reading all output before waiting keeps a full pipe buffer from blocking the child.
		String output = new String(p.getInputStream().readAllBytes());
		// The captured output is the failure message, so a failing run shows what the child
		// printed.
		assertEquals(42, p.waitFor(), output);
		assertTrue(output.contains("System exit now"), output);
		// Hooks must run in the order added, and the worker's message appears with the "==>"
		// prefix.
		assertTrue(output.indexOf("first hook") < output.indexOf("last hook"), output);
		assertTrue(output.contains("failing hook"), output);
		assertTrue(output.contains("==>worker killed"), output);
	}

	@Test
	void nameServiceCacheTimeToLiveIsSetBeforeFirstUse() throws Exception {
		// A fresh JVM guarantees no name lookup happened before the setting.
		Process p = child("ttl");
		String output = new String(p.getInputStream().readAllBytes());
		assertEquals(0, p.waitFor(), output);
		assertEquals("ttl=5", output.trim());
	}

	@Test
	void log4jWritesToTheConfiguredLogFile() throws Exception {
		File config = new File(dir, "log4j.properties");
		// The appender writes to ${LOG_FILE}, so setupLogger must publish the log path as that
		// system property; both it and log4j.configuration are cleared afterwards so no later test
		// inherits them.
		FileUtil.saveTextFile("log4j.rootLogger=INFO, file\n"
				+ "log4j.appender.file=org.apache.log4j.FileAppender\n"
				+ "log4j.appender.file.File=${LOG_FILE}\n"
				+ "log4j.appender.file.layout=org.apache.log4j.PatternLayout\n"
				+ "log4j.appender.file.layout.ConversionPattern=%p %m%n\n", config);
		File log = new File(dir, "logs/app.log");
		// A config file that does not exist must fail.
		assertThrows(Exception.class, () -> Log4jUtil.setupLogger(new File(dir, "none"), log));
		Log4jUtil.setupLogger(config, log);
		try {
			org.apache.log4j.Logger.getLogger(SystemTest.class).info("hello log");
		}
		finally {
			// Shutting down closes the appender, so the whole line is in the file before it is
			// read.
			org.apache.log4j.LogManager.shutdown();
			System.clearProperty("log4j.configuration");
			System.clearProperty("LOG_FILE");
		}
		assertEquals(Arrays.asList("INFO hello log"), FileUtil.readTextFile2List(log));
	}

	@Test
	void findsAPrinterByName() {
		// A dynamic proxy answers only getName, identity equals and hashCode, and null for
		// anything else, which is enough to register it and find it by name.
		PrintService printer = (PrintService) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { PrintService.class }, (proxy, method, args) -> {
					switch (method.getName()) {
					case "getName":
						return "Test Printer";
					case "equals":
						return proxy == args[0];
					case "hashCode":
						return System.identityHashCode(proxy);
					default:
						return null;
					}
				});
		// Registering adds the proxy to this JVM's lookup results; the name match is
		// case-sensitive and null finds nothing.
		assertTrue(PrintServiceLookup.registerService(printer));
		assertSame(printer, PrintUtil.getPrintServiceByName("Test Printer"));
		assertNull(PrintUtil.getPrintServiceByName("test printer"));
		assertNull(PrintUtil.getPrintServiceByName(null));
		List<PrintService> all = Arrays.asList(PrintServiceLookup.lookupPrintServices(null, null));
		// The platform default may be null on a host without printers, which assertEquals also
		// accepts.
		assertEquals(PrintServiceLookup.lookupDefaultPrintService(), PrintUtil.getDefaultPrinter());
		assertTrue(all.contains(printer));
	}
}
