/*
 * Handles one page of the points-exchange list that IntegralExchangeActivity requested. It stops
 * the pull-to-refresh spinner, then fills, appends to or empties the adapter, depending on the
 * result code and on whether the request was a load-more. When a load-more comes back empty or
 * fails, it steps activity.pageNumber back, so the next load-more asks for that same page again.
 */
package com.dalroro.fun.view.playbar;

import com.dalroro.android.common.netv2.BaseHttpClient;
import com.dalroro.android.common.netv2.ResponseInfo;
import com.dalroro.android.common.netv2.ResultData;
import com.dalroro.android.common.utils.StringUtils;
import com.dalroro.fun.NetResultCallback;
import com.dalroro.fun.bean.ShopBean;

import java.util.ArrayList;

class ListLoadCallback implements NetResultCallback{
	
	final IntegralExchangeActivity activity;
	
	ListLoadCallback(IntegralExchangeActivity activity,boolean loadMore){
		this.activity = activity;
		this.loadMore = loadMore;
	}

	/**
	 * True means append to the items already shown; false means replace them, as for a first page
	 * or a refresh.
	 */
	private final boolean loadMore;
	@Override
	public void onResult(BaseHttpClient client, ResponseInfo responseInfo,
			int resultCode, ResultData result, String message) {
		// Runs before any branch, so the spinner stops on every outcome, including errors.
		activity.listView.onRefreshComplete();
		if (resultCode == 1) {
			ArrayList<ShopBean> list = (ArrayList<ShopBean>) result.getData();
			if (!StringUtils.isEmptyList(list)) {
				// isLoading follows result.isSuccess() only when rows actually arrived.
				activity.isLoading = result.isSuccess();
				if(!loadMore)
					activity.adapter.clearItems();
				activity.adapter.addItems(list);
			} else if(loadMore) {
				activity.isLoading = false;
				// Undoes the increment made for this request: if page 3 came back empty,
				// pageNumber returns to 2.
				activity.pageNumber--;
				activity.showToast("暂无更多数据");
			} else {
				activity.adapter.clearItems();
				activity.listView
						.setEmptyView(activity.createLoadingView("暂无积分兑换数据"));
			}
		} else if(resultCode == 0){
			activity.isLoading = false;
			// Code 0 chooses by pageNumber rather than by loadMore. On page 1 the list is emptied
			// and the no-data view is shown.
			if(activity.pageNumber == 1){
				activity.adapter.clearItems();
				activity.listView.setEmptyView(activity.createLoadingView("暂无积分兑换数据"));
			}else{
				activity.pageNumber--;
				activity.showToast("暂无更多数据");
			}
			
		}  else {
			// Any other code: a failed load-more also rolls the page back before the error empty
			// view is set.
			if(loadMore)
				activity.pageNumber--;
			activity.listView
					.setEmptyView(activity.createLoadingView("抱歉,数据获取失败,可尝试下拉刷新"));
		}
		
	}

}
