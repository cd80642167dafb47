/*
 * When the animation this listener watches ends, the activity's scanLayout is given the animation
 * passed to the constructor and starts it. Start and repeat events do nothing.
 */
package com.dalroro.fun.view;

import android.view.animation.Animation;

class BarcodeFlashListener implements Animation.AnimationListener {
	final BarcodeActivity	activity;
	private final Animation	animation;
	BarcodeFlashListener(final BarcodeActivity activity,final Animation animation) {
		this.activity=activity;
		this.animation = animation;
	}

	@Override
	public void onAnimationEnd(final Animation ended) {
		// Calling setAnimation and then startAnimation runs the stored animation from its
		// beginning, so it follows straight on from the one that just ended.
		activity.scanLayout.setAnimation(animation);
		activity.scanLayout.startAnimation(animation);
	}

	@Override
	public void onAnimationRepeat(final Animation repeated) {
		
	}

	@Override
	public void onAnimationStart(final Animation started) {
		
	}

}
