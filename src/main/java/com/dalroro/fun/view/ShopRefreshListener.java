/*
 * Pulling to refresh the shop scroll view calls requestData, which marks the fragment as requested
 * and fetches the seller index; ShopDataCallback then ends the refresh.
 */
package com.dalroro.fun.view;

import android.widget.ScrollView;

import com.pulltorefresh.library.PullToRefreshBase;
import com.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

class ShopRefreshListener implements OnRefreshListener<ScrollView> {
	
	final ShopFragment fragment;
	
	ShopRefreshListener(ShopFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		fragment.requestData();
	}
}
