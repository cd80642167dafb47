/*
 * Singleton that measures and empties the app's cache directories: the external cache when
 * external storage is mounted, the internal cache, and the private "webview" directory. Each
 * getInstance call replaces the shared context that all other methods read, so getInstance must
 * run before any other method.
 */
package com.dalroro.fun.utils;

import android.content.Context;
import android.os.Environment;

import com.dalroro.android.common.utils.FileUtils;

import java.io.File;

/**
 * 缓存管理单例类
 */
public class CacheManager {
	public static CacheManager instance;
	static Context appContext;

	public static synchronized CacheManager getInstance(Context context) {
		CacheManager.appContext = context;
		if (instance == null) {
			instance = new CacheManager();
		}
		return instance;
	}

	/**
	 * Sums the sizes of the same directories that clearAllCaches empties, skipping the external
	 * cache unless storage is mounted, and formats the total with FileUtils.
	 */
	public String getCacheSize() {
		String[] datas;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			datas = new String[] { appContext.getExternalCacheDir().getAbsolutePath(),
					appContext.getCacheDir().getAbsolutePath(),
					appContext.getDir("webview", Context.MODE_PRIVATE)
							.getAbsolutePath() };
		} else {
			datas = new String[] { appContext.getCacheDir().getAbsolutePath(),
					appContext.getDir("webview", Context.MODE_PRIVATE).getAbsolutePath() };
		}

		long size = 0;
		for (String url : datas) {
			size += FileUtils.getDirectorySize(new File(url));
		}
		return FileUtils.formatFileSize(size);
	}

	/**
	 * Deletes the directory's children but keeps the directory itself; a null, missing or
	 * non-directory argument is ignored.
	 */
	public void clearDirectory(File cacheDirectory) {
		if (cacheDirectory == null || !cacheDirectory.exists()
				|| !cacheDirectory.isDirectory()) {
			return;
		}
		for (File file : cacheDirectory.listFiles()) {
			FileUtils.deleteRecursively(file);
		}
	}

	public Object clearAllCaches() {
		clearExternalCache();
		clearInternalCache();
		clearDirectory(appContext.getDir("webview", Context.MODE_PRIVATE));
		return null;
	}

	public void clearExternalCache() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			clearDirectory(appContext.getExternalCacheDir());
		}
	}

	public void clearInternalCache() {
		clearDirectory(appContext.getCacheDir());
	}

}
