/*
 * Handles the server reply for one level of the job-or-city picker. A non-empty list is pushed
 * onto the activity's historyStack and shown in place of the current items. That push raises
 * stackIndex by one and marks the parent bean that was tapped as checked. An empty result shows
 * the empty view if no level has loaded yet, or a toast otherwise. Network codes -400 and -100 get
 * their own toast, and any other code gets a generic server-error toast.
 */
package com.dalroro.fun.view.my;

import com.dalroro.android.common.netv2.BaseHttpClient;
import com.dalroro.android.common.netv2.ResponseInfo;
import com.dalroro.android.common.netv2.ResultData;
import com.dalroro.android.common.utils.StringUtils;
import com.dalroro.fun.NetResultCallback;
import com.dalroro.fun.bean.CityOrJobBean;

import java.util.ArrayList;

class CityOrJobCallback implements NetResultCallback {
    private final CityOrJobBean parentBean;
    final SelectJobsOrCityActivity activity;

    CityOrJobCallback(SelectJobsOrCityActivity selectJobsOrCityActivity, CityOrJobBean cityOrJobBean) {
        this.activity = selectJobsOrCityActivity;
        this.parentBean = cityOrJobBean;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(BaseHttpClient baseHttpClient, ResponseInfo responseInfo, int statusCode, ResultData resultData, String errorMsg) {
        // The progress dialog is dismissed before branching, so it closes whatever the outcome.
        this.activity.dismissProgressDialog();
        if (statusCode == 1) {
            ArrayList arrayList = (ArrayList) resultData.getData();
            if (!StringUtils.isEmptyList(arrayList)) {
                // isLoading takes the result's success flag, and is set only when a non-empty list
                // arrives.
                this.activity.isLoading = resultData.isSuccess();
                this.activity.historyStack.add(arrayList);
                this.activity.adapter.clearItems();
                this.activity.adapter.addItems(arrayList);
                // stackIndex rises only after the push, so it moves in step with historyStack's
                // growth; a failed or empty load leaves both unchanged.
                this.activity.stackIndex = this.activity.stackIndex + 1;
                // parentBean is null when the level loaded has no tapped parent, so the check
                // skips marking in that case.
                if (this.parentBean != null) {
                    this.parentBean.isChecked = true;
                }
            } else if (this.activity.historyStack.size() == 0) {
                this.activity.listView.setEmptyView(this.activity.createLoadingView("暂无数据"));
            } else {
                this.activity.showToast("抱歉,该分类下暂无数据");
            }
        } else if (statusCode == 0) {
            if (this.activity.historyStack.size() == 0) {
                this.activity.listView.setEmptyView(this.activity.createLoadingView("暂无数据"));
            } else {
                this.activity.showToast("抱歉,该分类下暂无数据");
            }
        } else if (statusCode == -400 || statusCode == -100) {
            this.activity.showToast("网络连接异常");
        } else {
            this.activity.showToast("抱歉,服务器异常");
        }
    }
}
