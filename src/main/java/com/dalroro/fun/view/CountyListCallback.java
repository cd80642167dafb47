/*
 * Fills SetCountyActivity's county adapter from the county list reply. A non-empty list on success
 * replaces the adapter's rows and hides the loading layout. An empty list, a failure code or a
 * network code each show their own text through showCountiesError. The error and request-start
 * hooks do nothing.
 */
package com.dalroro.fun.view;

import com.dalroro.android.common.netv2.BaseHttpClient;
import com.dalroro.android.common.netv2.RequestListener;
import com.dalroro.android.common.netv2.ResponseInfo;
import com.dalroro.android.common.netv2.ResultData;
import com.dalroro.android.common.utils.StringUtils;
import com.dalroro.fun.bean.CityOrJobBean;

import java.util.ArrayList;

class CountyListCallback implements RequestListener {
	final SetCountyActivity	activity;
	CountyListCallback(final SetCountyActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onError(final BaseHttpClient client, final ResponseInfo responseInfo, final int result) {
	}

	@Override
	public boolean onRequestStart(final BaseHttpClient client, final ResponseInfo responseInfo) {
		return false;
	}

	@Override
	public void onResult(final BaseHttpClient client, final ResponseInfo responseInfo, final int result, final ResultData resultData) {
		// Code 1 is the only success. Codes -400 and -100 get the network text, and any other code
		// gets the load-failure text.
		if (result != -400 && result != -100) {
			if (result == 1) {
				final ArrayList<CityOrJobBean> countyList = (ArrayList<CityOrJobBean>) resultData.getData();
				if (!StringUtils.isEmpty(countyList)) {
					// Clearing before adding means a later load replaces the earlier rows instead
					// of appending to them.
					activity.countyAdapter.clearItems();
					activity.countyAdapter.addItems(countyList);
					// The loading layout is hidden only when there is data; otherwise
					// showCountiesError shows the given text.
					activity.GONE(activity.loadingLayout);
				} else {
					activity.showCountiesError("暂无数据~");
				}
			} else {
				activity.showCountiesError("数据加载失败~");
			}
		} else {
			activity.showCountiesError("网络异常~");
		}
	}
}
