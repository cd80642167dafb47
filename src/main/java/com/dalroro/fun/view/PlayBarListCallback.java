/*
 * Applies one page of PlayBarActivity's list to its pull-to-refresh view. The refresh indicator is
 * ended first. On result 1 with data, hasMore takes resultData.isSuccess() and the items are
 * added. An empty page or result 0 ends paging and shows a no-data view, and any other code shows
 * a failure view.
 */
package com.dalroro.fun.view;

import com.dalroro.android.common.netv2.BaseHttpClient;
import com.dalroro.android.common.netv2.ResponseInfo;
import com.dalroro.android.common.netv2.ResultData;
import com.dalroro.android.common.utils.StringUtils;
import com.dalroro.fun.NetResultCallback;

import java.util.ArrayList;

class PlayBarListCallback implements NetResultCallback {
	final 	PlayBarActivity	activity;
	private final boolean isRefresh;
	PlayBarListCallback(final PlayBarActivity activity,final boolean isRefresh) {
		this.activity=activity;
		this.isRefresh = isRefresh;
	}
	@Override
	public void onResult(final BaseHttpClient client, final ResponseInfo responseInfo, final int result,
			final ResultData resultData, final String message) {
		activity.listView.onRefreshComplete();
		if (result == 1) {
			final ArrayList data = (ArrayList) resultData.getData();
			if (!StringUtils.isEmpty(data)) {
				activity.hasMore = resultData.isSuccess();
				// Rows are cleared only when isRefresh is false. With isRefresh true, the new page
				// is appended to the existing rows.
				if (!isRefresh) {
					activity.adapter.clearItems();
				}
				activity.adapter.addItems(data);
			}else {
				// An empty page ends the list, so a pull-up now says there is no more.
				activity.hasMore = false;
				activity.listView.setEmptyView(activity.createErrorView("暂无数据"));
			}
		}else if(result ==0) {
			activity.hasMore = false;
			activity.listView.setEmptyView(activity.createErrorView("暂无数据"));
		}else //程序异常、网络异常
			activity.listView.setEmptyView(activity.createErrorView("抱歉,数据获取失败,可尝试下拉刷新"));
	}
}
