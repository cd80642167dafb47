/*
 * Reads the screen size, decodes image files into bitmaps at reduced sample sizes, scales and
 * saves bitmaps as JPEG, and resolves a media Uri to a file path. decodeSampledFile first decodes
 * bounds only, passes outWidth and outHeight to calculateInSampleSize (which calls
 * computeSampleRatio), then decodes the pixels through decodeFileWithOptions. decodeFileScaled
 * makes the same two passes but uses a plain width ratio. The screen and Uri methods cast the
 * Context to Activity, so they need an Activity.
 */
package com.dalroro.android.common.utils;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class ImageUtils {

	public static int getScreenWidth(Context cx) {
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) cx).getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	public static int getScreenHeight(Context cx) {
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) cx).getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}

	/**
	 * 
	 * @param options
	 * @param minSideLength
	 * @param maxNumOfPixels
	 * @return The sample size, a power of 2 up to 8, otherwise a multiple of 8
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
			int minSideLength, int maxNumOfPixels) {
		int sampleSize = computeSampleRatio(options, minSideLength, maxNumOfPixels);
		int roundedSize;
		// Ratios up to 8 round up to a power of two, and larger ones round up to a multiple of 8:
		// 3 becomes 4, 6 becomes 8 and 13 becomes 16.
		if (sampleSize <= 8) {
			roundedSize = 1;
			while (roundedSize < sampleSize) {
				roundedSize <<= 1;
			}
		} else {
			roundedSize = (sampleSize + 7) / 8 * 8;
		}
		return roundedSize;
	}

	/**
	 * A value of -1 leaves that bound open. 4000x3000 with maxNumOfPixels 1000000 gives
	 * ceil(sqrt(12)) = 4. minSideLength caps the ratio: with 500 it is min(8, 6) = 6.
	 */
	private static int computeSampleRatio(BitmapFactory.Options options,
			int minSideLength, int maxNumOfPixels) {
		double w = options.outWidth;
		double h = options.outHeight;

		int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w
				* h / maxNumOfPixels));
		int upperBound = (minSideLength == -1) ? 128
				: (int) Math.min(Math.floor(w / minSideLength), Math
						.floor(h / minSideLength));

		if (upperBound < lowerBound) {
			// return the larger one when there is no overlapping zone.
			return lowerBound;
		}

		if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
			return 1;
		} else if (minSideLength == -1) {
			return lowerBound;
		} else {
			return upperBound;
		}
	}

	/**
	 * Scale
	 * 
	 * @param bitmap
	 * @param maxWidth
	 * @return
	 */
	public static Bitmap scaleToWidth(Bitmap bitmap, int maxWidth) {
		if (bitmap.getWidth() > maxWidth) {
			float scale = bitmap.getWidth()
					/ Float.parseFloat(maxWidth + ""); // 缩放比例
			// Example: a 2000x1000 bitmap with maxWidth 500 gives scale 4 and height 250. A bitmap
			// no wider than maxWidth is returned unchanged.
			int destHeight = (int) (bitmap.getHeight() / scale);
			bitmap = Bitmap.createScaledBitmap(bitmap, maxWidth, destHeight,
					true);
		}
		return bitmap;
	}

	public static Bitmap drawableToBitmap(Drawable drawable) {
		// Only a BitmapDrawable works here; any other Drawable fails the cast with
		// ClassCastException.
		BitmapDrawable bd = (BitmapDrawable) drawable;
		return bd.getBitmap();
	}

	public static Bitmap decodeSampledFile(String pathName, int reqWidth,
			int reqHeight) {
		Bitmap bitmap = null;
		File file = new File(pathName);
		// A missing file returns null. A non-positive reqWidth or reqHeight leaves options null,
		// so the image decodes at full size.
		if (file.exists() == false) return bitmap;
		BitmapFactory.Options options = null;
		if (reqWidth > 0 && reqHeight > 0) {
			options = new BitmapFactory.Options();
			// A bounds-only pass gives outWidth and outHeight for the sample size.
			options.inJustDecodeBounds = true;
			decodeFileWithOptions(pathName, options);
			// Example: a 4000x3000 file with request 400x300 gives minSideLength 300 and
			// maxNumOfPixels 120000. lowerBound is ceil(sqrt(100)) = 10 and upperBound is min(13,
			// 10) = 10, so the ratio is 10, rounded to 16.
			options.inSampleSize = calculateInSampleSize(options, Math.min(
					reqWidth, reqHeight), reqWidth * reqHeight);
			options.inJustDecodeBounds = false;
			options.inInputShareable = true;
			options.inPurgeable = true;
			// RGB_565 stores two bytes per pixel and no alpha.
			options.inPreferredConfig = Bitmap.Config.RGB_565;
		}
		try {
			bitmap = decodeFileWithOptions(pathName, options);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	public static Bitmap decodeFileForScreen(String path, Context cx) {
		int width = getScreenWidth(cx);
		return decodeFileScaled(path, cx, width);
	}

	public static Bitmap decodeFileScaled(String path, Context cx, int maxWidth) {
		Bitmap dest = null;
		if (StringUtils.isEmpty(path)) return dest;
		File file = new File(path);
		if (!file.exists() || file.isDirectory()) return dest;
		Bitmap bmp;
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = true;
		// The bounds-only pass returns no pixels and only fills outWidth.
		bmp = BitmapFactory.decodeFile(path, opt);
		int width = opt.outWidth;
		int scale = 1;
		if (width > maxWidth) {
			// The ratio is truncated: width 1000 with maxWidth 400 gives 2.
			scale = (int) (width / Float.parseFloat(maxWidth + "")); // 缩放比例
		} else {
			scale = 1;
		}
		opt.inSampleSize = scale;
		opt.inJustDecodeBounds = false;
		bmp = BitmapFactory.decodeFile(path, opt);
		dest = bmp;
		return dest;
	}

	public static Bitmap decodeFileWithOptions(String pathName,
			BitmapFactory.Options options) {
		Bitmap bmp = null;
		FileInputStream fis = null;
		try {
			File file = new File(pathName);
			fis = new FileInputStream(file);
			// Null options decode the file at full size with default settings.
			bmp = BitmapFactory.decodeStream(fis, null, options);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} finally {
			try {
				// Any exception from close is ignored, including when opening failed and fis is
				// still null.
				fis.close();
			} catch (Exception e) {
			}
		}
		return bmp;
	}

	public static String getTimestampString() {
		// current timestamp as yyyy-MM-dd_HH-mm-ss_SS
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd_HH-mm-ss_SS", Locale.getDefault());
		return dateFormat.format(new Timestamp(System.currentTimeMillis()));
	}

	public static final String externalStoragePath = Environment
			.getExternalStorageDirectory().getPath();

	public static String getPathFromUri(Context cx, Uri data) {
		String[] IMAGE_PROJECTION = { MediaStore.Images.Media.DATA };
		// managedQuery ties the cursor's lifecycle to the Activity.
		Cursor cursor = ((Activity) cx).managedQuery(data, IMAGE_PROJECTION,
				null, null, null);

		if (cursor != null) {
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			// Returns the DATA column of the first row, or "" when the cursor is null or empty.
			if (cursor.getCount() > 0 && cursor.moveToFirst()) {
				return cursor.getString(column_index);
			}
		}

		return "";
	}

	public static void saveBitmap(String filePath, Bitmap bitmap, int percent)
			throws IOException {
		// A null bitmap writes nothing and creates no file.
		if (bitmap != null) {
			FileOutputStream fos = new FileOutputStream(filePath);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// The whole JPEG is compressed in memory first, with percent as the quality from 0 to
			// 100, and then written in one call.
			bitmap.compress(Bitmap.CompressFormat.JPEG, percent, baos);
			byte[] bytes = baos.toByteArray();

			try {
				fos.write(bytes);
			} finally {
				// The stream is closed even when the write fails.
				fos.close();
			}
		}

	}

}
