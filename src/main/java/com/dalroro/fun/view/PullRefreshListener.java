/*
 * Starts a new index request on the owning fragment whenever the user pulls the scroll view down
 * to refresh.
 */
package com.dalroro.fun.view;

import com.pulltorefresh.library.PullToRefreshBase;
import com.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

class PullRefreshListener implements OnRefreshListener {

	final PlayBarIndexFragment owner;
	
	PullRefreshListener(PlayBarIndexFragment ow){
		owner = ow;
	}
	
	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		owner.refreshData();
	}
}
