/*
 * When run, calls setRefreshing(true) to show the card list's refresh indicator.
 */
package com.dalroro.fun.view.my;

class CardRefreshRunnable implements Runnable {

	final CardActivity activity;
	CardRefreshRunnable(CardActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.listView.setRefreshing(true);
	}

}
