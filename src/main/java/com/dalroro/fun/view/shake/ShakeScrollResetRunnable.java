/*
 * Posted job that tells ShakeActivity's scroll view to run listerScrollState() when it executes.
 */
package com.dalroro.fun.view.shake;

class ShakeScrollResetRunnable implements Runnable {

	final ShakeActivity activity ;

	ShakeScrollResetRunnable(ShakeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.scrollView.listerScrollState();
	}
}
