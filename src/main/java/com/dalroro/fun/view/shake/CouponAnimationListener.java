/*
 * Relays the end of the progress bar's fade animation to the activity's handler, which then resets
 * and hides the bar; start and repeat events are ignored.
 */
package com.dalroro.fun.view.shake;

import android.view.animation.Animation;

class CouponAnimationListener implements Animation.AnimationListener {

	final ReceiveCouponActivity activity;

	CouponAnimationListener(ReceiveCouponActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.handler.sendEmptyMessage(0);
	}
}
