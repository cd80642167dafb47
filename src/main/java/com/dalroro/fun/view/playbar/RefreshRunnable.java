/*
 * Shows the list as refreshing; onCreate posts it 200 ms after creation to start the first load.
 */
package com.dalroro.fun.view.playbar;

class RefreshRunnable implements Runnable{
	
	final IntegralExchangeActivity activity;
	
	RefreshRunnable(IntegralExchangeActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.listView.setRefreshing(true);
	}
}
