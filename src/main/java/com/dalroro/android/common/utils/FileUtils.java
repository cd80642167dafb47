/*
 * File-system helpers: totalling the sizes in a directory tree, formatting a byte count as KB or
 * MB, taking the name from a path, checking and resolving external-storage paths, and deleting a
 * tree. getDirectorySize and deleteRecursively both recurse into subdirectories.
 */
package com.dalroro.android.common.utils;

import android.os.Environment;

import java.io.File;
import java.text.DecimalFormat;

public class FileUtils {
	public static long getDirectorySize(File dir) {
		long size = 0;
		if (dir != null && dir.isDirectory()) {
			File[] fileList = dir.listFiles();
			// A directory that cannot be listed counts as empty.
			if (fileList == null) { return size; }

			for (File file : fileList) {
				if (file.isFile()) {
					size += file.length();
				} else if (file.isDirectory()) {
					// A subdirectory adds its own length() value plus the total of its contents.
					size += file.length() + getDirectorySize(file);
				}
			}
		}
		return size;
	}

	public static String formatFileSize(long size) {
		if (size <= 0) return "0 KB";

		DecimalFormat df = new DecimalFormat("##.##");

		// Example: 1536 bytes gives "1.5 KB", while 3145728 bytes gives 3072 KB and so "3 MB". The
		// output keeps at most two decimals.
		float fileSizeLong = size / 1024.0F;
		if (fileSizeLong >= 1024) { return df.format(fileSizeLong / 1024)
				+ " MB"; }

		return df.format(fileSizeLong) + " KB";
	}

	public static String getFileName(String filePath) {
		if (filePath == null) { return ""; }
		// Without a separator, lastIndexOf gives -1, so the whole path is returned.
		return filePath.substring(filePath.lastIndexOf(File.separator) + 1);
	}

	public static boolean isStorageAvailable() {
		String status = Environment.getExternalStorageState();
		if (status.equals(Environment.MEDIA_MOUNTED)) { return true; }
		return false;
	}

	/**
	 * Read once, when the class loads.
	 */
	private static final String externalStoragePath = Environment
			.getExternalStorageDirectory().getAbsolutePath();

	public static String getStoragePath(String path) {
		if (path == null || path.length() == 0) { return externalStoragePath; }

		if (path.startsWith(externalStoragePath)
				|| path.startsWith("/mnt/sdcard") || path.startsWith("/sdcard")
				|| path.startsWith("/storage/sdcard0")) { return path; }

		// Example: "/a" becomes externalStoragePath + "/a", and "a" gets a separator inserted
		// first.
		if (path.indexOf('/') == 0) {
			path = externalStoragePath + path;
		} else {
			path = externalStoragePath + File.separator + path;
		}

		return path;
	}

	public static void deleteRecursively(File directoryOrFile) {
		if (directoryOrFile.isFile()) {
			directoryOrFile.delete();
		} else if (directoryOrFile.isDirectory()) {
			File[] children = directoryOrFile.listFiles();
			if (children == null || children.length == 0) {
				directoryOrFile.delete();
			} else {
				// Children are deleted first, because a directory delete only succeeds once the
				// directory is empty.
				for (File child : children) {
					deleteRecursively(child);
				}
				directoryOrFile.delete();
			}
		}
	}

}
