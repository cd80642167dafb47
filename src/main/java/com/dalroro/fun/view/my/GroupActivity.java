/*
 * Two-tab list of group members. Each tab has its own pull-to-refresh list, adapter, page counter
 * and callback, and the third argument to requestUserBloc, 1 or 2, tells the two requests apart.
 * The first tab loads 200 ms after onCreate. The second tab loads the first time it is selected,
 * which is tracked by a Boolean tag on the tab view. onClick resets both tab colours, then shows
 * the picked list and its tab-bar background.
 */
package com.dalroro.fun.view.my;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalroro.fun.BaseActivity;
import com.dalroro.fun.R;
import com.dalroro.fun.view.adapter.GroupUserAdapter;
import com.pulltorefresh.library.PullToRefreshBase.Mode;
import com.pulltorefresh.library.PullToRefreshListView;

public class GroupActivity extends BaseActivity implements OnClickListener {
	PullToRefreshListView refreshList;
	GroupUserAdapter listAdapter;
	boolean loaded;
	View emptyView;
	PullToRefreshListView refreshList2;
	GroupUserAdapter listAdapter2;
	int page2;
	boolean loaded2;

	View emptyView2;
	/**
	 * page1 starts at 1 while page2 starts at 0. A refresh sets both before their first request.
	 */
	int page1 = 1;

	private Handler handler = new Handler();

	/**
	 * An append moves to the next page; anything else restarts at page 1. For example, two appends
	 * after a refresh request pages 2 and 3. The counter is raised before the reply arrives.
	 */
	void loadPage1(boolean append) {
		if (append) {
			// 加载下一页
			page1 += 1;
		} else {
			// 刷新
			page1 = 1;
		}
		newNetRequest(new GroupListCallback(this, append), 31).requestUserBloc(
				page1, pageSize, 1);
	}

	void loadPage2(boolean append) {
		if (append) {
			// 加载下一页
			page2 += 1;
		} else {
			// 刷新
			page2 = 1;
		}
		newNetRequest(new GroupSecondListCallback(this, append), 31)
				.requestUserBloc(page2, pageSize, 2);
	}

	private void initTabs() {
		TextView shareButton = createTextButtonSecondary(R.id.share,
				0, R.string.share);
		shareButton.setOnClickListener(new ShareClickListener(
				this));
	}

	private void initLists() {
		createTitleTextView(R.string.title_group);
		createTextButton(R.id.back, R.drawable.pttsgl,
				R.string.back_text_hint_common);
		getView(R.id.tab1).setOnClickListener(this);
		getView(R.id.tab2).setOnClickListener(this);
		// False marks the second tab as not yet loaded. onClick flips it on the tab's first
		// selection.
		getView(R.id.tab2).setTag(false);

		refreshList = (PullToRefreshListView) getView(R.id.refresh_list1);
		refreshList.setMode(Mode.BOTH);
		refreshList.setOnRefreshListener(new GroupPullRefreshListener(this));
		listAdapter = new GroupUserAdapter(context, null, true);
		refreshList.setAdapter(listAdapter);

		refreshList2 = (PullToRefreshListView) getView(R.id.refresh_list2);
		refreshList2.setMode(Mode.BOTH);
		listAdapter2 = new GroupUserAdapter(context, null, false);
		refreshList2.setAdapter(listAdapter2);
		refreshList2
				.setOnRefreshListener(new GroupSecondPullRefreshListener(this));
	}

	@Override
	public View createLoadingView(String text) {
		View loadingView = LayoutInflater.from(context).inflate(
				R.layout.at_loading_icon_view, null);
		ImageView imageView = (ImageView) loadingView
				.findViewById(R.id.rotateAnimIcon);
		imageView.setImageResource(R.drawable.reload);

		TextView textView = (TextView) loadingView
				.findViewById(R.id.rotateLoadingText);
		textView.setText(text);
		return loadingView;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		TextView tab1 = (TextView) getView(R.id.tab1);
		TextView tab2 = (TextView) getView(R.id.tab2);
		tab1.setTextColor(getResources().getColor(R.color.black));
		tab2.setTextColor(getResources().getColor(R.color.black));
		switch (id) {
		case R.id.tab1:
			GONE(refreshList2);
			VISIBLE(refreshList);
			tab1.setTextColor(getResources().getColor(R.color.md_white));
			getView(R.id.ll_seletabbar).setBackgroundResource(
					R.drawable.handler_01);
			refreshList.setEmptyView(emptyView);
			break;
		case R.id.tab2:
			GONE(refreshList);
			VISIBLE(refreshList2);
			tab2.setTextColor(getResources().getColor(R.color.md_white));
			getView(R.id.ll_seletabbar).setBackgroundResource(
					R.drawable.handler_02);
			// The first selection sets the tag and schedules the delayed load. Later selections
			// only attach the empty view.
			boolean tag = (Boolean) v.getTag();
			if (!tag) {
				v.setTag(true);
				handler.postDelayed(new GroupListRefreshRunnable(this), 200);
			} else {
				refreshList2.setEmptyView(emptyView2);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.md_httptest_group);
		initLists();
		initTabs();
		// 加载
		handler.postDelayed(new GroupRefreshRunnable(this), 200);
	}
}
