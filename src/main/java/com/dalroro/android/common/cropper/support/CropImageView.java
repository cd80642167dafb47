/*
 * An ImageView that draws a crop window over its fitted bitmap and lets touches move or resize it.
 * The window's coordinates live in the shared Edge constants, not in the view. initCropWindow
 * centres them whenever the bitmap, the ratio or the layout changes. onTouchEvent moves them
 * directly or through a HandleHelper, onDraw shades the image around them, and getCroppedImage
 * maps them back to bitmap pixels through imageRect.
 */
package com.dalroro.android.common.cropper.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Shows a bitmap fitted to the view with a crop window over it. Dragging inside the window moves
 * it; dragging an edge resizes it (with a fixed aspect ratio only the left and right edges do).
 * getCroppedImage cuts the window's part out of the bitmap.
 */
public class CropImageView extends ImageView {
	/**
	 * How close a touch must be to an edge to grab it, 24 dp in pixels; the same value is the snap
	 * distance handed to the handles.
	 */
	private final float touchRadius;
	private final Paint borderPaint = new Paint();
	private final Paint shadePaint = new Paint();
	private Bitmap bitmap;
	/**
	 * Where the bitmap is drawn, in view pixels. It stays null until initCropWindow runs with a
	 * bitmap on a laid-out view, and until then touches and drawing of the window are skipped.
	 */
	private Rect imageRect;
	private float aspectRatio = 1;
	private boolean fixAspectRatio = false;
	private boolean canResizeCrop = true;
	private HandleHelper handle;
	private boolean moving;
	private float lastX, lastY;

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.FIT_CENTER);
		touchRadius = 24 * getResources().getDisplayMetrics().density;
		borderPaint.setColor(Color.WHITE);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
		shadePaint.setColor(0xB0000000);
	}

	/**
	 * Fixes the window's ratio to width : height.
	 */
	public void setAspectRatio(int width, int height) {
		// Float division, so 16 and 9 give about 1.78 rather than 1.
		aspectRatio = (float) width / height;
		fixAspectRatio = true;
		initCropWindow();
	}

	public void setCanResizeCrop(boolean canResizeCrop) {
		this.canResizeCrop = canResizeCrop;
	}

	/**
	 * true fixes the window to a square.
	 */
	public void setWidthEqualsHeight(boolean widthEqualsHeight) {
		if (widthEqualsHeight) {
			setAspectRatio(1, 1);
		}
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		bitmap = bm;
		super.setImageBitmap(bm);
		initCropWindow();
	}

	/**
	 * The window's part of the bitmap, or null when there is no bitmap or no window yet.
	 */
	public Bitmap getCroppedImage() {
		if (bitmap == null || imageRect == null) {
			return null;
		}
		// FIT_CENTER scales both axes alike, so one factor taken from the widths serves both.
		// Example: a bitmap 1000 wide shown 500 wide gives 2, and a window whose left edge is 50
		// pixels right of imageRect.left starts at bitmap x 100.
		float scale = bitmap.getWidth() / (float) imageRect.width();
		int x = Math.max(0, Math.round((Edge.LEFT.getCoordinate() - imageRect.left) * scale));
		int y = Math.max(0, Math.round((Edge.TOP.getCoordinate() - imageRect.top) * scale));
		// Clamped so the cut never runs past the bitmap's right or bottom side.
		int width = Math.min(Math.round(Edge.getWidth() * scale), bitmap.getWidth() - x);
		int height = Math.min(Math.round(Edge.getHeight() * scale), bitmap.getHeight() - y);
		if (width <= 0 || height <= 0) {
			return null;
		}
		return Bitmap.createBitmap(bitmap, x, y, width, height);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Every layout pass re-centres the window, because imageRect depends on the view's size
		// and padding.
		initCropWindow();
	}

	/**
	 * The largest window of the ratio inside the shown bitmap, centred; the whole bitmap when the
	 * ratio is free.
	 */
	private void initCropWindow() {
		if (bitmap == null || getWidth() == 0) {
			return;
		}
		// Maps the bitmap's bounds through the image matrix and adds the padding, which gives the
		// drawn image in view coordinates.
		RectF shown = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		getImageMatrix().mapRect(shown);
		shown.offset(getPaddingLeft(), getPaddingTop());
		imageRect = new Rect(Math.round(shown.left), Math.round(shown.top), Math.round(shown.right), Math.round(shown.bottom));
		float width = imageRect.width();
		float height = imageRect.height();
		// Takes the widest window that still fits the height. Example: a 400 by 300 image at ratio
		// 16/9 keeps width 400, since 300 times 1.78 is 533, and gets height 225.
		if (fixAspectRatio) {
			width = Math.min(width, height * aspectRatio);
			height = width / aspectRatio;
		}
		Edge.LEFT.setCoordinate(imageRect.exactCenterX() - width / 2);
		Edge.RIGHT.setCoordinate(imageRect.exactCenterX() + width / 2);
		Edge.TOP.setCoordinate(imageRect.exactCenterY() - height / 2);
		Edge.BOTTOM.setCoordinate(imageRect.exactCenterY() + height / 2);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (imageRect == null) {
			return;
		}
		float left = Edge.LEFT.getCoordinate();
		float top = Edge.TOP.getCoordinate();
		float right = Edge.RIGHT.getCoordinate();
		float bottom = Edge.BOTTOM.getCoordinate();
		// Four bands (above, below, left and right of the window) shade the image around it, then
		// the border is stroked on top.
		canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, top, shadePaint);
		canvas.drawRect(imageRect.left, bottom, imageRect.right, imageRect.bottom, shadePaint);
		canvas.drawRect(imageRect.left, top, left, bottom, shadePaint);
		canvas.drawRect(right, top, imageRect.right, bottom, shadePaint);
		canvas.drawRect(left, top, right, bottom, borderPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (imageRect == null) {
			return false;
		}
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A resize handle takes precedence; only a press strictly inside the window and away
			// from every handle starts a move.
			handle = canResizeCrop ? pressedHandle(x, y) : null;
			moving = handle == null && x > Edge.LEFT.getCoordinate() && x < Edge.RIGHT.getCoordinate()
					&& y > Edge.TOP.getCoordinate() && y < Edge.BOTTOM.getCoordinate();
			break;
		case MotionEvent.ACTION_MOVE:
			if (handle != null) {
				handle.updateCropWindow(x, y, aspectRatio, imageRect, touchRadius);
			} else if (moving) {
				// The step is clamped so no edge crosses imageRect: dx lies between the room to
				// the left of the window (zero or negative) and the room to its right.
				float dx = Math.max(imageRect.left - Edge.LEFT.getCoordinate(), Math.min(imageRect.right - Edge.RIGHT.getCoordinate(), x - lastX));
				float dy = Math.max(imageRect.top - Edge.TOP.getCoordinate(), Math.min(imageRect.bottom - Edge.BOTTOM.getCoordinate(), y - lastY));
				Edge.LEFT.offset(dx);
				Edge.RIGHT.offset(dx);
				Edge.TOP.offset(dy);
				Edge.BOTTOM.offset(dy);
			}
			invalidate();
			break;
		// Up, cancel and any other action end the drag.
		default:
			handle = null;
			moving = false;
		}
		// Stored after every event so each move measures its step from the previous one.
		lastX = x;
		lastY = y;
		return true;
	}

	private HandleHelper pressedHandle(float x, float y) {
		// The band reaches touchRadius beyond the window, so a touch just outside a corner still
		// grabs an edge.
		boolean withinHeight = y > Edge.TOP.getCoordinate() - touchRadius && y < Edge.BOTTOM.getCoordinate() + touchRadius;
		boolean withinWidth = x > Edge.LEFT.getCoordinate() - touchRadius && x < Edge.RIGHT.getCoordinate() + touchRadius;
		// Left and right are tried first, so near a corner the vertical edge wins; with a fixed
		// ratio, top and bottom never grab.
		for (Edge edge : new Edge[] { Edge.LEFT, Edge.RIGHT }) {
			if (withinHeight && Math.abs(x - edge.getCoordinate()) < touchRadius) {
				return fixAspectRatio ? new VerticalHandleHelper(edge) : new HandleHelper(null, edge);
			}
		}
		for (Edge edge : new Edge[] { Edge.TOP, Edge.BOTTOM }) {
			if (!fixAspectRatio && withinWidth && Math.abs(y - edge.getCoordinate()) < touchRadius) {
				return new HandleHelper(edge, null);
			}
		}
		return null;
	}
}
