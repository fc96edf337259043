package com.welvolor.io;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;

/**
 * Detects another holder of the same name through an exclusive lock on name.lock in the user's
 * home directory.
 */
public class FileDetectionLock {

	private String name;
	private File lockFile;
	private FileChannel channel;
	private FileLock lock;

	public FileDetectionLock(String name) {
		this.name = name;
	}

	public boolean lock() {
		// Already held by this instance: a second channel would only overlap it.
		if (lock != null && lock.isValid()) return true;
		try {
			lockFile = new File(System.getProperty("user.home"), name+".lock");
			channel = new RandomAccessFile(lockFile, "rw").getChannel();
			try {
				// Returns null when another process holds the lock. Throws when this JVM already
				// holds an overlapping one.
				lock = channel.tryLock();
			} catch (OverlappingFileLockException e) {
				unlock();
				return false;
			}
			if (lock == null) {
				unlock();
				return false;
			}
			// Each successful lock() adds another hook. At exit, if the lock is still held, it
			// releases it and deletes the file; after unlock() the file may be another's.
			Runtime.getRuntime().addShutdownHook(
					new Thread() {
							public final void run() {
								if (lock == null || !lock.isValid()) return;
								unlock();
								deleteLockFile();
							}
						}
					);
			return true;
		} catch (Exception e) {
			unlock();
		}
		return false;
	}

	public void unlock() {
		// Each step is guarded, so a null lock or channel, as after a failed open, is ignored.
		try { lock.release(); 	} catch (Exception e) {}
		try { channel.close(); 	} catch (Exception e) {}
	}

	private void deleteLockFile() {
		try { lockFile.delete(); } catch (Exception e) {}
	}

	public static void main(String[] args) {
		FileDetectionLock lock = new FileDetectionLock("mylock");
		System.out.println("locked=" + lock.lock());
		lock.unlock();
		System.out.println("locked=" + lock.lock());
	}
}
