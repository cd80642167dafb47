/*
 * Pull-to-refresh listener for the task activity's second list. Pulling down calls
 * requestSecondPageAccessor with false. Pulling up calls it with true only while secondLoaded is
 * set, and otherwise ends the refresh with a no-more-data message.
 */
package com.dalroro.fun.view.task;

import com.pulltorefresh.library.PullToRefreshBase;

class ListRefreshListener implements PullToRefreshBase.OnRefreshListener2{

    final TaskActivity activity;

    ListRefreshListener(TaskActivity instance){
        this.activity = instance;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        TaskActivity.requestSecondPageAccessor(activity, false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        if(activity.secondLoaded){
            TaskActivity.requestSecondPageAccessor(activity, true);
        }else{
            activity.finishRefresh("没有更多数据了", activity.secondListView);
        }
    }
}
