/*
 * Saves and loads objects with Java serialization in files under the storage root, logging
 * failures instead of throwing them.
 */
package com.dalroro.android.common.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Serializable objects kept in files. A path that is not absolute lies under the storage root
 * (FileUtils.getStoragePath).
 */
public class CacheUtils {

	/**
	 * Null when the file is missing or does not read back.
	 */
	public static Object readObject(String path, boolean absolute) {
		File file = new File(absolute ? path : FileUtils.getStoragePath(path));
		// A missing path or a directory returns null before any stream opens.
		if (!file.isFile()) return null;
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
			return in.readObject();
		} catch (Exception e) {
			Logger.error("CacheUtils", "readObject " + file, e);
			return null;
		}
	}

	public static boolean writeObject(String path, Object object) {
		File file = new File(FileUtils.getStoragePath(path));
		// Creates any missing directories, so a first write into a new folder succeeds.
		file.getParentFile().mkdirs();
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
			out.writeObject(object);
			return true;
		} catch (Exception e) {
			Logger.error("CacheUtils", "writeObject " + file, e);
			return false;
		}
	}

	public static boolean saveObject(String path, Object object) {
		return writeObject(path, object);
	}

	public static boolean delete(String path) {
		// False when the file did not exist or could not be removed.
		return new File(FileUtils.getStoragePath(path)).delete();
	}
}
