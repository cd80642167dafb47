/*
 * When run, puts the activity's account list into its refreshing state, which shows the indicator
 * without a pull.
 */
package com.dalroro.fun.view.my;

class AccountBindRefreshRunnable implements Runnable {

	final AccountBindActivity activity;
	AccountBindRefreshRunnable(AccountBindActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.getListView().setRefreshing(true);
	}

}
