package com.dalroro.fun.view.service;

import com.pulltorefresh.library.PullToRefreshBase;
import com.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

/**
 * Pull-down reloads the first page. Pull-up loads the next page.
 */
class RefreshListener
implements OnRefreshListener2 {
    
    RefreshListener(BusinessActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        BusinessActivity.requestData(activity, false);
    }
    
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // ServiceListCallback clears isLoading when the server answers code 0 or a further page
        // comes back empty, and then pull-up only shows a message.
        if (activity.isLoading) {
            BusinessActivity.requestData(activity, true);
        } else {
            activity.finishRefresh("没有更多服务数据" + "了", activity.listView);
        }
    }
    
    final BusinessActivity activity;
}
