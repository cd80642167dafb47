package com.dalroro.fun.view.my;

/**
 * Runnable that puts the points-record list into its refreshing state when run.
 */
class PointsRecordRefreshTask implements Runnable {
    final PointsRecordActivity activity;

    PointsRecordRefreshTask(PointsRecordActivity pointsRecordActivity) {
        this.activity = pointsRecordActivity;
    }

    @Override
    public void run() {
        this.activity.listView.setRefreshing(true);
    }
}
