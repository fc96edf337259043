package com.welvolor.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Utility for zipping and unzipping.
 * 
 * 
 */
public class ZipUtil
{

	/**
	 * Each regular file becomes one entry. With useAbsolutePath false only the file name is used,
	 * so two files with the same name make ZipOutputStream throw a duplicate-entry ZipException.
	 */
	public static void zip(File outputFile, List<File> files, boolean useAbsolutePath) throws IOException
	{
		// create byte buffer
		byte[] buffer = new byte[1024];

		ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(outputFile));

		try
		{
			for (File file : files)
			{
				if (file != null)
				{
					// directories are skipped
					if (file.isDirectory())
						continue;
				}

				FileInputStream in = new FileInputStream(file);

				try
				{
					// add ZIP entry to output stream, named by full path or by file name only
					String entryName = (useAbsolutePath ? file.getAbsolutePath() : file.getName());
					zos.putNextEntry(new ZipEntry(entryName));

					// transfer bytes from the file to the ZIP file
					int len;
					// read returns -1 at end of file, which ends the copy.
					while ((len = in.read(buffer)) > 0)
					{
						zos.write(buffer, 0, len);
					}

					// complete the entry
					zos.closeEntry();
				}
				finally
				{
					in.close();
				}
			}
		}
		finally
		{
			// complete the ZIP file, also when an entry failed
			zos.close();
		}
	}

	/**
	 * Entries are extracted under outputFolder and existing files are overwritten. Extraction
	 * stops at the first entry whose path resolves outside that folder.
	 */
	public static void unzip(File zipFile, File outputFolder, boolean verbose) throws Exception
	{
		if (zipFile == null || !zipFile.isFile())
		{
			throw new Exception("Invalid zip file! " + zipFile);
		}

		if (outputFolder == null)
		{
			throw new Exception("Null output folder!");
		}

		if (!outputFolder.isDirectory())
		{
			// mkdir creates only the last level. Parents of file entries are created later with
			// mkdirs.
			outputFolder.mkdir();
		}

		if (verbose)
		{
			System.out.println("Unzip [" + zipFile.getAbsolutePath() + "] to [" + outputFolder.getAbsolutePath() + "]");
		}

		byte[] buffer = new byte[1024];
		ZipInputStream zin = null;
		// The trailing separator stops a sibling folder from passing the prefix test. With "/out",
		// a path "/out2/x" fails because it does not start with "/out/".
		String outputRoot = outputFolder.getCanonicalPath() + File.separator;

		try
		{
			// unzip stream
			zin = new ZipInputStream(new FileInputStream(zipFile));

			ZipEntry ze = zin.getNextEntry();
			while (ze != null)
			{
				String filename = ze.getName();
				File outFile = new File(outputFolder, filename);
				// reject entries that would be written outside the output folder
				if (!outFile.getCanonicalPath().startsWith(outputRoot))
				{
					// Entries already written stay on disk when this aborts.
					throw new Exception("Zip entry outside output folder! " + filename);
				}

				// directory entries are skipped; parent folders are created for file entries
				if (!ze.isDirectory())
				{
					// output an actual file entry
					File parentDir = new File(outFile.getParent());
					if (!parentDir.exists())
					{
						if (verbose)
						{
							System.out.println("create directory [" + parentDir.getAbsoluteFile() + "]");
						}

						parentDir.mkdirs();
					}

					if (verbose)
					{
						System.out.println("-->" + outFile.getAbsoluteFile());
					}

					FileOutputStream fos = null;
					try
					{
						fos = new FileOutputStream(outFile);

						int n;
						// zin.read returns -1 at the end of the current entry, so only this
						// entry's bytes are copied.
						while ((n = zin.read(buffer)) > 0)
						{
							fos.write(buffer, 0, n);
						}
					}
					finally
					{
						if (fos != null)
						{
							try
							{
								fos.close();
							}
							catch (Exception e)
							{
								// ignore
							}
						}
					}
				}

				// getNextEntry closes the current entry before moving to the next.
				ze = zin.getNextEntry();
			}

			if (verbose)
			{
				System.out.println("Done");
			}
		}
		finally
		{
			// close all streams
			if (zin != null)
			{
				try
				{
					zin.closeEntry();
				}
				catch (Exception e)
				{
					// ignore
				}
				try
				{
					zin.close();
				}
				catch (Exception e)
				{
					// ignore
				}
			}
		}
	}

	/**
	 * The path must match a stored entry name exactly, including case and the '/' separators used
	 * inside the archive.
	 */
	public static boolean contains(File zipFile, String path) throws Exception
	{
		ZipFile zf = new ZipFile(zipFile);

		try
		{
			Enumeration<? extends ZipEntry> e = zf.entries();
			while (e.hasMoreElements())
			{
				ZipEntry ze = e.nextElement();
				if (ze.getName().equals(path))
				{
					return true;
				}
			}

			return false;
		}
		finally
		{
			zf.close();
		}
	}

	/**
	 * Main method just for testing purpose.
	 * 
	 * @param args
	 */
	public static void main(String[] args)
	{
		File file = new File("/Users/jdoe/tmp/deploy.dbserver.zip");
		try
		{
			ZipUtil.unzip(file, new File("/Users/jdoe/tmp/unzip"), true);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

}
