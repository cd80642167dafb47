/*
 * A LinearLayout that forwards every size change, with new and old width and height, to an
 * optional OnResizeListener after the base class handles it, so a screen can react when the layout
 * is resized.
 */
package com.dalroro.fun.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class KeyBoradLineaLayout extends LinearLayout {
	private OnResizeListener mListener;
	public KeyBoradLineaLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if(mListener != null){
			mListener.OnResize(w, h, oldw, oldh);
		}
	}
	public void setOnResizeListener(OnResizeListener listener){
		mListener = listener;
	}
	
	public static interface OnResizeListener{
		public void OnResize(int w, int h, int oldw, int oldh);
	}

}
