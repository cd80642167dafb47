/*
 * Draws 27 labels, "#" then A–Z, in equal bands down the view's height. A touch's y position maps
 * to a band index kept in choose, which highlights that label in blue and dims the background. The
 * listener fires only when the finger enters a different band, not on every move event, and
 * lifting or cancelling clears the highlight without a callback.
 */
package com.dalroro.fun.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 城市列表右侧的字母索引条, 按住或滑过字母时回调该字母
 */
public class MyLetterListView extends View {

	/** 与CitysData的分组一致: 非字母开头的归入"#" */
	private static final String[] LETTERS = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
			"N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/** 当前按住的字母, -1为未按住 */
	private int choose = -1;

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String letter);
	}

	public MyLetterListView(Context context) {
		super(context);
		init();
	}

	public MyLetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.onTouchingLetterChangedListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (choose != -1) {
			// A translucent dark overlay is drawn while a letter is held.
			canvas.drawColor(0x22000000);
		}
		// A view 540 px tall gives 27 bands of 20 px each.
		float itemHeight = getHeight() / (float) LETTERS.length;
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == choose ? Color.parseColor("#3399ff") : Color.parseColor("#666666"));
			// Subtracting half of descent + ascent places each label's baseline so the text is
			// centred vertically in its band.
			float y = itemHeight * i + itemHeight / 2 - (paint.descent() + paint.ascent()) / 2;
			canvas.drawText(LETTERS[i], getWidth() / 2f, y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			choose = -1;
			invalidate();
			return true;
		}
		// At y = 250 in a 540 px view, 250 / 540 * 27 = 12.5 → 12, which is "L".
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		// Clamped, so dragging above the top or below the bottom selects "#" or "Z".
		index = Math.max(0, Math.min(LETTERS.length - 1, index));
		if (index != choose) {
			choose = index;
			if (onTouchingLetterChangedListener != null) {
				onTouchingLetterChangedListener.onTouchingLetterChanged(LETTERS[index]);
			}
			invalidate();
		}
		// Every event is consumed, including DOWN, so the view receives the rest of the gesture.
		return true;
	}
}
