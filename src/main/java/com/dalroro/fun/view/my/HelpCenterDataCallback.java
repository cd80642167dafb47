/*
 * Handles one page of help-center data for the pull-to-refresh list. With loadMore false the
 * adapter is cleared first, so the page replaces the list. With loadMore true the page is
 * appended. isLoading takes the result's success flag; HelpCenterRefreshListener reads it to
 * decide whether pulling up fetches another page. Empty data and status 0 show an empty view, and
 * any other status shows a failure view.
 */
package com.dalroro.fun.view.my;

import com.dalroro.android.common.netv2.BaseHttpClient;
import com.dalroro.android.common.netv2.ResponseInfo;
import com.dalroro.android.common.netv2.ResultData;
import com.dalroro.android.common.utils.StringUtils;
import com.dalroro.fun.NetResultCallback;

import java.util.ArrayList;

class HelpCenterDataCallback implements NetResultCallback {
    final HelpCenterActivity activity;
    private final boolean loadMore;

    HelpCenterDataCallback(HelpCenterActivity helpCenterActivity, boolean loadMore) {
        this.activity = helpCenterActivity;
        this.loadMore = loadMore;
    }

    @Override
    public void onResult(BaseHttpClient baseHttpClient, ResponseInfo responseInfo, int statusCode, ResultData resultData, String errorMsg) {
        // The refresh indicator is stopped first so it ends in every branch, including failures.
        this.activity.helpList.onRefreshComplete();
        if (statusCode == 1) {
            ArrayList arrayList = (ArrayList) resultData.getData();
            if (!StringUtils.isEmptyList(arrayList)) {
                this.activity.isLoading = resultData.isSuccess();
                if (!this.loadMore) {
                    this.activity.helpAdapter.clearItems();
                }
                this.activity.helpAdapter.addItems(arrayList);
                // Returning here keeps a filled page from falling through to the empty-view line
                // below.
                return;
            }
            this.activity.helpList.setEmptyView(this.activity.createLoadingView("暂无数据"));
        } else if (statusCode == 0) {
            this.activity.helpList.setEmptyView(this.activity.createLoadingView("暂无数据"));
        } else {
            this.activity.helpList.setEmptyView(this.activity.createLoadingView("抱歉,数据获取失败,可尝试下拉刷新"));
        }
    }
}
