/*
 * Tests the file helpers on real files in a JUnit temporary directory. They cover naming and
 * extensions, listing and age-based finding, text and binary reading and writing, recursive copy
 * and delete, zipping with a guard against entries that leave the target folder, pattern-based
 * cleanup, extension filters, checksums, digests and properties round-trips. Fixtures come from
 * write, which saves through FileUtil.saveTextFile and then back-dates the modification time.
 * FileCleaner is a singleton, and its test redirects the JVM-wide java.io.tmpdir only while the
 * cleaner runs.
 */
package com.welvolor.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welvolor.io.PropertiesFile;

import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FilesTest {

	/**
	 * One day in milliseconds, used to back-date modification times.
	 */
	private static final long DAY = 24L * 60 * 60 * 1000;

	@TempDir
	File dir;

	/**
	 * Writes content to parent/name and sets its modification time ageMillis in the past; an age
	 * of 0 leaves it current.
	 */
	private File write(File parent, String name, String content, long ageMillis) throws Exception {
		File f = new File(parent, name);
		FileUtil.saveTextFile(content, f);
		f.setLastModified(System.currentTimeMillis() - ageMillis);
		return f;
	}

	@Test
	void namesAndExtensions() {
		// Surrounding spaces are tolerated, while a colon or a blank name is rejected.
		assertTrue(FileUtil.isValidFilename(" report.txt "));
		assertFalse(FileUtil.isValidFilename("a:b"));
		assertFalse(FileUtil.isValidFilename("  "));
		// Only the text after the last dot counts, so a.tar.gz gives gz. A name with no dot gives
		// an empty string, while the File overload returns null for a file that does not exist.
		assertEquals("gz", FileUtil.getFileExtension("a.tar.gz"));
		assertEquals("", FileUtil.getFileExtension("README"));
		assertNull(FileUtil.getFileExtension(new File(dir, "missing.txt")));
	}

	@Test
	void listsAndFindsOldAndRecentFiles() throws Exception {
		// Files aged 10, 1 and 5 days plus an empty subfolder; the cutoff below is 7 days ago, so
		// only old.log is older.
		File old = write(dir, "old.log", "o", 10 * DAY);
		File recent = write(dir, "recent.log", "r", DAY);
		write(dir, "x.txt", "x", 5 * DAY);
		new File(dir, "sub").mkdir();

		assertEquals(Arrays.asList(old), FileUtil.findOld(dir, System.currentTimeMillis() - 7 * DAY));
		assertEquals(recent, FileUtil.getMostRecentFile(dir));
		// Counts skip the subfolder, and a .log suffix gives 2. Passing a file instead of a folder
		// gives -1 here but an exception from getFilesList.
		assertEquals(3, FileUtil.getFilesCount(dir));
		assertEquals(2, FileUtil.getFilesCount(dir, ".log"));
		assertEquals(-1, FileUtil.getFilesCount(old));
		assertEquals(3, FileUtil.getFilesList(dir).size());
		// The true flag makes the listing include the subfolder, giving 4.
		assertEquals(4, FileUtil.getFilesList(dir, true).size());
		assertThrows(Exception.class, () -> FileUtil.getFilesList(old));
		assertTrue(FileUtil.fileExist("x.txt", dir));
		// fileExist is false for a directory name even though the entry is present.
		assertFalse(FileUtil.fileExist("sub", dir));
		assertEquals(new File(dir, "sub"), FileUtil.findDirectoryWithPrefix(dir, "su"));
		// mapFilesList keeps each name and swaps its parent for the given folder, without touching
		// the disk.
		assertEquals(Arrays.asList(new File("/elsewhere", "old.log")), FileUtil.mapFilesList(Arrays.asList(old), new File("/elsewhere")));
		assertEquals(3, FileUtil.getFilenameList(dir, null).size());
		assertFalse(FileUtil.isDirectoryEmpty(dir));
		assertTrue(FileUtil.isDirectoryEmpty(new File(dir, "sub")));
		// checkFileCreate leaves nothing behind; the folder still holds exactly its four entries.
		assertTrue(FileUtil.checkFileCreate(dir));
		assertEquals(4, dir.list().length);
	}

	@Test
	void readsWritesCopiesAndDeletes() throws Exception {
		File text = write(dir, "a.txt", "line1\nline2", 0);
		assertEquals("line1\nline2", FileUtil.readTextFile(text));
		assertEquals(Arrays.asList("line1", "line2"), FileUtil.readTextFile2List(text));
		File bin = new File(dir, "b.bin");
		// Just over 3 MiB of seeded random bytes, so reading and copying must handle a large size
		// that is not a round multiple.
		byte[] bytes = new byte[3 * 1024 * 1024 + 7];
		new java.util.Random(1).nextBytes(bytes);
		FileUtil.save(bin, bytes);
		// Reading through a file URL and through the File overload must both return the exact
		// bytes.
		assertArrayEquals(bytes, FileUtil.read(bin.toURI().toURL()));
		File copy = new File(dir, "copy.bin");
		FileUtil.copy(bin, copy);
		assertArrayEquals(bytes, FileUtil.read(copy));

		File src = new File(dir, "src");
		new File(src, "nested").mkdirs();
		write(src, "keep.txt", "k", 0);
		write(new File(src, "nested"), "deep.txt", "d", 0);
		write(src, "skip.tmp", "s", 0);
		File dest = new File(dir, "dest");
		// Names ending in .tmp are excluded, while nested folders are still copied, as deep.txt
		// shows.
		List<FileFilter> exclude = Arrays.asList((FileFilter) f -> f.getName().endsWith(".tmp"));
		FileUtil.copyDir(src, dest, true, exclude);
		assertEquals("k", FileUtil.readTextFile(new File(dest, "keep.txt")));
		assertEquals("d", FileUtil.readTextFile(new File(dest, "nested/deep.txt")));
		assertFalse(new File(dest, "skip.tmp").exists());

		// deleteDir removes a non-empty folder together with its contents.
		FileUtil.deleteDir(new File(dest, "nested"));
		assertFalse(new File(dest, "nested").exists());
		FileUtil.deleteFiles(Arrays.asList(copy, bin));
		assertFalse(copy.exists() || bin.exists());
		File temp = FileUtil.createTempDirectory();
		assertTrue(temp.isDirectory());
		// The new temporary folder is empty, which is why a plain delete succeeds.
		assertTrue(temp.delete());
	}

	@Test
	void zipsAndUnzipsWithTheFolderGuard() throws Exception {
		File a = write(dir, "a.txt", "alpha", 0);
		File b = write(dir, "b.txt", "beta", 0);
		File zip = new File(dir, "out.zip");
		// A directory is listed between the two files; later checks rely only on b.txt being
		// stored under its bare name.
		ZipUtil.zip(zip, Arrays.asList(a, dir, b), false);
		// Comparing the count of entries in /proc/self/fd before and after contains shows that the
		// archive is closed again; this relies on a Linux-style /proc.
		int openFiles = new File("/proc/self/fd").list().length;
		assertTrue(ZipUtil.contains(zip, "b.txt"));
		// Entry names are matched case-sensitively.
		assertFalse(ZipUtil.contains(zip, "B.txt"));
		assertEquals(openFiles, new File("/proc/self/fd").list().length);

		File out = new File(dir, "out");
		ZipUtil.unzip(zip, out, false);
		assertEquals("beta", FileUtil.readTextFile(new File(out, "b.txt")));

		// A hand-built archive whose second entry climbs out of the target with ../; unzip must
		// fail with a message mentioning outside.
		File evil = new File(dir, "evil.zip");
		try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(evil))) {
			zos.putNextEntry(new ZipEntry("nested/ok.txt"));
			zos.write("ok".getBytes());
			zos.putNextEntry(new ZipEntry("../out2/escaped.txt"));
			zos.write("bad".getBytes());
		}
		Exception e = assertThrows(Exception.class, () -> ZipUtil.unzip(evil, out, false));
		assertTrue(e.getMessage().contains("outside"));
		// The valid entry before it was already extracted, and nothing reached the sibling out2
		// folder.
		assertEquals("ok", FileUtil.readTextFile(new File(out, "nested/ok.txt")));
		assertFalse(new File(dir, "out2").exists());
		assertThrows(Exception.class, () -> ZipUtil.unzip(new File(dir, "none.zip"), out, false));
	}

	@Test
	void deletesOldFilesByPatternAndAge() throws Exception {
		// Two files are aged 3 days and one is new; only the old one matching both the prefix job.
		// and the suffix .tmp should be deleted.
		File oldTmp = write(dir, "job.1.tmp", "x", 3 * DAY);
		File oldOther = write(dir, "keep.1.log", "x", 3 * DAY);
		File newTmp = write(dir, "job.2.tmp", "x", 0);
		String tmpdir = System.getProperty("java.io.tmpdir");
		// java.io.tmpdir is JVM-wide, so it is restored in finally even if cleanup throws.
		System.setProperty("java.io.tmpdir", dir.getAbsolutePath());
		try {
			FileCleaner cleaner = FileCleaner.getInstance();
			cleaner.setDaysOld(2);
			cleaner.addPattern(dir, "job.", ".tmp");
			cleaner.cleanup();
		}
		finally {
			System.setProperty("java.io.tmpdir", tmpdir);
		}
		assertFalse(oldTmp.exists());
		assertTrue(oldOther.exists() && newTmp.exists());
		// A null prefix is rejected.
		assertThrows(IllegalArgumentException.class, () -> FileCleaner.getInstance().addPattern(dir, null, ".tmp"));

		// The return value is the number of files deleted. With the true flag nothing goes, while
		// with false the space-padded suffix still matches and the 3-day-old log is removed.
		assertEquals(0, FileUtil.deleteOldFiles(dir.getPath(), 2, ".log", true));
		assertTrue(oldOther.exists());
		assertEquals(1, FileUtil.deleteOldFiles(dir.getPath(), 2, " .log ", false));
		assertFalse(oldOther.exists());
		// A file path in place of a folder throws.
		assertThrows(Exception.class, () -> FileUtil.deleteOldFiles(newTmp.getPath(), 2, "", false));
	}

	@Test
	void filtersByExtension() throws Exception {
		File xml = write(dir, "a.XML", "", 0);
		File txt = write(dir, "b.txt", "", 0);
		// The null entry in the extension array is tolerated. By default a.XML matches, a missing
		// file is rejected and a directory is accepted.
		ExtensionFileFilter filter = new ExtensionFileFilter("*.xml", new String[] { null, ".xml" });
		assertTrue(filter.accept(xml));
		assertFalse(filter.accept(txt));
		assertFalse(filter.accept(new File(dir, "missing.xml")));
		assertTrue(filter.accept(dir));
		filter.setAcceptDirectory(false);
		filter.setIgnoreCase(false);
		assertFalse(filter.accept(dir));
		// With case sensitivity on, .XML no longer matches .xml.
		assertFalse(filter.accept(xml));
		// The Swing adapter reports the description and follows this filter's current settings.
		javax.swing.filechooser.FileFilter chooserFilter = filter.getFileChooserFileFilter();
		assertEquals("*.xml", chooserFilter.getDescription());
		assertFalse(chooserFilter.accept(xml));
		// A null extension array accepts nothing.
		assertFalse(new ExtensionFileFilter("none", null).accept(txt));
	}

	@Test
	void checksumsAndComparingFileLists() throws Exception {
		File hello = write(dir, "hello.txt", "hello", 0);
		File same = write(dir, "same.txt", "hello", 0);
		File other = write(dir, "other.txt", "hellO", 0);
		// Expected MD5 hex and CRC32 decimal for hello; the single changed letter in other.txt
		// makes the CRCs differ.
		assertEquals("5d41402abc4b2a76b9719d911017c592", ChecksumUtil.getMD5(hello));
		assertEquals("907060870", ChecksumUtil.getCRC32(hello));
		assertTrue(ChecksumUtil.compareCRC32(hello, same));
		assertFalse(ChecksumUtil.compareCRC32(hello, other));
		assertThrows(Exception.class, () -> ChecksumUtil.getMD5(null));

		// Pairs are compared by position. Two directories side by side raise no error, and the
		// mismatching third pair, hello against other, is reported.
		CRCComparator comparator = new CRCComparator(Arrays.asList(hello, dir, hello), Arrays.asList(same, dir, other));
		assertFalse(comparator.compare());
		assertArrayEquals(new File[] { hello, other }, comparator.getMismatch());
		comparator.setLists(Arrays.asList(hello), Arrays.asList(same));
		assertTrue(comparator.compare());
		assertNull(comparator.getMismatch());
		// Lists of different lengths, or a directory paired with a file, throw instead of
		// returning false.
		comparator.setLists(Arrays.asList(hello), new ArrayList<File>());
		assertThrows(Exception.class, comparator::compare);
		comparator.setLists(Arrays.asList(dir), Arrays.asList(hello));
		assertThrows(Exception.class, comparator::compare);
	}

	@Test
	void digestsAndValidation() throws Exception {
		// SHA and SHA256 return Base64 text, MD5 returns lowercase hex, and the raw SHA digest is
		// 20 bytes.
		assertEquals("qvTGHdzF6KLavt4PO0gs2a6pQ00=", DigestUtil.SHA("hello"));
		assertEquals("LPJNul+wow4m6DsqxbninhsWHlwfp0JecwQzYpOLmCQ=", DigestUtil.SHA256("hello"));
		assertEquals("5d41402abc4b2a76b9719d911017c592", DigestUtil.MD5("hello"));
		assertEquals(20, DigestUtil.digestSHA("hello".getBytes()).length);
		// The String form of digestSHA holds one digest byte per char, so ISO-8859-1 encoding
		// gives back the byte array.
		assertArrayEquals(DigestUtil.digestSHA("hello".getBytes()), DigestUtil.digestSHA("hello").getBytes("ISO-8859-1"));
		assertTrue(DigestUtil.validateSHA("hello", "qvTGHdzF6KLavt4PO0gs2a6pQ00="));
		assertFalse(DigestUtil.validateSHA("hellO", "qvTGHdzF6KLavt4PO0gs2a6pQ00="));
		File f1 = write(dir, "1.txt", "hello", 0);
		File f2 = write(dir, "2.txt", "hello", 0);
		assertEquals(DigestUtil.SHA256("hello"), DigestUtil.SHA256(f1));
		assertTrue(DigestUtil.validateSHA256(f1, f2));
		// Comparing with a directory gives false, whereas hashing a directory directly throws; a
		// null String gives null.
		assertFalse(DigestUtil.validateSHA256(f1, dir));
		assertThrows(Exception.class, () -> DigestUtil.SHA256(dir));
		assertNull(DigestUtil.SHA256((String) null));
	}

	@Test
	void propertiesThroughStringsAndFiles() throws Exception {
		Properties p = new Properties();
		p.setProperty("say", "hello world");
		p.setProperty("path", "a=b:c");
		Properties back = new Properties();
		// A save-then-load round trip keeps spaces, equals signs and colons in values intact.
		PropertiesUtil.loadFromString(back, PropertiesUtil.saveToString(p));
		assertEquals(p, back);
		// Non-ASCII text loads back as the same characters.
		PropertiesUtil.loadFromString(back, "name=caf\u00e9");
		assertEquals("caf\u00e9", back.getProperty("name"));
		assertNull(PropertiesUtil.saveToString(null));

		PropertiesFile file = new PropertiesFile(dir, "app.properties");
		// Loading before the file exists throws.
		assertThrows(Exception.class, file::load);
		file.setProperty("say", "hello world");
		// A null value is saved and read back as an empty string.
		file.setProperty("empty", null);
		file.save();
		assertEquals("hello world", PropertiesFile.getProperty(file, "say"));
		assertEquals("", PropertiesFile.load(file.getPath()).getProperty("empty"));
		// The static lookup returns null when the file is missing.
		assertNull(PropertiesFile.getProperty(new File(dir, "none"), "say"));
		// The path-string constructor reads the same file once load is called.
		PropertiesFile reread = new PropertiesFile(file.getPath());
		reread.load();
		assertEquals("hello world", reread.getProperty("say"));
	}
}
