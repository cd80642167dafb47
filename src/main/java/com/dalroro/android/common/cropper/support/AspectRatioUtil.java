/*
 * Converts between a window's width and height for a ratio given as width / height.
 */
package com.dalroro.android.common.cropper.support;

/**
 * Sides of a window with a given aspect ratio (width / height).
 */
class AspectRatioUtil {

	/**
	 * Example: left 10, right 110 and ratio 2 give a height of 50.
	 */
	static float calculateHeight(float left, float right, float targetAspectRatio) {
		return (right - left) / targetAspectRatio;
	}

	static float calculateWidth(float top, float bottom, float targetAspectRatio) {
		return (bottom - top) * targetAspectRatio;
	}
}
