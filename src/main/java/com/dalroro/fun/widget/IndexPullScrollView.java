/*
 * Reports the inner scroll view's vertical offset to an OnScrollYChangeed listener while the user
 * drags, and keeps reporting after the finger lifts. On ACTION_UP it starts scrollRunnable, which
 * samples the offset every 5 ms and reports each new value until two samples in a row match, so a
 * fling's movement is followed to its end.
 */
package com.dalroro.fun.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.pulltorefresh.library.PullToRefreshScrollView;

public class IndexPullScrollView extends PullToRefreshScrollView{
	
	/**
	 * Last offset sampled by scrollRunnable; it is not reset between gestures.
	 */
	int lastY;
	OnScrollYChangeed mscrollYChangeed;
	public IndexPullScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		
		if(ev.getAction() == MotionEvent.ACTION_MOVE || ev.getAction()==MotionEvent.ACTION_UP || ev.getAction()==MotionEvent.ACTION_MOVE ){
			if(mscrollYChangeed != null){
				mscrollYChangeed.OnChanged(getRefreshableView().getScrollY());
			}
			if(ev.getAction()==MotionEvent.ACTION_UP){
				IndexPullScrollView.this.postDelayed(scrollRunnable, 5);
			}
		}
		return super.dispatchTouchEvent(ev);
	}
	
	Runnable scrollRunnable = new Runnable() {
		
		@Override
		public void run() {
			if(lastY == getRefreshableView().getScrollY() ){
				IndexPullScrollView.this.removeCallbacks(scrollRunnable);
			}else{
				if(mscrollYChangeed != null){
					mscrollYChangeed.OnChanged(getRefreshableView().getScrollY());
				}
				lastY = getRefreshableView().getScrollY();
				IndexPullScrollView.this.postDelayed(this, 5);
			}
			
		}
	};
	
	
	public static interface OnScrollYChangeed{
		public void OnChanged(int y);
	}
	
	
	public void setScrollYChangeed(OnScrollYChangeed mscrollYChangeed){
		this.mscrollYChangeed = mscrollYChangeed;
	}
	
	
	
	
}
