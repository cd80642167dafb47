/*
 * Chains animations on the activity's scanLayout: each time the watched animation ends, the
 * animation given at construction is set on the layout and started there. Start and repeat events
 * are ignored.
 */
package com.dalroro.fun.view;

import android.view.animation.Animation;

class BarcodeScanAnimationListener implements Animation.AnimationListener {
	final BarcodeActivity	activity;
	private final Animation	animation;
	BarcodeScanAnimationListener(final BarcodeActivity activity,final Animation animation) {
		this.activity=activity;
		this.animation = animation;
	}

	@Override
	public void onAnimationEnd(final Animation ended) {
		// If this listener is attached to the same animation it stores, the scan layout replays
		// that animation again and again.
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
