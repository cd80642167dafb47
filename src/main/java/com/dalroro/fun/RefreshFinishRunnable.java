/*
 * Ends a pull-to-refresh list's refreshing state, then shows the message as a toast.
 * BaseActivity.finishRefresh posts it to the list view.
 */
package com.dalroro.fun;

import com.pulltorefresh.library.PullToRefreshListView;

/** Finishes refresh after posting. */
class RefreshFinishRunnable implements Runnable {

    final BaseActivity activity;
    private final PullToRefreshListView refreshList;
    private final String message;

    RefreshFinishRunnable(BaseActivity activity, PullToRefreshListView refreshList, String message) {
        this.activity = activity;
        this.refreshList = refreshList;
        this.message = message;
    }

    @Override
    public void run() {
        // Refreshing is marked complete before the toast is shown.
        refreshList.onRefreshComplete();
        activity.showToast(message);
    }
}
