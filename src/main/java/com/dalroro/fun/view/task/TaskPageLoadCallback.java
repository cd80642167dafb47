/*
 * Handles responses for TaskActivity's second list. On success it fills secondAdapter, replacing
 * its items on a fresh load and appending when loadMore is true. Other codes show secondEmptyView
 * with a message for no data, network failure or another error. Apart from a null list under code
 * 1, every result ends by clicking bottom_browsing programmatically.
 */
package com.dalroro.fun.view.task;

import com.dalroro.android.common.netv2.BaseHttpClient;
import com.dalroro.android.common.netv2.ResponseInfo;
import com.dalroro.android.common.netv2.ResultData;
import com.dalroro.fun.NetResultCallback;
import com.dalroro.fun.R;

import java.util.List;

class TaskPageLoadCallback implements NetResultCallback {

    final TaskActivity activity;
    private final boolean loadMore;

    TaskPageLoadCallback(TaskActivity activity, boolean loadMore) {
        this.activity = activity;
        this.loadMore = loadMore;
    }

    @Override
    public void onResult(BaseHttpClient client, ResponseInfo info, int code,
                         ResultData resultdata, String s) {
        // Refresh is completed before any branching, so the indicator stops on every code.
        activity.secondListView.onRefreshComplete();
        if (code == 1) {
            List list = (List) resultdata.getData();
            if (null == list) {
                if (loadMore) {
                    activity.showToast("没有更多数据了");
                } else {
                    activity.secondEmptyView = activity.createLoadingView("暂无数据");
                    activity.secondListView.setEmptyView(activity.secondEmptyView);
                }
                // The early return skips the bottom_browsing click at the end, so an empty
                // response under code 1 does not trigger it.
                return;
            }
            activity.secondLoaded = resultdata.isSuccess();
            if (!loadMore) {
                activity.secondAdapter.clearItems();
            }
            activity.secondAdapter.addItems(list);
        } else if (code == -400 || code == -100) {
            // network failure codes
            activity.secondEmptyView = activity.createLoadingView("网络链接失败,检查后尝试重试");
            activity.secondListView.setEmptyView(activity.secondEmptyView);
        } else if (code == 0) {
            // Unlike the main list, code 0 here leaves secondAdapter's existing items in place.
            activity.secondEmptyView = activity.createLoadingView("暂无数据");
            activity.secondListView.setEmptyView(activity.secondEmptyView);
        } else {
            activity.secondEmptyView = activity.createLoadingView("数据获取失败了,请重试");
            activity.secondListView.setEmptyView(activity.secondEmptyView);
        }
        activity.getView(R.id.bottom_browsing).performClick();
    }
}
