package com.dalroro.android.common.cropper.support;

import android.graphics.Rect;

/**
 * Handle on a left or right edge. Dragging it sets the width, and the height is then derived from
 * the aspect ratio.
 */
class VerticalHandleHelper extends HandleHelper {
	private Edge mEdge;

	VerticalHandleHelper(Edge edge) {
		super(null, edge);
		mEdge = edge;
	}

	@Override
	void updateCropWindow(float x, float y, float targetAspectRatio, Rect imageRect, float snapRadius) {

		// Adjust this side to accommodate this movement.
		mEdge.adjustCoordinate(x, y, imageRect, snapRadius, targetAspectRatio);

		// Check to see if the this movement cause the window to go out of
		// bounds. If so, adjust the crop window.
		float left = Edge.LEFT.getCoordinate();
		float top = Edge.TOP.getCoordinate();
		float right = Edge.RIGHT.getCoordinate();
		float bottom = Edge.BOTTOM.getCoordinate();

		/*
		 * Because a vertical side only adjusts the crop window's width, the
		 * height follows the width determined by its aspect ratio.
		 */
		// Calculate the vertical padding between the top and bottom
		// with respect to the aspect ratio.
		float newHeight = AspectRatioUtil.calculateHeight(left, right, targetAspectRatio);
		float oldHeight = bottom - top;
		// Splits the height change evenly so the vertical centre stays put. For example, a new
		// height of 120 and an old height of 100 move top up 10 and bottom down 10.
		float heightCalibration = (newHeight - oldHeight) / 2;

		// Adjust the crop window as necessary to accommodate the fixed aspect
		// ratio.
		Edge.TOP.setCoordinate(top - heightCalibration);
		Edge.BOTTOM.setCoordinate(bottom + heightCalibration);

		// Snaps top only when the snapped rectangle still fits. Bottom shifts by the same amount
		// to keep the height, and then the dragged edge is recalculated for the ratio.
		if (Edge.TOP.isOutsideMargin(imageRect, snapRadius) && !mEdge.isNewRectangleOutOfBounds(Edge.TOP, imageRect, targetAspectRatio)) {

			final float verticalCalibration = Edge.TOP.snapToRect(imageRect);
			Edge.BOTTOM.offset(-verticalCalibration);

			mEdge.adjustCoordinate(targetAspectRatio);
		}

		// Same as above for the bottom edge, and it runs after the top check.
		if (Edge.BOTTOM.isOutsideMargin(imageRect, snapRadius) && !mEdge.isNewRectangleOutOfBounds(Edge.BOTTOM, imageRect, targetAspectRatio)) {

			final float verticalCalibration = Edge.BOTTOM.snapToRect(imageRect);
			Edge.TOP.offset(-verticalCalibration);

			mEdge.adjustCoordinate(targetAspectRatio);
		}
	}

}
