/*
 * Runs as a thread that drains an input stream line by line into a shared StringBuffer, ending
 * each line with CRLF whatever the source used.
 */
package com.welvolor.io;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class StreamGobbler extends Thread {

	private StringBuffer output;
	private InputStream input;
	
	private volatile boolean stopped;

	public StreamGobbler(InputStream input, StringBuffer output) {
		this.input = input;
		this.output = output;
	}

	public void run() {
		BufferedReader r = null;
		try {
			InputStreamReader isr = new InputStreamReader(input);
			r = new BufferedReader(isr);
			String line = null;
			while ((line = r.readLine()) != null) output.append(line+"\r\n");
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (r != null) try {r.close();} catch (Exception ex) {}
		}
		// Set at end of stream and also after an IOException.
		stopped=true;
	}

	public boolean hasStopped() {
		return stopped;
	}

}
