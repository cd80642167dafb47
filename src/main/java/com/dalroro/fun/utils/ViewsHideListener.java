/*
 * Animation listener that forwards the animation's start to an optional AnimationCallback and,
 * when the animation ends, sets the main view and every view in the array to GONE before calling
 * onEnd.
 */
package com.dalroro.fun.utils;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class ViewsHideListener extends AnimatorListenerAdapter {
	private final View view;
	private final View[] views;
	private final AnimationCallback callback;
	
	final ViewAnimator owner;

	ViewsHideListener(final ViewAnimator owner, AnimationCallback callback,final View view, final View[] views) {
		super();
		this.owner = owner;
		this.callback = callback;
		this.view = view;
		this.views = views;
	}

	@Override
	public void onAnimationEnd(final Animator animation) {
		this.view.setVisibility(View.GONE);
		// The array and each of its entries must be non-null, or the end handler throws before
		// onEnd is reached.
		for (int i = 0; i < this.views.length; i++) {
			this.views[i].setVisibility(View.GONE);
		}
		if(callback != null){
			callback.onEnd();
		}
	}

	@Override
	public void onAnimationStart(Animator animation) {
		if(callback != null){
			callback.onStart();
		}
	}
}
