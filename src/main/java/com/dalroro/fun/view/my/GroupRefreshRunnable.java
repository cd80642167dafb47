/*
 * Puts GroupActivity's first list, refreshList, into its refreshing state when run.
 */
package com.dalroro.fun.view.my;

class GroupRefreshRunnable implements Runnable {
	final GroupActivity activity;
	GroupRefreshRunnable(final GroupActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.refreshList.setRefreshing(true);
	}

}
