package com.welvolor.util;

/**
 * Utility to manage windows services.
 * 
 * 
 */
public class WinServicesUtil
{
	private WinServicesUtil()
	{
		// Private to ensure it cannot be instantiated
	}

	/**
	 * Start a windows service.
	 * 
	 * @param service The service to be started.
	 * @return The execution result.
	 * 
	 * @throws Exception
	 */
	public static String startService(String service) throws Exception
	{
		// Runs sc through cmd.exe /c and returns whatever ProcessUtil.executeCommand yields for
		// it.
		return ProcessUtil.executeCommand("cmd.exe", "/c", "sc", "start", service);
	}

	/**
	 * Stop a windows services.
	 * 
	 * @param service The service to be stopped.
	 * @return The execution result.
	 * 
	 * @throws Exception
	 */
	public static String stopService(String service) throws Exception
	{
		return ProcessUtil.executeCommand("cmd.exe", "/c", "sc", "stop", service);
	}

	/**
	 * Check the running status for the given windows service.
	 * 
	 * @param service The service to be checked.
	 * @return Whether the service is running or not.
	 * 
	 * @throws Exception
	 */
	public static boolean isRunning(String service) throws Exception
	{
		// The service counts as running only when the trimmed output is exactly "1". That is the
		// count find /C reports for query lines containing "RUNNING".
		String ret = ProcessUtil.executeCommand("cmd.exe", "/c", "sc", "query", service, "|", "find", "/C", "\"RUNNING\"");
		ret = StringUtil.trim(ret);

		return (ret.equals("1"));
	}

}
