/*
 * Posted from BusinessActivity.onCreate after 200 ms to put the seller list into its refreshing
 * state.
 */
package com.dalroro.fun.view.service;

class RefreshRunnable implements Runnable {
	final BusinessActivity owner;
	RefreshRunnable(BusinessActivity owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
        owner.listView.setRefreshing(true);
	}
}
