/*
 * Pull-to-refresh handler for the points-record list. Pulling down resets pageNumber to 1 and
 * reloads. Pulling up loads the next page while isLoading is true, and otherwise ends the refresh
 * with a no-more-data message.
 */
package com.dalroro.fun.view.my;

import com.pulltorefresh.library.PullToRefreshBase;

class PointsRecordRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final PointsRecordActivity activity;

    PointsRecordRefreshListener(PointsRecordActivity pointsRecordActivity) {
        this.activity = pointsRecordActivity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
        this.activity.pageNumber = 1;
        this.activity.loadRecords(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
        if (this.activity.isLoading) {
            // Example: on page 2, a pull up sets pageNumber to 3 before calling loadRecords.
            this.activity.pageNumber = this.activity.pageNumber + 1;
            this.activity.loadRecords(true);
            return;
        }
        this.activity.finishRefresh("没有更多数据了", this.activity.listView);
    }
}
