/*
 * Help center list that can be handed its items in the launch intent under key1, and returns its
 * current items the same way when it closes. With a non-empty list, it shows it at once. Otherwise
 * it schedules a refresh 200 ms after onCreate, and pull to refresh reloads or appends pages.
 */
package com.dalroro.fun.view.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.dalroro.android.common.utils.StringUtils;
import com.dalroro.fun.BaseActivity;
import com.dalroro.fun.R;
import com.dalroro.fun.view.adapter.HelpAdapter;
import com.pulltorefresh.library.PullToRefreshBase.Mode;
import com.pulltorefresh.library.PullToRefreshListView;

import java.io.Serializable;
import java.util.List;

public class HelpCenterActivity extends BaseActivity {

	PullToRefreshListView helpList;
	HelpAdapter helpAdapter;

	/**
	 * 帮助中心
	 **/
	void loadHelpList(boolean append) {
		// pageNumber and pageSize come from the base class. An append asks for the next page;
		// anything else restarts at 1.
		if (append) {
			pageNumber += 1;
		} else {
			pageNumber = 1;
		}
		newNetRequest(new HelpCenterDataCallback(this, append), 25)
				.requestHelps(pageNumber, pageSize);
	}

	private void initViews() {
		createTitleTextView(getString(R.string.title_help_center));
		createTextButton(R.id.back, R.drawable.pttsgl,
				R.string.back_text_hint_common);
		helpList = (PullToRefreshListView) getView(R.id.helpcenter_list);
		helpAdapter = new HelpAdapter(context, null);
		helpList.setAdapter(helpAdapter);
		helpList.setMode(Mode.BOTH);
		helpList.setOnRefreshListener(new HelpCenterRefreshListener(
				this));

		helpList.setOnItemClickListener(new HelpCenterItemClickListener(
				this));

	}
	
	@Override
	public void finish() {
		Intent intent = new Intent();
		// Result -2 carries the adapter's items, so the opener can pass them back under key1 and
		// skip the reload.
		intent.putExtra("key1", (Serializable) helpAdapter.getItems());
		this.setResult(-2, intent);
		super.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.md_help_center);
		initViews();
		List list = (List) getIntent().getSerializableExtra("key1");
		if (!StringUtils.isEmpty(list)) {
			helpAdapter.addItems(list);
		}else {
			new Handler().postDelayed(new HelpCenterRefreshRunnable(this),
					200);
		}
	}
}
