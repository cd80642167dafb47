/*
 * Handles the server reply to saving a county. On result 1 it saves city and county as the usual
 * location, shows a success toast, stores the user JSON if a user was given, and runs
 * CountyFinishRunnable 200 ms later. Otherwise it shows the server message, or a fixed failure
 * text when the message is empty. The progress dialog is dismissed first in both cases.
 */
package com.dalroro.fun.view;

import android.os.Handler;

import com.dalroro.android.common.netv2.BaseHttpClient;
import com.dalroro.android.common.netv2.ResponseInfo;
import com.dalroro.android.common.netv2.ResultData;
import com.dalroro.android.common.utils.StringUtils;
import com.dalroro.fun.NetResultCallback;
import com.dalroro.fun.R;
import com.dalroro.fun.bean.CityOrJobBean;
import com.dalroro.fun.bean.UserBean;
import com.dalroro.fun.utils.UserPreferences;

class CountySaveCallback implements NetResultCallback {
	final SetCountyActivity		activity;
	private final CityOrJobBean	area;
	private final UserBean		user;
	CountySaveCallback(final SetCountyActivity activity,final CityOrJobBean bean,final UserBean user) {
		this.activity=activity;
		area = bean;
		this.user = user;
	}

	@Override
	public void onResult(final BaseHttpClient client, final ResponseInfo responseInfo, final int result, final ResultData resultData, final String message) {
		activity.dismissProgressDialog();
		if (result == 1) {
			// 保存最近城市和地区
			UserPreferences.getInstance(activity.context).setUsuallyCityAndDistrict(activity.city.name + "-" + area.name);
			activity.showToast(activity.getResources().getString(R.string.set_location_success));
			if (user != null) {
				UserPreferences.getInstance(activity.context).setUserBeanJson(user.toJsonObject().toString());
			}
			// new Handler() binds to the calling thread's looper, so this callback must run on a
			// looper thread such as the main thread, or the constructor throws.
			new Handler().postDelayed(new CountyFinishRunnable(this, area), 200);
		} else {
			if (StringUtils.isEmpty(message)) {
				activity.showToast("提交失败");
			} else {
				activity.showToast(message);
			}
		}
	}

}
