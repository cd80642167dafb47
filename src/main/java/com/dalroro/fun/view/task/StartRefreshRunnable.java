/*
 * Puts the task activity's second pull-to-refresh list into its refreshing state when run.
 */
package com.dalroro.fun.view.task;

class StartRefreshRunnable implements Runnable{

    final TaskActivity activity;

    StartRefreshRunnable(TaskActivity instance){
        this.activity = instance;
    }

    @Override
    public void run() {
        activity.secondListView.setRefreshing(true);
    }
}
