/*
 * Refreshes the home fragment when run, skipping the call if a load is already in progress.
 */
package com.dalroro.fun.view;

class RequestHomeDataRunnable implements Runnable {
	
	final MainActivity activity;

	RequestHomeDataRunnable(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		if(!activity.homeFragment.isLoading()){
			activity.homeFragment.refresh();
		}
	}
}
