/*
 * Drives picking a picture. showPhotoChooser or pickImage starts the gallery or camera activity
 * with a request code. The activity's onActivityResult hands that code back to resolveResult,
 * which turns it into a file path. handleResult chains a crop activity on that path, and
 * getImagePath reads the cropped path from the crop result's "ImaPath" extra.
 */
package com.dalroro.android.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.dalroro.android.common.StringRes;
import com.dalroro.android.common.widget.Dialog;

import java.io.File;

/**
 * Picks a picture from the gallery or the camera. The activity passes its onActivityResult to
 * resolveResult (the picked file's path) or to handleResult (which starts a crop screen with the
 * path in "ImaPath"); a crop screen answers with result code 4, read by getImagePath.
 */
public class PhotoPicker {
	/**
	 * Request codes that tell resolveResult which source answered; REQUEST_CROP marks the crop
	 * activity handleResult starts.
	 */
	public static final int REQUEST_GALLERY = 3021;
	public static final int REQUEST_CAMERA = 3022;
	public static final int REQUEST_CROP = 3023;

	/**
	 * One fixed file is reused for every camera shot.
	 */
	private static String cameraPath() {
		return FileUtils.getStoragePath("exampleapp/camera.jpg");
	}

	/**
	 * A list dialog to take the picture from the gallery or the camera.
	 */
	public static void showPhotoChooser(final Activity activity) {
		final String gallery = activity.getString(StringRes.photo_chooseGrallery);
		String[] items = { gallery, activity.getString(StringRes.photo_chooseCamera) };
		Dialog.showListDialog(activity, activity.getString(StringRes.photo_choosePhoto), items,
				new Dialog.DialogItemClickListener() {
					@Override
					public void confirm(String item) {
						// Any choice other than the gallery label opens the camera.
						pickImage(activity, item.equals(gallery));
					}
				});
	}

	/**
	 * Opens the gallery (fromGallery) or the camera, which saves to a fixed file.
	 */
	public static void pickImage(Activity activity, boolean fromGallery) {
		if (fromGallery) {
			activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
					REQUEST_GALLERY);
		} else {
			File file = new File(cameraPath());
			file.getParentFile().mkdirs();
			// Deleting the old shot first means the file exists afterwards only if the camera
			// wrote it, which resolveResult relies on.
			file.delete();
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
			activity.startActivityForResult(intent, REQUEST_CAMERA);
		}
	}

	/**
	 * The picked picture's path, or null when the request was not a pick or nothing was picked.
	 */
	public static String resolveResult(Activity activity, int requestCode, Intent data) {
		if (requestCode == REQUEST_GALLERY && data != null && data.getData() != null) {
			return ImageUtils.getPathFromUri(activity, data.getData());
		}
		// No result code is checked: a cancelled capture is recognised by the file being absent.
		if (requestCode == REQUEST_CAMERA && new File(cameraPath()).isFile()) {
			return cameraPath();
		}
		return null;
	}

	/**
	 * Starts cropActivity on a picked picture.
	 */
	public static void handleResult(Activity activity, int requestCode, Intent data, Class<?> cropActivity) {
		String path = resolveResult(activity, requestCode, data);
		// Nothing starts when no path was resolved.
		if (!StringUtils.isEmpty(path)) {
			activity.startActivityForResult(new Intent(activity, cropActivity).putExtra("ImaPath", path), REQUEST_CROP);
		}
	}

	/**
	 * The cropped picture's path from a crop screen's result.
	 */
	public static String getImagePath(Activity activity, int requestCode, Intent data) {
		// The activity and request code are not consulted; only the extra is read.
		return data == null ? null : data.getStringExtra("ImaPath");
	}
}
