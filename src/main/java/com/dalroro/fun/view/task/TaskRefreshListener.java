/*
 * Pull-to-refresh listener for the task activity's main list. Pulling down calls
 * requestPageAccessor with false. Pulling up calls it with true only while loaded is set, and
 * otherwise ends the refresh with a no-more-tasks message.
 */
package com.dalroro.fun.view.task;

import com.pulltorefresh.library.PullToRefreshBase;

class TaskRefreshListener implements PullToRefreshBase.OnRefreshListener2{

    final TaskActivity activity;

    TaskRefreshListener(TaskActivity instance){
        this.activity = instance;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        TaskActivity.requestPageAccessor(activity, false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        if(activity.loaded){
            TaskActivity.requestPageAccessor(activity, true);
        }else{
            activity.finishRefresh("没有更多任务了", activity.listView);
        }
    }

}
