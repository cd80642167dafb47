/*
 * Handles each network response for TaskActivity's main task list, either as a fresh load or as an
 * appended page depending on loadMore. On success it fills listAdapter, keeps every page received
 * so far in resultMap under "list", and re-applies sorting when the sorting tab is selected. Every
 * other code puts in an empty view with a message for no tasks, network failure or a general
 * failure.
 */
package com.dalroro.fun.view.task;

import android.view.View;

import com.dalroro.android.common.netv2.BaseHttpClient;
import com.dalroro.android.common.netv2.ResponseInfo;
import com.dalroro.android.common.netv2.ResultData;
import com.dalroro.android.common.utils.StringUtils;
import com.dalroro.fun.NetResultCallback;
import com.dalroro.fun.R;

import java.util.ArrayList;
import java.util.List;

class TaskListLoadCallback implements NetResultCallback {

    private final boolean loadMore;
    final TaskActivity activity;

    TaskListLoadCallback(TaskActivity activity, boolean loadMore) {
        this.activity = activity;
        this.loadMore = loadMore;
    }

    @Override
    public void onResult(BaseHttpClient client, ResponseInfo info, int code,
                         ResultData resultdata, String s) {
        // The refresh indicator is stopped before any branching, so it ends on every result code.
        activity.listView.onRefreshComplete();
        if (code == 1) {
            List list = (List) resultdata.getData();
            // A null data list under code 1 means no items came back: a load-more only shows a
            // toast and keeps the current items, while a fresh load shows the empty view.
            if (null == list) {
                if (loadMore) {
                    activity.showToast("没有更多任务了");
                } else {
                    activity.emptyView = activity.createLoadingView("暂无任务");
                    activity.listView.setEmptyView(activity.emptyView);
                }
            } else {
                activity.loaded = resultdata.isSuccess();
                // A fresh load clears the adapter and replaces the cached list, which drops
                // earlier pages; a load-more keeps both and appends.
                if (!loadMore) {
                    activity.listAdapter.clearItems();
                    ArrayList arraylist = new ArrayList();
                    activity.resultMap.put("list", arraylist);
                }
                activity.listAdapter.addItems(list);
                List list1 = (List) activity.resultMap.get("list");
                // The cached list keeps every page in server order; a missing one is created.
                if (StringUtils.isEmptyList(list1)) {
                    list1 = new ArrayList();
                }
                list1.addAll(list);
                activity.resultMap.put("list", list1);
                // Re-apply the current sort order to the refreshed data
                if (activity.selectedTab == R.id.bottom_sorting) {
                    // ascending is inverted first, then onClick is called with a new View carrying
                    // the sorting tab's id, as if that tab had been tapped.
                    activity.ascending = !activity.ascending;
                    View view = new View(activity.context);
                    view.setId(activity.selectedTab);
                    activity.onClick(view);
                }
            }
        } else if (code == -400 || code == -100) {
            // network failure codes
            activity.emptyView = activity.createLoadingView("网络链接失败,检查后尝试下拉刷新数据");
            activity.listView.setEmptyView(activity.emptyView);
        } else if (code == 0) {
            activity.emptyView = activity.createLoadingView("暂无任务");
            activity.listAdapter.clearItems();
            ArrayList arraylist = new ArrayList();
            activity.resultMap.put("list", arraylist);
            activity.listView.setEmptyView(activity.emptyView);
        } else {
            activity.emptyView = activity.createLoadingView("任务获取失败了,可尝试下拉刷新");
            activity.listView.setEmptyView(activity.emptyView);
        }
    }
}
