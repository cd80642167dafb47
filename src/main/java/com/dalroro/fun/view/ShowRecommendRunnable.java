/*
 * Delayed task that shows the list_none view; showIndexData posts it one second after filling the
 * recommendation list.
 */
package com.dalroro.fun.view;

import com.dalroro.fun.R;

class ShowRecommendRunnable implements Runnable {

	final PlayBarIndexFragment owner;
	
	ShowRecommendRunnable(PlayBarIndexFragment ow){
		owner = ow;
	}
	
	@Override
	public void run() {
		owner.showView(owner.findView(R.id.list_none));
	}
}
