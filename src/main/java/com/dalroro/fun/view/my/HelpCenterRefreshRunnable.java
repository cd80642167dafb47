/*
 * Puts HelpCenterActivity's helpList into its refreshing state when run.
 */
package com.dalroro.fun.view.my;

class HelpCenterRefreshRunnable implements Runnable{
	final HelpCenterActivity activity;
	HelpCenterRefreshRunnable(final HelpCenterActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.helpList.setRefreshing(true);
	}

}
