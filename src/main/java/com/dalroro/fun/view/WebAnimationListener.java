/*
 * When the watched animation ends, an empty message with what 0 is sent to the activity's handler.
 * Start and repeat events are ignored.
 */
package com.dalroro.fun.view;

import android.view.animation.Animation;

class WebAnimationListener implements Animation.AnimationListener {
	final WebviewActivity	activity;
	WebAnimationListener(final WebviewActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onAnimationEnd(final Animation animation) {
		activity.handler.sendEmptyMessage(0);
	}

	@Override
	public void onAnimationRepeat(final Animation animation) {
	}

	@Override
	public void onAnimationStart(final Animation animation) {
	}
}
