/*
 * Starts a thread that prints a notice, sleeps for the given delay, then ends the whole JVM with
 * the stored exit code.
 */
package com.welvolor.util;

public class SystemExitThread extends Thread
{
	private long delayMillis;
	private int exitCode;

	/**
	 * Constructor.
	 * 
	 * @param delayMillis Time interval for the thread to exit.
	 * @param exitCode
	 */
	public SystemExitThread(long delayMillis, int exitCode)
	{
		this.delayMillis = delayMillis;
		this.exitCode = exitCode;
	}

	@Override
	public void run()
	{
		System.out.println("SystemExitThread >> System exit in " + delayMillis + "ms ...");

		try
		{
			// An interrupted sleep prints its trace, and the exit follows at once rather than
			// after the full delay.
			sleep(delayMillis);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		System.out.println("SystemExitThread >> System exit now ...");

		System.exit(exitCode);
	}

	public static void main(String[] args)
	{
		// The JVM exits with status 99 about 5000 ms after start.
		SystemExitThread t = new SystemExitThread(5000L, 99);
		t.start();
	}
}
