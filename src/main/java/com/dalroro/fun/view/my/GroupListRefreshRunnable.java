/*
 * Puts GroupActivity's second list, refreshList2, into its refreshing state when run.
 */
package com.dalroro.fun.view.my;

class GroupListRefreshRunnable implements Runnable {
	final GroupActivity activity;
	GroupListRefreshRunnable(final GroupActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.refreshList2.setRefreshing(true);
	}

}
