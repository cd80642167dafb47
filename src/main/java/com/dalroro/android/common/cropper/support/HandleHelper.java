/*
 * Applies a touch to the one or two edges a handle drags, and each edge clamps itself against the
 * image.
 */
package com.dalroro.android.common.cropper.support;

import android.graphics.Rect;

/**
 * A pressed handle of the crop window: the horizontal edge (TOP or BOTTOM) and the vertical edge
 * (LEFT or RIGHT) it drags; either may be null. This one resizes freely; subclasses keep an
 * aspect ratio.
 */
class HandleHelper {
	private final Edge horizontalEdge;
	private final Edge verticalEdge;

	HandleHelper(Edge horizontalEdge, Edge verticalEdge) {
		this.horizontalEdge = horizontalEdge;
		this.verticalEdge = verticalEdge;
	}

	/**
	 * Ratio 0 turns off the ratio limit in Edge.adjustCoordinate; each edge reads only its own
	 * axis of (x, y).
	 */
	void updateCropWindow(float x, float y, float targetAspectRatio, Rect imageRect, float snapRadius) {
		if (horizontalEdge != null) {
			horizontalEdge.adjustCoordinate(x, y, imageRect, snapRadius, 0);
		}
		if (verticalEdge != null) {
			verticalEdge.adjustCoordinate(x, y, imageRect, snapRadius, 0);
		}
	}
}
