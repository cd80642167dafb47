/*
 * Shows the paged list of point-exchange items in a pull-to-refresh list that can be pulled both
 * ways. Pulling down reloads page 1, pulling up asks for the next page, and tapping an item opens
 * its detail screen. Each page request is answered through ListLoadCallback.
 */
package com.dalroro.fun.view.playbar;

import android.os.Bundle;
import android.os.Handler;

import com.dalroro.fun.BaseActivity;
import com.dalroro.fun.R;
import com.dalroro.fun.view.adapter.ShopListAdapter;
import com.pulltorefresh.library.PullToRefreshBase.Mode;
import com.pulltorefresh.library.PullToRefreshListView;

/**
 * 积分兑换的活动页.
 */
public class IntegralExchangeActivity extends BaseActivity {

	PullToRefreshListView listView;
	ShopListAdapter adapter;

	/**
	 * 加载数据
	 */
	void loadData(final boolean loadMore) {
		// pageNumber and pageSize are inherited; loading more moves to the next page, and a
		// refresh starts again at 1.
		if (loadMore)
			pageNumber++;
		else
			pageNumber = 1;

		newNetRequest(new ListLoadCallback(this, loadMore), 37)
				.requestConvertList(pageNumber, pageSize);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_integral_exchange);
		createTitleView(R.string.integral_exchange);
		createTextButton(R.id.back, R.drawable.btn_back, R.string.back);
		adapter = new ShopListAdapter(context, null);
		listView = (PullToRefreshListView) this.getView(R.id.pullrefresh);
		listView.setMode(Mode.BOTH);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new RefreshListener(this));
		adapter.setOnListItemPartClickListener(new ItemClickListener(this));
		// The first load starts 200 ms after creation by showing the list as refreshing.
		new Handler().postDelayed(new RefreshRunnable(this), 200);
	}

}
