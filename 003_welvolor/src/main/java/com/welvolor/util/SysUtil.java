package com.welvolor.util;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Properties;

/**
 * System utility class for OS and Java related functions.
 * 
 * 
 */
public class SysUtil
{
	private SysUtil()
	{
		// Private to ensure it cannot be instantiated
	}

	/**
	 * Obtain a reference to the bootstrap ClassLoader.
	 * 
	 * @return The ClassLoader for the bootstrap ClassLoader.
	 */
	public static ClassLoader getBootstrapClassLoader()
	{
		// Walks up the parent chain and returns the last loader whose getParent() is null. Because
		// the walk starts from the system loader, the result is never null.
		ClassLoader loader = ClassLoader.getSystemClassLoader();
		while (loader.getParent() != null)
		{
			loader = loader.getParent();
		}
		return loader;
	}

	/**
	 * Check whether the current OS is Mac or not.
	 * 
	 * @return boolean
	 */
	public static boolean isMac()
	{
		return isMac(getOS());
	}

	/**
	 * Check whether the given OS is Mac or not.
	 * 
	 * @param os
	 * @return boolean
	 */
	public static boolean isMac(String os)
	{
		// A null name counts as empty, so the result is false instead of a NullPointerException.
		// The other OS checks call toLowerCase on getOS() directly.
		os = (os == null ? "" : os.toLowerCase());
		// This is a prefix test on the lowercased name, so "Mac OS X" also matches. isMac is true
		// whenever isMacOSX is.
		return os.startsWith("mac os");
	}

	/**
	 * Check whether the current OS is Mac OSX or not.
	 * 
	 * @return boolean
	 */
	public static boolean isMacOSX()
	{
		String os = getOS();
		os = os.toLowerCase();
		return os.startsWith("mac os x");
	}

	/**
	 * Check whether current OS is windows or not.
	 * 
	 * @return boolean
	 */
	public static boolean isWindows()
	{
		String os = getOS().toLowerCase();
		return os.startsWith("windows");
	}

	/**
	 * Check whether the current OS is Windows XP or not.
	 * 
	 * @return boolean
	 */
	public static boolean isWindowsXP()
	{
		String os = getOS().toLowerCase();
		if (os.startsWith("windows") && os.contains("xp"))
		{
			return true;
		}
		return false;
	}

	/**
	 * Check whether the current OS is Windows Vista or not.
	 * 
	 * @return boolean
	 */
	public static boolean isWindowsVista()
	{
		String os = getOS().toLowerCase();
		if (os.startsWith("windows") && os.contains("vista"))
		{
			return true;
		}
		return false;
	}

	/**
	 * Check whether the current OS is Windows 7 or not.
	 * 
	 * @return boolean
	 */
	public static boolean isWindows7()
	{
		String os = getOS().toLowerCase();
		// Windows version checks are substring tests on the lowercased os.name, applied after a
		// "windows" prefix test.
		if (os.startsWith("windows") && os.contains("7"))
		{
			return true;
		}
		return false;
	}

	/**
	 * Check whether the current OS is Windows 8 or not.
	 * 
	 * @return boolean
	 */
	public static boolean isWindows8()
	{
		String os = getOS().toLowerCase();
		if (os.startsWith("windows") && os.contains("8"))
		{
			return true;
		}
		return false;
	}

	/**
	 * Check whether the current OS is Linux or not.
	 * 
	 * @return boolean
	 */
	public static boolean isLinux()
	{
		String os = getOS().toLowerCase();
		// Because the name is lowercased first, "nux" matches "Linux" in any case.
		return os.contains("nux");
	}

	/**
	 * Get the line separator for current OS.
	 * 
	 * @return The line separator.
	 */
	public static String getLineSeparator()
	{
		return System.getProperty("line.separator");
	}

	/**
	 * Get the Java runtime's JAVA_HOME.
	 * 
	 * @return java.home
	 */
	public static String getJavaHome()
	{
		return StringUtil.trim(System.getProperty("java.home"));
	}

	/**
	 * Get the Java runtime version.
	 * 
	 * @return java.version
	 */
	public static String getJavaVersion()
	{
		return StringUtil.trim(System.getProperty("java.version"));
	}

	/**
	 * Get the information of JVM.
	 * 
	 * @return JVM info.
	 */
	public static String getJavaJVMInfo()
	{
		// Properties that are not set appear as the text "null", since string concatenation is
		// used. The shape is "JVM=<name>, <vendor>, <version>".
		return "JVM=" + System.getProperty("java.vm.name") + ", " + System.getProperty("java.vm.vendor") + ", " + System.getProperty("java.vm.version");
	}

	/**
	 * Get the temporary directory from the system properties.
	 * 
	 * @return java.io.tmpdir
	 */
	public static String getTmpDir()
	{
		Properties props = System.getProperties();
		return props.getProperty("java.io.tmpdir");
	}

	/**
	 * Get the OS.
	 * 
	 * @return os.name
	 */
	public static String getOS()
	{
		return System.getProperty("os.name");
	}

	/**
	 * Get the OS version.
	 * 
	 * @return os.version
	 */
	public static String getOSVersion()
	{
		return System.getProperty("os.version");
	}

	/**
	 * Get the OS architecture.
	 * 
	 * @return os.arch
	 */
	public static String getOSArchitecture()
	{
		return System.getProperty("os.arch");
	}

	/**
	 * Get the user's home directory.
	 * 
	 * @return command-line argument 'user.home', or default OS home directory if 'user.home' is not set
	 */
	public static String getUserHome()
	{
		return System.getProperty("user.home");
	}

	/**
	 * Get the user's login name.
	 * 
	 * @return command-line argument 'user.name'
	 */
	public static String getUserName()
	{
		return System.getProperty("user.name");
	}

	/**
	 * Resolves the local host name. A failed lookup returns "?" instead of throwing.
	 */
	public static String getHostName()
	{
		try
		{
			InetAddress homeIP = InetAddress.getLocalHost();
			return homeIP.getHostName();
		}
		catch (UnknownHostException e)
		{
			// Ignore, do nothing
		}

		return "?";
	}

	/**
	 * Force to stop a running thread when the JVM is going shutdown.
	 * 
	 * @param thread The thread to be stopped.
	 * @param errorMessage An optional message shown if the thread has stopped.
	 */
	public static void killThreadWhenJVMShutdown(final Thread thread, final String errorMessage)
	{
		// A null thread registers no hook at all.
		if (thread == null)
			return;

		// The hook runs in its own thread when the JVM shuts down. Each step catches its own
		// exception, so a failing interrupt does not skip the stop.
		Runtime.getRuntime().addShutdownHook(new Thread()
		{
			@Override
			public final void run()
			{
				System.out.println("Terminating thread " + thread);
				try
				{
					thread.interrupt();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

				try
				{
					thread.stop();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

				if (errorMessage != null)
				{
					System.out.println("==>" + errorMessage);
				}
			}
		});
	}

	public static boolean isAwtHeadless()
	{
		// Only the value "true", in any case, counts. A property that is not set, or any other
		// value, gives false.
		return "true".equalsIgnoreCase(System.getProperty("java.awt.headless"));
	}

	public static boolean isDPIAware()
	{
		return "true".equalsIgnoreCase(System.getProperty("sun.java2d.dpiaware"));
	}

	/**
	 * Main method just for testing purpose.
	 * 
	 * @param args Command-line arguments.
	 */
	public static void main(String[] args)
	{
		System.out.println("isMac=" + isMac());
	}

}
