/*
 * Applies the account-list response to AccountBindActivity. It first stops the pull indicator. On
 * status 1 with non-empty data it records the success flag in isLoading and hands the items to the
 * adapter. Empty data, status 0 and any other status only install an empty view carrying a
 * message.
 */
package com.dalroro.fun.view.my;

import java.util.ArrayList;

import com.dalroro.android.common.netv2.BaseHttpClient;
import com.dalroro.android.common.netv2.ResponseInfo;
import com.dalroro.android.common.netv2.ResultData;
import com.dalroro.android.common.utils.StringUtils;
import com.dalroro.fun.NetResultCallback;

/**
 * Fills the account list. append true adds the items; false replaces them.
 */
class AccountBindDataCallback implements NetResultCallback {

	final AccountBindActivity activity;
	AccountBindDataCallback(AccountBindActivity activity, boolean append) {
		this.activity = activity;
		this.append = append;
	}
	private final boolean append;

    @SuppressWarnings("unchecked")
    @Override
	public void onResult(BaseHttpClient client, ResponseInfo info, int statusCode, ResultData result, String errorMsg) {
        // Called before branching, so the indicator stops whether the load worked or failed.
        activity.getListView().onRefreshComplete();
        if (statusCode == 1) {
            ArrayList<?> beans = (ArrayList<?>) result.getData();
            if (!StringUtils.isEmpty(beans)) {
                // Only set when data arrived, so an empty or failed response leaves isLoading at
                // its previous value.
                activity.isLoading = result.isSuccess();
                if (!append) {
                	activity.getAdapter().clearItems();
                }
                activity.getAdapter().addItems(beans);
            } else {
            	// Empty data on status 1 is handled like status 0: the adapter keeps any old items
            	// and only the empty view is replaced.
            	activity.getListView().setEmptyView(activity.createLoadingView("暂无数据"));
            }
        } else if(statusCode == 0){
        	activity.getListView().setEmptyView(activity.createLoadingView("暂无数据"));
        } else {
        	activity.getListView().setEmptyView(activity.createLoadingView("抱歉,数据获取失败,可尝试下拉刷新"));
        }
    }

}
