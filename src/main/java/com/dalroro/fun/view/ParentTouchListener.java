/*
 * Keeps the parent from intercepting touches on the advert pager so swipes stay with the pager;
 * returning false lets the pager still handle each event.
 */
package com.dalroro.fun.view;

import android.view.MotionEvent;
import android.view.View;

class ParentTouchListener implements View.OnTouchListener {

	final PlayBarIndexFragment owner;
	
	ParentTouchListener(PlayBarIndexFragment ow){
		owner = ow;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		v.getParent().requestDisallowInterceptTouchEvent(true);
		v.performClick();
		return false;
	}
}
