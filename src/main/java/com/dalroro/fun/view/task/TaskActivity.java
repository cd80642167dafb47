/*
 * Two paged task lists under one tab bar. Each list has its own page counter and load callback
 * (TaskListLoadCallback for the main list, TaskPageLoadCallback for the second), and both call
 * requestTaskList, differing only in type 0 or 3. A static flag lets other screens ask for a
 * reload, which onResume carries out once. Tab clicks swap which PullToRefreshListView is visible
 * and leave exactly one tab selected.
 */
package com.dalroro.fun.view.task;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.dalroro.fun.BaseActivity;
import com.dalroro.fun.R;
import com.dalroro.fun.view.adapter.TaskAdapter;
import com.pulltorefresh.library.PullToRefreshBase.Mode;
import com.pulltorefresh.library.PullToRefreshListView;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Task list. The main list holds the tasks near the given place, the second list (tab
 * bottom_browsing) the in-store tasks (type 3); both are paged through requestTaskList. The sorting
 * tab orders the main list by the points left, flipping the direction on every tap, and the default
 * tab restores the server order kept in resultMap. Extras, all optional: key1 longitude, key2
 * latitude, key3 address.
 */
public class TaskActivity extends BaseActivity implements View.OnClickListener {
	/** Set by requestRefresh; the list reloads its first page when it is shown again. */
	private static boolean refreshPending;

	PullToRefreshListView listView;
	TaskAdapter listAdapter;
	/**
	 * Empty view of the main list. onClick attaches it again whenever the main list is brought
	 * back.
	 */
	View emptyView;
	/** Whether the server has more pages of the main list. */
	boolean loaded;
	PullToRefreshListView secondListView;
	TaskAdapter secondAdapter;
	View secondEmptyView;
	boolean secondLoaded;
	/** "list": the main list in server order. */
	Map resultMap = new HashMap();
	/**
	 * The tab tapped last. onCreate marks its start value selected.
	 */
	int selectedTab = R.id.bottom_default;
	/**
	 * Flipped on every sorting tap. It starts false, so the first tap sorts ascending.
	 */
	boolean ascending;

	/**
	 * 1-based page of the main list. requestPage either resets it to 1 or advances it by one.
	 */
	private int page = 1;
	private int secondPage = 1;
	private String longitude;
	private String latitude;
	private String address;
	/**
	 * Created with the activity, so posted runnables run on that thread's looper.
	 */
	private Handler handler = new Handler();

	/** Asks the task list to reload when it is shown again. */
	public static void requestRefresh() {
		refreshPending = true;
	}

	/**
	 * Static entry points let the listener and callback classes in this package start a load
	 * without reaching the private methods.
	 */
	static void requestPageAccessor(TaskActivity activity, boolean loadMore) {
		activity.requestPage(loadMore);
	}

	static void requestSecondPageAccessor(TaskActivity activity, boolean loadMore) {
		activity.requestSecondPage(loadMore);
	}

	private void requestPage(boolean loadMore) {
		// With loadMore and page at 2, page 3 is requested; a refresh always asks for page 1.
		page = loadMore ? page + 1 : 1;
		newNetRequest(new TaskListLoadCallback(this, loadMore), 17).requestTaskList(page, pageSize, 0,
				null, latitude, longitude, address);
	}

	private void requestSecondPage(boolean loadMore) {
		secondPage = loadMore ? secondPage + 1 : 1;
		// Same request with type 3 and its own counter, so paging one list never moves the other.
		newNetRequest(new TaskPageLoadCallback(this, loadMore), 17).requestTaskList(secondPage,
				pageSize, 3, null, latitude, longitude, address);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_task);
		// Drops any reload asked for before this screen existed, since the first load below
		// fetches fresh data anyway.
		refreshPending = false;
		// A missing extra stays null and is still passed to requestTaskList.
		longitude = getIntent().getStringExtra("key1");
		latitude = getIntent().getStringExtra("key2");
		address = getIntent().getStringExtra("key3");
		createTitleTextView(R.string.title_task);
		createBackButton();

		listView = (PullToRefreshListView) getView(R.id.taskList);
		listView.setMode(Mode.BOTH);
		listView.setOnRefreshListener(new TaskRefreshListener(this));
		listAdapter = new TaskAdapter(context, null, false);
		listAdapter.setOnListItemPartClickListener(new TaskItemClickListener(this));
		listView.setAdapter(listAdapter);

		secondListView = (PullToRefreshListView) getView(R.id.shopList);
		secondListView.setMode(Mode.BOTH);
		secondListView.setOnRefreshListener(new ListRefreshListener(this));
		secondAdapter = new TaskAdapter(context, null, false);
		secondAdapter.setOnListItemPartClickListener(new QrScanItemClickListener(this));
		secondListView.setAdapter(secondAdapter);

		getView(R.id.bottom_default).setOnClickListener(this);
		getView(R.id.bottom_sorting).setOnClickListener(this);
		// false until the second list is first opened; onClick reads it as a Boolean.
		getView(R.id.bottom_browsing).setTag(false);
		getView(R.id.bottom_browsing).setOnClickListener(this);
		getView(selectedTab).setSelected(true);
		// The first load starts 200 ms after onCreate, through ActivityRefreshRunnable.
		handler.postDelayed(new ActivityRefreshRunnable(this), 200);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (refreshPending) {
			// Cleared before refreshing, so one requestRefresh causes only one reload.
			refreshPending = false;
			listView.setRefreshing(true);
		}
	}

	/**
	 * Acts on the view id alone: TaskListLoadCallback passes a new View with the sorting id to sort
	 * a reloaded list again.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.bottom_browsing) {
			GONE(listView);
			VISIBLE(secondListView);
			// The first opening loads the list; later clicks only attach its latest empty view.
			if (!(Boolean) v.getTag()) {
				v.setTag(true);
				// Only the first opening loads, 200 ms later; the tag stays true afterwards.
				handler.postDelayed(new StartRefreshRunnable(this), 200);
			} else {
				secondListView.setEmptyView(secondEmptyView);
			}
		} else {
			if (id == R.id.bottom_sorting) {
				ascending = !ascending;
				// TaskIntegralAscComparator puts the fewest points first, the other the most.
				Collections.sort(listAdapter.getItems(), ascending ? new TaskIntegralAscComparator(this)
						: new TaskIntegralDescComparator(this));
				// The sort rearranges the adapter's own list in place, so a data-change notice is
				// all that is needed.
				listAdapter.notifyDataSetChanged();
			} else {
				// Default tab: the items are replaced by the server-order copy under "list"; if
				// that key was never filled, addItems gets null.
				listAdapter.clearItems();
				listAdapter.addItems((List) resultMap.get("list"));
			}
			GONE(secondListView);
			VISIBLE(listView);
			// The main empty view is attached again after switching back from the second list.
			listView.setEmptyView(emptyView);
			// Posted rather than run directly, so the scroll happens after the list has taken the
			// new item order.
			handler.post(new ScrollToTopRunnable(this));
		}
		selectedTab = id;
		// Exactly one tab is marked, even when onClick gets a synthetic View carrying the sorting
		// id.
		for (int tab : new int[] { R.id.bottom_default, R.id.bottom_sorting, R.id.bottom_browsing }) {
			getView(tab).setSelected(tab == id);
		}
	}
}
