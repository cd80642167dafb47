/*
 * Scrolls the task activity's main list back to its first row by selecting position 0 on the list
 * view that the pull-to-refresh control wraps.
 */
package com.dalroro.fun.view.task;

import android.widget.ListView;

class ScrollToTopRunnable implements Runnable{

    final TaskActivity activity;

    ScrollToTopRunnable(TaskActivity instance){
        this.activity = instance;
    }

    @Override
    public void run() {
        // The cast relies on the refreshable view of listView being a ListView.
        ListView listView = (ListView) activity.listView.getRefreshableView();
        listView.setSelection(0);
    }
}
