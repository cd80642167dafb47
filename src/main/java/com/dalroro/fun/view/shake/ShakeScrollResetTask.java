/*
 * Runs one second after a shake smooth-scrolls the page back near the top, calling
 * listerScrollState on the activity's scroll view.
 */
package com.dalroro.fun.view.shake;

class ShakeScrollResetTask implements Runnable {

	final ShakeSensorListener listener ;

	ShakeScrollResetTask(ShakeSensorListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.activity.scrollView.listerScrollState();
	}
}
