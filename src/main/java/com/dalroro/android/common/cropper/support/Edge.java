/*
 * Holds the crop window as four static coordinates, along with the geometry that moves them inside
 * the image rectangle. The enum constants are singletons, so every CropImageView and handle shares
 * one window. adjustCoordinate with a touch measures the new length from the opposite edge and
 * clamps it. adjustCoordinate with a ratio derives one edge from the other axis.
 */
package com.dalroro.android.common.cropper.support;

import android.graphics.Rect;

/**
 * The four edges of the crop window, each holding its coordinate in view pixels (x for LEFT and
 * RIGHT, y for TOP and BOTTOM). There is one crop window at a time.
 */
public enum Edge {
	LEFT, TOP, RIGHT, BOTTOM;

	/** The window is never narrower or lower than this, in pixels. */
	public static final float MIN_CROP_LENGTH = 40;

	private float coordinate;

	public float getCoordinate() {
		return coordinate;
	}

	public void setCoordinate(float coordinate) {
		this.coordinate = coordinate;
	}

	public void offset(float distance) {
		coordinate += distance;
	}

	public static float getWidth() {
		return RIGHT.coordinate - LEFT.coordinate;
	}

	public static float getHeight() {
		return BOTTOM.coordinate - TOP.coordinate;
	}

	private float sideOf(Rect rect) {
		return this == LEFT ? rect.left : this == TOP ? rect.top : this == RIGHT ? rect.right : rect.bottom;
	}

	/** +1 for the low edges (LEFT, TOP), -1 for the high ones. */
	private int sign() {
		return this == LEFT || this == TOP ? 1 : -1;
	}

	private Edge opposite() {
		// Two steps along LEFT, TOP, RIGHT, BOTTOM: LEFT gives RIGHT, TOP gives BOTTOM, and the
		// other way round.
		return values()[(ordinal() + 2) % 4];
	}

	/**
	 * Puts the edge on the matching side of rect and returns how far it moved, old less new.
	 */
	public float snapToRect(Rect rect) {
		float old = coordinate;
		coordinate = sideOf(rect);
		// Example: old 95 and rect.left 100 give -5.
		return old - coordinate;
	}

	/**
	 * Whether the edge lies beyond the matching side of rect or less than margin inside it.
	 */
	public boolean isOutsideMargin(Rect rect, float margin) {
		// sign turns the distance into one measured inwards. LEFT at 105 against rect.left 100
		// gives 5, and RIGHT at 495 against rect.right 500 also gives 5, so both are inside a
		// margin of 10.
		return (coordinate - sideOf(rect)) * sign() < margin;
	}

	/**
	 * Whether the window would leave imageRect if edge snapped to imageRect and its opposite edge
	 * moved with it, and this edge then followed the aspect ratio.
	 */
	public boolean isNewRectangleOutOfBounds(Edge edge, Rect imageRect, float aspectRatio) {
		// Example: edge LEFT at 110 with image left 100 gives a shift of -10, so LEFT and RIGHT
		// both move 10 left before this edge is recomputed from the ratio.
		float shift = edge.sideOf(imageRect) - edge.coordinate;
		boolean vertical = edge == TOP || edge == BOTTOM;
		float top = TOP.coordinate + (vertical ? shift : 0);
		float bottom = BOTTOM.coordinate + (vertical ? shift : 0);
		float left = LEFT.coordinate + (vertical ? 0 : shift);
		float right = RIGHT.coordinate + (vertical ? 0 : shift);
		if (this == LEFT) left = right - AspectRatioUtil.calculateWidth(top, bottom, aspectRatio);
		if (this == RIGHT) right = left + AspectRatioUtil.calculateWidth(top, bottom, aspectRatio);
		if (this == TOP) top = bottom - AspectRatioUtil.calculateHeight(left, right, aspectRatio);
		if (this == BOTTOM) bottom = top + AspectRatioUtil.calculateHeight(left, right, aspectRatio);
		return top < imageRect.top || bottom > imageRect.bottom || left < imageRect.left || right > imageRect.right;
	}

	/**
	 * Moves the edge to the touch at (x, y): onto the image side when within snapRadius of it,
	 * never beyond it, and keeping the window at least MIN_CROP_LENGTH. With an aspect ratio above
	 * 0 the window's other side must still fit the image.
	 */
	public void adjustCoordinate(float x, float y, Rect imageRect, float snapRadius, float aspectRatio) {
		boolean horizontal = this == LEFT || this == RIGHT;
		float position = horizontal ? x : y;
		float side = sideOf(imageRect);
		// Snapping comes first, so a touch just short of the image side lands exactly on it.
		if (Math.abs(position - side) < snapRadius) {
			position = side;
		}
		float other = opposite().coordinate;
		// The length limit runs from the opposite edge to this edge's image side. With a ratio it
		// is also capped at the width whose height fits the image height, or the height whose
		// width fits the image width.
		float maxLength = Math.abs(other - side);
		if (aspectRatio > 0) {
			maxLength = Math.min(maxLength, horizontal ? imageRect.height() * aspectRatio : imageRect.width() / aspectRatio);
		}
		// MIN_CROP_LENGTH wins over maxLength. Example: LEFT with RIGHT at 400, image left 100 and
		// touch x 380 gives length max(40, min(300, 20)) = 40 and coordinate 360. A touch at x 108
		// with snap radius 24 snaps to 100, giving length 300 and coordinate 100.
		float length = Math.max(MIN_CROP_LENGTH, Math.min(maxLength, (other - position) * sign()));
		coordinate = other - sign() * length;
	}

	/**
	 * Sets the edge from the opposite edge so that the window has the aspect ratio.
	 */
	public void adjustCoordinate(float aspectRatio) {
		switch (this) {
		case LEFT -> coordinate = RIGHT.coordinate - AspectRatioUtil.calculateWidth(TOP.coordinate, BOTTOM.coordinate, aspectRatio);
		case RIGHT -> coordinate = LEFT.coordinate + AspectRatioUtil.calculateWidth(TOP.coordinate, BOTTOM.coordinate, aspectRatio);
		case TOP -> coordinate = BOTTOM.coordinate - AspectRatioUtil.calculateHeight(LEFT.coordinate, RIGHT.coordinate, aspectRatio);
		case BOTTOM -> coordinate = TOP.coordinate + AspectRatioUtil.calculateHeight(LEFT.coordinate, RIGHT.coordinate, aspectRatio);
		}
	}
}
