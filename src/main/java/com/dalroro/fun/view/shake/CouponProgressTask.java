/*
 * Moves the coupon page's progress bar one step per run, taking progressValue toward
 * progressTarget and re-posting itself on the activity handler every progressDelay milliseconds
 * until the two meet. Once both are 100, it starts the fade-out instead, and the fade's end resets
 * the bar.
 */
package com.dalroro.fun.view.shake;

class CouponProgressTask implements Runnable {

	final ReceiveCouponActivity activity ;

	CouponProgressTask(ReceiveCouponActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.progressValue == activity.progressTarget && activity.progressValue == 100) {
			activity.progressBar.setAnimation(activity.fadeAnimation);
			activity.progressBar.startAnimation(activity.fadeAnimation);
		} else if (activity.progressValue != activity.progressTarget) {
			if (activity.progressValue <= 100) {
				activity.progressValue++;
			} else {
				activity.progressValue = 100;
				activity.progressTarget = 100;
			}
			activity.progressBar.setProgress(activity.progressValue);
			activity.handler.postDelayed(this, activity.progressDelay);
		}
	}
}
