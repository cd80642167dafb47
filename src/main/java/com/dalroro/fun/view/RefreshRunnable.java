/*
 * Puts the play-bar activity's list into its refreshing state when run.
 */
package com.dalroro.fun.view;

class RefreshRunnable implements Runnable {
	
	final PlayBarActivity activity;

	RefreshRunnable(PlayBarActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.listView.setRefreshing(true);
	}
}
