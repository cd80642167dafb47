/*
 * Shows a paged pull-to-refresh list of PlayBar entries. refreshData either reloads from page 1 or
 * asks for the next page, telling PlayBarListCallback which so it can replace or append rows; the
 * first load starts 200 ms after onCreate.
 */
package com.dalroro.fun.view;

import android.os.Bundle;

import com.dalroro.fun.BaseActivity;
import com.dalroro.fun.R;
import com.dalroro.fun.view.adapter.PlayBarAdapter;
import com.pulltorefresh.library.PullToRefreshBase.Mode;
import com.pulltorefresh.library.PullToRefreshListView;

public class PlayBarActivity extends BaseActivity {

	PullToRefreshListView listView;
	
	PlayBarAdapter adapter;

	/** Whether the server has a page after the last one loaded. */
	boolean hasMore;

	void refreshData(boolean append)
	{
		// pageNumber and pageSize belong to the base activity; the page changes before the request
		// is sent.
		if ( append )
			pageNumber++;
		else
			pageNumber = 1;
		
		newNetRequest(new PlayBarListCallback(this, append), 24).requestPlayBar(pageNumber, pageSize);
	}
	
	private void setupList()
	{
		
		createTitleTextView(getString(R.string.title_playbar)); 
		createBackButton();
		
		listView = (PullToRefreshListView) getView(R.id.listView);
		adapter = new PlayBarAdapter(context, null);
		listView.setAdapter(adapter);
		
		// BOTH enables pulling down to reload and pulling up to load the next page.
		listView.setMode(Mode.BOTH);
		listView.setOnRefreshListener(new PlayBarListRefreshListener(this));
		/* 列表子项点击监听 */
		adapter.setOnListItemPartClickListener(new PlayBarItemClickListener(this));
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_playbar);
		
		setupList();
		
		listView.postDelayed(new RefreshRunnable(this), 200);
		
	}
	
}
