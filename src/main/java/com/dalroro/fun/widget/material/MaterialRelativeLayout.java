/*
 * Draws a translucent black circle over the children that grows from the touch-down point. It
 * covers the layout within 300 ms and stays at full size while the layout remains pressed. The
 * touch-down is recorded in dispatchTouchEvent, so presses that land on a child also start the
 * circle. Each drawn frame posts the next one until the time is up and the press has ended.
 */
package com.dalroro.fun.widget.material;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 点击时从按下的位置扩散一个半透明圆形遮罩的RelativeLayout, 效果同MaterialTextView
 */
public class MaterialRelativeLayout extends RelativeLayout {

	/** 遮罩扩散到整个控件的时间 */
	private static final int DURATION = 300;
	private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float touchX;
	private float touchY;
	private long pressTime;

	public MaterialRelativeLayout(Context context) {
		super(context);
		maskPaint.setColor(0x33000000);
	}

	public MaterialRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		maskPaint.setColor(0x33000000);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			touchX = event.getX();
			touchY = event.getY();
			pressTime = SystemClock.uptimeMillis();
			invalidate();
		}
		return super.dispatchTouchEvent(event);
	}

	/**
	 * Redrawing on every press-state change lets the circle disappear when the press is released
	 * after the growth has finished.
	 */
	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The mask is drawn after the children so it sits on top of them.
		super.dispatchDraw(canvas);
		long elapsed = SystemClock.uptimeMillis() - pressTime;
		// A pressTime of 0 means the layout was never touched. The radius grows to the full
		// diagonal, so a circle started at any corner covers the view. For example, a 300 x 400
		// layout has a 500 px diagonal, so 150 ms after touch-down the radius is 250.
		if (pressTime > 0 && (elapsed < DURATION || isPressed())) {
			float radius = (float) Math.hypot(getWidth(), getHeight()) * Math.min(1f, elapsed / (float) DURATION);
			canvas.drawCircle(touchX, touchY, radius, maskPaint);
			// Frames keep being requested only while the condition holds. Once it fails, the
			// circle is not drawn and no further frame is posted.
			postInvalidateOnAnimation();
		}
	}
}
