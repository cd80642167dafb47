/*
 * Loads the points-record list for the pull-to-refresh view. A non-null list replaces the
 * adapter's items with the result of the activity's groupByDate. A null list or status 0 shows an
 * empty view, codes -400 and -100 show a network-error view, and any other status shows a retry
 * hint.
 */
package com.dalroro.fun.view.my;

import com.dalroro.android.common.netv2.BaseHttpClient;
import com.dalroro.android.common.netv2.ResponseInfo;
import com.dalroro.android.common.netv2.ResultData;
import com.dalroro.fun.NetResultCallback;

import java.util.ArrayList;

class PointsRecordCallback implements NetResultCallback {
    final PointsRecordActivity activity;

    PointsRecordCallback(PointsRecordActivity pointsRecordActivity) {
        this.activity = pointsRecordActivity;
    }

    @Override
    public void onResult(BaseHttpClient baseHttpClient, ResponseInfo responseInfo, int statusCode, ResultData resultData, String errorMsg) {
        // The refresh indicator is stopped before branching, so it ends on every outcome.
        this.activity.listView.onRefreshComplete();
        if (statusCode == 1) {
            ArrayList arrayList = (ArrayList) resultData.getData();
            // Only null counts as no data here; an empty list still clears the adapter and adds
            // groupByDate's result.
            if (arrayList == null) {
                this.activity.listView.setEmptyView(this.activity.createLoadingView("暂无积分消费记录"));
            } else {
                this.activity.adapter.clearItems();
                this.activity.adapter.addItems(this.activity.groupByDate(arrayList));
            }
        } else if (statusCode == -400 || statusCode == -100) {
            this.activity.listView.setEmptyView(this.activity.createLoadingView("网络链接异常,检查后再尝试下拉刷新"));
        } else if (statusCode == 0) {
            this.activity.listView.setEmptyView(this.activity.createLoadingView("暂无积分消费记录"));
        } else {
            this.activity.listView.setEmptyView(this.activity.createLoadingView("抱歉,数据获取失败了,请尝试下拉刷新"));
        }
    }
}
