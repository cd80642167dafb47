/*
 * Resets the main activity's exitPending flag to false when run.
 */
package com.dalroro.fun.view;

class ClearFlagRunnable implements Runnable {
	
	final MainActivity activity;

	ClearFlagRunnable(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.exitPending = false;
	}
}
