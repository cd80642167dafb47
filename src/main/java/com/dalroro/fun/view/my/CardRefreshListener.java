/*
 * Pull-down calls loadCards with false. Pull-up calls it with true only while activity.isLoading
 * is true, a flag CardDataCallback copies from the last response's success flag. Otherwise pull-up
 * ends the refresh with a no-more message.
 */
package com.dalroro.fun.view.my;

import com.pulltorefresh.library.PullToRefreshBase;

class CardRefreshListener implements PullToRefreshBase.OnRefreshListener2{

	final CardActivity activity;
	CardRefreshListener(CardActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		CardActivity.loadCards(activity, false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		if(activity.isLoading) {
			CardActivity.loadCards(activity, true);
		} else {
			activity.finishRefresh("没有更多了", activity.listView);
		}
	}

}
