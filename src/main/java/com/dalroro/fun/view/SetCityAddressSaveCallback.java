/*
 * Handles the server reply to saving the address picked in SetCityActivity. On result 1 it saves
 * city and district as the usual location, shows the success toast, stores the user JSON if a user
 * was given, and posts LoginFlowFinisher 200 ms later. Otherwise it shows the server message, or a
 * fixed text when the message is empty. The progress dialog is dismissed first either way.
 */
package com.dalroro.fun.view;

import android.os.Handler;

import com.dalroro.android.common.netv2.BaseHttpClient;
import com.dalroro.android.common.netv2.ResponseInfo;
import com.dalroro.android.common.netv2.ResultData;
import com.dalroro.android.common.utils.StringUtils;
import com.dalroro.fun.NetResultCallback;
import com.dalroro.fun.R;
import com.dalroro.fun.bean.UserBean;
import com.dalroro.fun.utils.UserPreferences;

class SetCityAddressSaveCallback implements NetResultCallback {
	final SetCityActivity	activity;
	private final UserBean	user;
	SetCityAddressSaveCallback(final SetCityActivity activity,final UserBean user) {
		this.activity=activity;
		this.user = user;
	}

	@Override
	public void onResult(final BaseHttpClient client, final ResponseInfo responseInfo, final int result, final ResultData resultData, final String message) {
		activity.dismissProgressDialog();
		if (result == 1) {
			// 保存最近城市和地区
			UserPreferences.getInstance(activity.context).setUsuallyCityAndDistrict(activity.city + "-" + activity.district);
			activity.showToast(activity.getResources().getString(R.string.set_location_success));
			if (user != null) {
				UserPreferences.getInstance(activity.context).setUserBeanJson(user.toJsonObject().toString());
			}
			new Handler().postDelayed(new LoginFlowFinisher(this), 200);
		} else {
			if (StringUtils.isEmpty(message)) {
				activity.showToast("提交失败");
			} else {
				activity.showToast(message);
			}
		}
	}

}
