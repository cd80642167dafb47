/*
 * A Scroller that forces every scroll to one fixed duration (1000 ms unless changed). It is
 * planted through reflection into a ViewPager's private mScroller field, so page changes animate
 * at that speed.
 */
package com.dalroro.fun.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

public class ViewPagerScroller extends Scroller {
	private int mScrollDuration = 1000;

	public ViewPagerScroller(Context context) {
		super(context);
	}

	public ViewPagerScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

	public void initViewPagerScroll(ViewPager viewPager) {
		try {
			Field mScroller = ViewPager.class.getDeclaredField("mScroller");
			mScroller.setAccessible(true);
			// If the field lookup or assignment fails, the error is printed and the pager keeps
			// its own scroller.
			mScroller.set(viewPager, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Takes effect from the next startScroll call.
	 */
	public void setScrollDuration(int duration) {
		this.mScrollDuration = duration;
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, mScrollDuration);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		// The duration passed in is discarded, so the pager's own timing never applies.
		super.startScroll(startX, startY, dx, dy, mScrollDuration);
	}
}
