package com.dalroro.fun.view.my;

import java.util.ArrayList;

import com.dalroro.android.common.netv2.BaseHttpClient;
import com.dalroro.android.common.netv2.ResponseInfo;
import com.dalroro.android.common.netv2.ResultData;
import com.dalroro.android.common.utils.StringUtils;
import com.dalroro.fun.NetResultCallback;

/**
 * Fills the card list. append true adds the next page; false replaces the list.
 */
class CardDataCallback implements NetResultCallback {

	final CardActivity activity;
	CardDataCallback(CardActivity activity, boolean append) {
		this.activity = activity;
		this.append = append;
	}
	
	private final boolean append;

	@SuppressWarnings("unchecked")
	@Override
	public void onResult(BaseHttpClient client, ResponseInfo info, int statusCode, ResultData result, String errorMsg) {
		// This runs first, so the indicator stops on every outcome.
		activity.listView.onRefreshComplete();
        if (statusCode == 1) {
            ArrayList<?> beans = (ArrayList<?>) result.getData();
            if (!StringUtils.isEmpty(beans)) {
                // isLoading gates further pull-up loads. An empty page leaves it unchanged.
                activity.isLoading = result.isSuccess();
                if (!append) {
            		activity.adapter.clearItems();
                }
                activity.adapter.addItems(beans);
            } else {
                // An empty first page clears the old cards so the empty view shows. An empty next
                // page keeps them and steps the page number back, so the next pull-up asks again.
                if (!append) {
                    activity.adapter.clearItems();
                } else {
                    activity.pageNumber--;
                }
                activity.listView.setEmptyView(activity.createLoadingView("暂无卡包数据"));
            }
        } else if(statusCode == 0){
        	if (!append) {
        		activity.adapter.clearItems();
        	} else {
        		activity.pageNumber--;
        	}
        	activity.listView.setEmptyView(activity.createLoadingView("暂无卡包数据"));
        } else {
        	// A failed next page steps the page number back, so the next pull-up asks for it again.
        	if (append) {
        		activity.pageNumber--;
        	}
        	activity.listView.setEmptyView(activity.createLoadingView("抱歉,卡包数据获取失败,可尝试下拉刷新"));
        }
	}

}
