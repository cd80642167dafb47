/*
 * Drives GroupActivity's first list: a pull-down calls loadPage1(false), and a pull-up calls
 * loadPage1(true) only while loaded is true, otherwise it finishes refreshList with a no-more
 * message.
 */
package com.dalroro.fun.view.my;

import com.pulltorefresh.library.PullToRefreshBase;

class GroupPullRefreshListener implements PullToRefreshBase.OnRefreshListener2{

	final GroupActivity activity;
	GroupPullRefreshListener(final GroupActivity activity){
		this.activity = activity;
	}
	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase refreshView) {
		activity.loadPage1(false);
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase refreshView) {
		if (activity.loaded){
			activity.loadPage1(true);
		}else{
			activity.finishRefresh("没有更多了", activity.refreshList);
		}
	}
}
