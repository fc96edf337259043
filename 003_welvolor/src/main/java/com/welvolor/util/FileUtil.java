/*
 * Static helpers for files and directories: validating names, listing, counting and finding files,
 * selecting and deleting files by last-modified time, reading and writing bytes or text, and
 * copying single files or whole directory trees. Age-based selection goes through findOld, which
 * deleteOldFiles and FileCleaner both rely on for their cutoff test. copyDir walks a tree and
 * calls copy for each regular file, which moves data through file channels in fixed-size chunks.
 * Most lookups inspect only the direct children of one directory.
 */
package com.welvolor.util;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.UUID;

public class FileUtil {
    /**
     * When true, copy prints a line for each file it copies.
     */
    public static boolean      SYS_OUT            = false;
    /**
     * Not-allowed characters in Windows filenames.
     */
    public static final String[] INVALID_WIN_FILENAME_CHARS = new String[] {
            "\\", "/", ":", "*", "?", "\"", "<", ">", "|" };

    /**
     * Validate that the input filename is non-empty and has no invalid
     * characters.
     */
    public static boolean isValidFilename(String filename) {
        // Null is treated as empty, and surrounding whitespace is ignored, so "  " is rejected as
        // empty.
        filename = (filename == null) ? "" : filename.trim();

        if (filename.length() == 0) {
            return false;
        }

        if (contains(filename, INVALID_WIN_FILENAME_CHARS)) {
            return false;
        }

        return true;
    }

    /**
     * Plain substring search: returns true at the first entry found anywhere in s, for example
     * "a:b" matches ":".
     */
    public static boolean contains(String s, String[] searches) {
        if (s == null || searches == null) {
            return false;
        }

        for (String word : searches) {
            if (s.indexOf(word) >= 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * Scan input directory for any files which exist and which are older than
     * the input cutoff time.
     * 
     * @param dir Directory to scan
     * @param cutoff Cutoff time in milliseconds
     * @return List of the old files found
     */
    public static List<File> findOld(File dir, long cutoff) {
        // An empty list, not null, is returned for a null or non-directory input, so callers can
        // loop over the result directly.
        List<File> found = new ArrayList<File>();
        if (dir == null || !dir.isDirectory()) {
            return found;
        }

        for (File file : dir.listFiles()) {
            if (!file.isFile()) {
                continue;
            }

            long ts = file.lastModified();
            // A lastModified of 0 is skipped, since File reports 0 when the file is gone or its
            // time cannot be read; the test is strict, so a file stamped exactly at the cutoff is
            // kept.
            if (ts > 0 && ts < cutoff) { // found one!
                found.add(file);
            }
        }

        return found;
    }

    public static int getFilesCount(File dir) {
        return getFilesCount(dir, null);
    }

    public static int getFilesCount(File dir, String filterSuffix) {
        if (dir == null || !dir.isDirectory()) {
            // Returns -1 rather than 0 so callers can tell an invalid directory from an empty one.
            return -1;
        }

        int count = 0;
        for (File file : dir.listFiles()) {
            if (!file.isFile()) {
                continue;
            }

            if (filterSuffix != null && !file.getName().endsWith(filterSuffix)) {
                continue;
            }
            ++count;
        }

        return count;
    }

    public static void deleteFiles(List<File> files) {
        if (files == null || files.size() == 0) {
            return;
        }

        for (File file : files) {
            if (!file.isFile()) {
                continue;
            }

            file.delete();
        }
    }

    /**
     * Returns how many files were actually deleted; in a dry run nothing is deleted, so the result
     * is always 0 there.
     */
    public static int deleteOldFiles(String dirPath, int daysOld,
            String suffix, boolean dryRun) throws Exception {
        if (dirPath == null) {
            throw new Exception("Null directory input!");
        }

        File dir = new File(dirPath);
        if (!dir.isDirectory()) {
            throw new Exception("Invalid directory [" + dirPath + "]!");
        }

        // Compute what is the latest modified date that is allowed for
        // candidate files
        Calendar cal = new GregorianCalendar();
        // Cutoff is the current time minus daysOld days, the same rule FileCleaner.cleanup uses.
        cal.add(Calendar.DATE, -1 * daysOld);
        long cutoff = cal.getTimeInMillis();

        suffix = StringUtil.trim(suffix);

        int n = 0;
        List<File> files = FileUtil.findOld(dir, cutoff);
        if (files != null) {
            for (File file : files) {
                if (!file.isFile()) {
                    continue;
                }

                // An empty suffix after trimming disables the name test, so every old regular file
                // qualifies.
                if (suffix.length() > 0 && !file.getName().endsWith(suffix)) {
                    continue;
                }

                boolean deleted = false;
                // Dry run only prints the candidate and leaves deleted false.
                if (dryRun) {
                    System.out.println("[Dry Run] Deleting " + file);
                } else {
                    System.out.println("Deleting-->" + file);
                    deleted = file.delete();
                    if (deleted) {
                        System.out.println("[" + file + "] deleted.");
                    }
                }

                if (deleted) {
                    n++;
                }
            }
        }

        return n;
    }

    /**
     * Delete files in this directory that aren't subdirectories, then try to
     * delete the directory itself.
     * 
     * @param dir
     */
    public static void deleteDir(File dir) {
        // Only direct children that are not directories are removed, so nested directories and
        // their contents stay in place.
        if (dir == null || !dir.isDirectory()) {
            return;
        }

        for (File file : dir.listFiles()) {
            if (file.isDirectory()) {
                continue;
            }
            // TODO: support recursive?
            file.delete();
        }

        // File.delete fails on a directory that still has entries, so this succeeds only when no
        // subdirectories remained.
        dir.delete();
    }

    /**
     * Read the contents of the file denoted by the input URL's path.
     */
    public static byte[] read(URL url) throws IOException {
        if (url == null) {
            throw new IOException("Null file input!");
        }

        // Uses only the URL's file part as a local path, so the URL must point to a local file.
        File file = new File(url.getFile());
        return read(file);
    }

    public static byte[] read(File file) throws IOException {
        if (file == null) {
            throw new IOException("Null file input!");
        }

        InputStream is = new FileInputStream(file);
        try {
            long len = file.length();
            // The whole file goes into one byte array, whose size is limited to an int.
            if (len > Integer.MAX_VALUE) {
                throw new IOException("File too large!");
            }

            byte[] fileData = new byte[(int) len];
            int offset = 0;
            int num;
            // A single read may return fewer bytes than asked, so reading repeats until the array
            // is full or the stream reports end of data.
            while (offset < fileData.length
                    && (num = is.read(fileData, offset, fileData.length - offset)) >= 0) {
                offset += num;
            }

            // Reaching end of data before the array is full means the file held fewer bytes than
            // its reported length.
            if (offset < fileData.length) {
                throw new IOException("Could not completely read file "
                        + file.getName());
            }

            return fileData;
        } finally {
            is.close();
        }
    }

    public static void save(File file, byte[] bytes) throws IOException {
        if (file == null) {
            throw new IOException("Null file input!");
        }

        // Makes sure the file exists before opening it; opening the output stream then truncates
        // any existing content.
        file.createNewFile();
        FileOutputStream fos = new FileOutputStream(file);
        BufferedOutputStream bos = new BufferedOutputStream(fos);
        bos.write(bytes);
        bos.close();
    }

    public static String readTextFile(File file) throws IOException {
        StringBuffer sb = new StringBuffer();
        BufferedReader br = new BufferedReader(new FileReader(file));
        // Reads in chunks of up to about a million characters, decoded with the platform's default
        // charset by FileReader.
        char[] buf = new char[1024 * 1024];
        int bytesRead;
        while ((bytesRead = br.read(buf)) >= 0) {
            sb.append(buf, 0, bytesRead);
        }

        br.close();
        return sb.toString();
    }

    public static List<String> readTextFile2List(File file) throws IOException {
        List<String> fileLines = new ArrayList<String>();
        // Line terminators are dropped by readLine, and a final line without a terminator is still
        // returned.
        BufferedReader br = new BufferedReader(new FileReader(file));
        String line = null;

        while ((line = br.readLine()) != null) {
            fileLines.add(line);
        }
        br.close();

        return fileLines;
    }

    public static void saveTextFile(String content, File file)
            throws IOException {
        // A null content still creates or truncates the file, leaving it empty.
        BufferedWriter outFile = new BufferedWriter(new FileWriter(file));
        if (content != null) {
            outFile.write(content);
        }
        outFile.close();
    }

    /**
     * Copy using 2 MB chunks.
     */
    public static void copy(File src, File dest) throws IOException {
        copy(src, dest, 2);
    }

    public static void copy(File src, File dest, long megabyteCount)
            throws IOException {
        if (SYS_OUT) {
            System.out.println("Copying file [" + src + "]->[" + dest + "]...");
        }

        // Both streams are closed when the copy ends, also when it fails.
        try (FileInputStream fis = new FileInputStream(src);
                FileOutputStream fos = new FileOutputStream(dest)) {
            FileChannel ic = fis.getChannel();
            FileChannel oc = fos.getChannel();

            // Chunk size in bytes, for example 2 MB gives 2,097,152.
            long chunk = megabyteCount * 1024 * 1024;
            long size = ic.size();
            long pointer = 0;

            // Clamping to the file size makes an empty file give a chunk of 0, so the first
            // transfer returns 0 and the loop ends at once.
            chunk = Math.min(chunk, size);
            // keep transferring until nothing more is copied
            while (oc.transferFrom(ic, pointer, chunk) > 0) {
                pointer += chunk;
            }

            ic.close();
            oc.close();
        }
    }

    /**
     * Copy the contents of directory to another.
     * 
     * @param src Can only be a directory
     * @param dest
     */
    public static void copyDir(File src, File dest, boolean recursive,
            List<FileFilter> filters) throws IOException {

        if (src == null || (!src.isDirectory())) {
            throw new IOException("Src '" + src + "' is not a valid directory!");
        }

        if (dest == null) {
            throw new IOException("Destination directory null!");
        }

        // mkdir creates only one level, so dest's parent must already exist for this step to
        // succeed.
        if (!dest.exists()) {
            dest.mkdir();
        }

        if (!dest.isDirectory()) {
            throw new IOException("Destination '" + dest
                    + "' is not a valid directory!");
        }

        // Look at all the files within the source directory...
        for (File file : src.listFiles()) {
            // Any filter that accepts a file excludes it, and for a directory this skips its whole
            // subtree.
            if (isAccepted(file, filters)) {
                // A match
                System.out.println("Excluding '" + file + "'");
                continue;
            }

            // In recursive mode each subdirectory is mirrored under dest by name and copied with
            // the same filters; otherwise it is logged and skipped.
            if (file.isDirectory()) {
                if (recursive) {
                    File nextDest = new File(dest, file.getName());
                    nextDest.mkdir();
                    copyDir(file, nextDest, recursive, filters);
                } else {
                    System.out.println("Skipping subdir '" + file + "'");
                }
                continue;
            }

            // a regular file, copy into the new directory
            if (file.isFile()) {
                File dest2 = new File(dest, file.getName());
                copy(file, dest2);
            }
        }
    }

    /**
     * List just the files that exist in the indicated dir. no sub-directories
     */
    public static List<File> getFilesList(File dir) throws Exception {
        return getFilesList(dir, false);
    }

    /**
     * Returns direct children only; directories are dropped unless includeDirsToo is true.
     */
    public static List<File> getFilesList(File dir, boolean includeDirsToo)
            throws Exception {
        if (dir == null) {
            throw new Exception("Null input dir!");
        }

        if (!dir.isDirectory()) {
            throw new Exception("Invalid dir input '" + dir + "'!");
        }

        List<File> list = new ArrayList<File>();
        File[] files = dir.listFiles();
        for (File file : files) {
            if (file.isDirectory() && !includeDirsToo) {
                continue;
            }
            list.add(file);
        }

        return list;
    }

    /**
     * For each item in the input list, generate a new version where the parent
     * directory is the indicated dir.
     */
    public static List<File> mapFilesList(List<File> list, File newParent)
            throws Exception {
        if (list == null) {
            return null;
        }

        // With no new parent the input list itself is returned, not a copy.
        if (newParent == null) {
            return list;
        }

        List<File> newList = new ArrayList<File>();
        for (File file : list) {
            // Keeps only the name, so /a/b.txt with new parent /c becomes /c/b.txt.
            File newFile = new File(newParent, file.getName());
            newList.add(newFile);
        }

        return newList;
    }

    public static boolean isAccepted(File file, List<FileFilter> filters) {
        if (filters == null || filters.size() == 0) {
            return false;
        }

        for (FileFilter filter : filters) {
            if (filter.accept(file)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns null for a missing file or a directory, unlike the name-based overload, which
     * returns "" when there is no dot.
     */
    public static String getFileExtension(File file) {
        if (file == null || !file.exists() || !file.isFile()) {
            return null;
        }
        return getFileExtension(file.getName());
    }

    public static String getFileExtension(String filename) {
        if (filename == null) {
            return null;
        }

        // Uses the last dot, so "archive.tar.gz" gives "gz", ".bashrc" gives "bashrc", and "name."
        // gives "".
        int pos = filename.lastIndexOf(".");
        if (pos < 0 || pos >= filename.length()) {
            return "";
        }

        return filename.substring(pos + 1);
    }

    public static boolean fileExist(String filename, File dir) {
        if (filename == null || dir == null) {
            return false;
        }

        if (!dir.isDirectory()) {
            return false;
        }

        File[] files = dir.listFiles();
        // Compares exact names of regular files only, so a subdirectory with the same name does
        // not count.
        for (File f : files) {
            if (!f.isFile()) {
                continue;
            }

            String found = f.getName();
            if (found.equals(filename)) {
                return true;
            }
        }

        return false;
    }

    /**
     * File.equals compares path names, not the files on disk, so a relative and an absolute path
     * to the same file do not match.
     */
    public static boolean fileExist(File file, Collection<File> files) {
        if (file == null || files == null) {
            return false;
        }

        for (File file2 : files) {
            if (file.equals(file2)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Makes a random UUID-named directory under java.io.tmpdir; returns null if mkdir fails.
     */
    public static File createTempDirectory() {
        File tmpDir = new File(System.getProperty("java.io.tmpdir"));
        String tempDirectoryName = UUID.randomUUID().toString();
        File randomDir = new File(tmpDir, tempDirectoryName);
        boolean created = randomDir.mkdir();
        if (created) {
            return randomDir;
        }

        return null;
    }

    /**
     * Returns the fixed-name subdirectory of java.io.tmpdir, creating it on first use; returns
     * null if it cannot be created. FileCleaner.cleanup deletes old files here.
     */
    public static File getTempDirectory() {
        File tmpDir = new File(System.getProperty("java.io.tmpdir"));
        File tempDir = new File(tmpDir, "selrotec");
        if (tempDir.exists()) {
            return tempDir;
        }
        boolean created = tempDir.mkdir();
        if (created) {
            return tempDir;
        }
        return null;
    }

    public static List<String> getFilenameList(File dir, FileFilter filter) {
        // The filter is applied first, then only regular files among the accepted entries are kept
        // as bare names.
        File[] files = dir.listFiles(filter);

        // TODO: what if we throw if there are no files?
        ArrayList<String> filenames = new ArrayList<String>();
        for (int i = 0; i < files.length; ++i) {
            File file = files[i];
            if (!file.isFile()) {
                continue;
            }
            filenames.add(file.getName());
        }

        return filenames;
    }

    public static File getMostRecentFile(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return null;
        }

        File mostRecent = null;
        long ts = 0;

        File[] files = dir.listFiles();
        for (File file : files) {
            if (!file.isFile()) {
                continue;
            }

            // The first regular file seeds the search, so any file can win even when its time is
            // 0.
            if (mostRecent == null) {
                mostRecent = file;
                ts = file.lastModified();
                continue;
            }

            long time = file.lastModified();
            // Strictly newer replaces, so on a tie the file listed first is kept.
            if (time > ts) {
                mostRecent = file;
                ts = file.lastModified();
            }
        }

        return mostRecent;
    }

    /**
     * Tests whether the directory is writable by creating a uniquely named temp file in it;
     * returns false and prints the trace when creation fails.
     */
    public static boolean checkFileCreate(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return false;
        }

        File tmpFile = null;

        try {
            tmpFile = File.createTempFile("tmp_", ".txt", dir);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (tmpFile != null) {
                try {
                    tmpFile.deleteOnExit();
                    // The file is removed at once, and deleteOnExit also queues it for removal
                    // when the JVM exits.
                    tmpFile.delete();
                } catch (Exception e) {
                }
            }
        }

        return true;
    }

    public static boolean isDirectoryEmpty(File dir) throws Exception {
        if (dir == null) {
            throw new Exception("Null input!");
        }

        if (!dir.isDirectory()) {
            throw new Exception("Not a directory!");
        }

        // Any entry, file or subdirectory, makes the directory count as non-empty.
        String[] s = dir.list();
        if (s.length == 0) {
            return true;
        }

        return false;
    }

    public static File findDirectoryWithPrefix(File dir, final String prefix) {
        if (StringUtil.isEmpty(prefix)) {
            return null;
        }

        if (dir == null || !dir.isDirectory()) {
            return null;
        }

        // Only subdirectories whose names start with prefix are accepted; plain files are ignored.
        File[] files = dir.listFiles(new FileFilter() {
            public boolean accept(File f) {
                if (!f.isDirectory()) {
                    return false;
                }
                String name = f.getName();
                return name.startsWith(prefix);
            }
        });

        if (files == null || files.length == 0) {
            return null;
        }

        // When several match, the first in listFiles order is returned, and that order is not
        // guaranteed.
        return files[0];
    }

    /**
     * Demo that prints the first matching directory under /tmp, or null when none matches.
     */
    public static void main(String[] args) {
        try {
            File found = FileUtil.findDirectoryWithPrefix(new File("/tmp"),
                    "com.apple.launchd.");
            System.out.println(found);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
