/*
 * Applies one service-list response to BusinessActivity: its adapter, empty view, pageNumber and
 * isLoading. Every response first ends the pull-to-refresh spinner. A load-more that returns
 * nothing or fails steps pageNumber back by one and shows a toast without touching the list. A
 * reload that returns nothing or fails sets an empty view whose text depends on the search key,
 * the category and the failure.
 */
package com.dalroro.fun.view.service;

import java.util.ArrayList;

import com.dalroro.android.common.netv2.BaseHttpClient;
import com.dalroro.android.common.netv2.ResponseInfo;
import com.dalroro.android.common.netv2.ResultData;
import com.dalroro.android.common.utils.StringUtils;
import com.dalroro.fun.NetResultCallback;
import com.dalroro.fun.bean.BusinessBean;

/**
 * Handles one page of the service list. loadMore is true for a load-more request and false for a
 * first-page reload.
 */
class ServiceListCallback
implements NetResultCallback {
    
    ServiceListCallback(BusinessActivity activity, boolean more) {
        this.activity = activity;
        this.loadMore = more;
    }
    
    @Override
    public void onResult(BaseHttpClient client, ResponseInfo info, int code, ResultData result, String uuid) {
        activity.listView.onRefreshComplete();
        // 1: data returned, 0: no data, anything else: request failed
        if (code == 1) {
            final ArrayList<BusinessBean> datas = (ArrayList<BusinessBean>) result.getData();
            if (StringUtils.isNotEmpty(datas)) {
                // isLoading, which RefreshListener checks before a pull-up, follows
                // result.isSuccess(), so a non-empty page keeps load-more on only when that is
                // true.
                activity.isLoading = result.isSuccess();
                if (!loadMore) {
                    activity.adapter.clearItems();
                }
                activity.adapter.addItems(datas);
            } else if (loadMore) {
                activity.isLoading = false;
                // Steps pageNumber back one for the empty page; e.g. 3 becomes 2.
                activity.pageNumber--;
                activity.showToast("暂无更多数据");
            } else {
                String noResultTip = "暂无服务数据";
                // The search key takes precedence over the category: with both set, the search
                // message is shown.
                if (!StringUtils.isEmpty(activity.searchKey)) {
                    noResultTip = "没有找到与\"" + activity.searchKey + "\"有关的服务";
                } else if (StringUtils.isNotEmpty(activity.types)) {
                    noResultTip = "该分类下暂无服务数据";
                }
                activity.adapter.clearItems();
                activity.listView.setEmptyView(activity.createLoadingView(noResultTip));
            }
        } else if (code == 0) {
            String noResultTip = "暂无服务数据";
            if (!StringUtils.isEmpty(activity.searchKey)) {
                noResultTip = "没有找到与\"" + activity.searchKey + "\"有关的服务";
            } else if (StringUtils.isNotEmpty(activity.types)) {
                noResultTip = "该分类下暂无服务数据";
            }
            activity.isLoading = false;
            if (!loadMore) {
                activity.adapter.clearItems();
                activity.listView.setEmptyView(activity.createLoadingView(noResultTip));
            } else {
                activity.pageNumber--;
                activity.showToast("暂无更多数据");
            }
        } else {
            // A failure leaves isLoading as it was, so a pull-up can still try again.
            if (!loadMore) {
                activity.listView.setEmptyView(activity.createLoadingView("抱歉,数据获取失败,可尝试下拉刷新"));
            } else {
                activity.pageNumber--;
                activity.showToast("抱歉,数据获取失败,可尝试下拉刷新");
            }
        }
    }
    
    final BusinessActivity activity;
    private final boolean loadMore;
}
