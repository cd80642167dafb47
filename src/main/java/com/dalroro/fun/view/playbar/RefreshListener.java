/*
 * Pull down reloads the first page; pull up loads the next page only while the activity's
 * isLoading flag is true, and otherwise ends the refresh with a no-more-data message.
 */
package com.dalroro.fun.view.playbar;

import com.pulltorefresh.library.PullToRefreshBase;
import com.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class RefreshListener implements OnRefreshListener2{
	
	final IntegralExchangeActivity activity;
	
	RefreshListener(IntegralExchangeActivity activity){
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		activity.loadData(false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		if(activity.isLoading){
			activity.loadData(true);
		}else{
			activity.finishRefresh("没有更多数据了", activity.listView);
		}
		
	}
}
