/*
 * Drives GroupActivity's second list: a pull-down calls loadPage2(false), and a pull-up calls
 * loadPage2(true) only while loaded2 is true, otherwise it finishes refreshList2 with a no-more
 * message.
 */
package com.dalroro.fun.view.my;

import com.pulltorefresh.library.PullToRefreshBase;

class GroupSecondPullRefreshListener implements PullToRefreshBase.OnRefreshListener2{

	final GroupActivity activity;
	GroupSecondPullRefreshListener(final GroupActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase refreshView) {
		activity.loadPage2(false);
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase refreshView) {
		if (activity.loaded2){
			activity.loadPage2(true);
		}else{
			activity.finishRefresh("没有更多了", activity.refreshList2);
		}
	}

}
