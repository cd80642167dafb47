/*
 * Turns both pull gestures on PlayBarActivity's list into calls on the activity, reading its
 * hasMore flag and listView field directly.
 */
package com.dalroro.fun.view;

import android.widget.ListView;

import com.pulltorefresh.library.PullToRefreshBase;
import com.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class PlayBarListRefreshListener implements OnRefreshListener2<ListView> {
	
	final PlayBarActivity activity;

	PlayBarListRefreshListener(PlayBarActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-down reloads from the start; pull-up appends, but only while hasMore.
		activity.refreshData(false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// hasMore is kept by the activity; this listener only reads it.
		if(activity.hasMore){
			activity.refreshData(true);
		}
		else{
			// With nothing more to load, the pull ends with a message instead of a request.
			activity.finishRefresh("没有更多了", activity.listView);
		}
	}

}
