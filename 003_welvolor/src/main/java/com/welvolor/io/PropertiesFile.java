/*
 * Keeps a Properties map in memory alongside the path it inherits from File, and moves it to and
 * from disk only on request. load() replaces the map with the file's parsed contents and save()
 * overwrites the file with the map, both through the private stream helpers. Nothing is read on
 * construction, so an existing file must be loaded before its values are visible. The static load
 * and getProperty build a throwaway instance for a one-shot read.
 */
package com.welvolor.io;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;

public class PropertiesFile extends File {
	
	private Properties properties = new Properties();

	public PropertiesFile(String pathname) {
		super(pathname);
	}

	public PropertiesFile(File parent, String child) {
		super(parent, child);
	}

	/**
	 * @return the properties
	 */
	public Properties getProperties() {
		return properties;
	}

	public String getProperty(String key) {
		return properties.getProperty(key);
	}

	public void setProperty(String key, String value) {
		// Properties rejects null values, so a null value is stored as an empty string instead.
		if (value == null)value="";
		properties.setProperty(key, value);
	}

	public static Properties load(String pathname) throws Exception {
		PropertiesFile f = new PropertiesFile(pathname);
		f.load();
		return f.getProperties();
	}
	
	public void load() throws IOException {
		// Swaps in a new map, so a map obtained earlier from getProperties no longer belongs to
		// this object, and unsaved changes are dropped.
		properties = loadProperties(this);
	}

	public void save() throws IOException {
		storeProperties(properties, this);
	}

	private static Properties loadProperties(File file) throws IOException {
		Properties p = new Properties();
		FileInputStream fstream = null;
		BufferedInputStream bstream = null;
		try {
			fstream = new FileInputStream(file);
			bstream = new BufferedInputStream(fstream);
			p.load(bstream);
		}
		finally {
			if (bstream!=null)try{bstream.close();}catch(Exception e){}
			if (fstream!=null)try{fstream.close();}catch(Exception e){}
		}
		return p;
	}

	private static void storeProperties(
	        Properties properties, File file) throws IOException {
		FileOutputStream fstream = null;
		OutputStream bstream = null;
		try {
			fstream = new FileOutputStream(file);
			bstream = new BufferedOutputStream(fstream);
			// A null comment writes no comment line of its own; the date header line is still
			// written.
			properties.store(bstream, null);
		}
		finally {
			if (bstream!=null)try{bstream.flush();bstream.close();}catch(Exception e){}
			if (fstream!=null)try{fstream.close();}catch(Exception e){}
		}
	}

	public static String getProperty(File file, String key)
	        throws IOException {
		if (file==null || key==null)return null;
		// A missing path or a directory yields null instead of the exception that load() would
		// throw.
		if (!file.isFile())return null;
		PropertiesFile f = new PropertiesFile(file.getAbsolutePath());
		f.load();
		return f.getProperty(key);
	}

	public static void main(String[] args) {
		try {
			File tmp = File.createTempFile("~tmp.", ".properties");
			System.out.println("tmp file-->"+tmp.getAbsolutePath());
			PropertiesFile f = new PropertiesFile(tmp.getAbsolutePath());
			if (f.isFile())
				f.load();
			System.out.println(f.getProperties());
			f.getProperties().setProperty("say", "hello world");
			f.save();
			System.in.read();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}

}
