/*
 * A ListView whose height spec is always AT_MOST with a very large size, so it measures tall
 * enough to show every item at once.
 */
package com.dalroro.fun.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MaxListView extends ListView {
	public MaxListView(Context context,AttributeSet attrs){
		super(context,attrs);
	}
	
	public MaxListView(Context context){
		super(context);
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
