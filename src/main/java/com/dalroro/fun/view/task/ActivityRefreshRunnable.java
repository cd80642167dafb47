/*
 * Puts the task activity's main pull-to-refresh list into its refreshing state when run.
 */
package com.dalroro.fun.view.task;

class ActivityRefreshRunnable implements Runnable{

    final TaskActivity activity;

    ActivityRefreshRunnable(TaskActivity instance){
        this.activity = instance;
    }

    @Override
    public void run() {
        activity.listView.setRefreshing(true);
    }
}
