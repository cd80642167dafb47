/*
 * Continues a county save after HomeFragment had no cached user. On result 1 it keeps the fetched
 * user and, if that user is non-null, saves the pay-password flag and the user JSON. It then calls
 * submitCounty with the area kept from the dialog. Any other result shows a failure toast.
 */
package com.dalroro.fun.view;

import com.dalroro.android.common.netv2.BaseHttpClient;
import com.dalroro.android.common.netv2.ResponseInfo;
import com.dalroro.android.common.netv2.ResultData;
import com.dalroro.fun.NetResultCallback;
import com.dalroro.fun.bean.CityOrJobBean;
import com.dalroro.fun.bean.UserBean;
import com.dalroro.fun.utils.UserPreferences;

class CountyUserResultCallback implements NetResultCallback {
	final SetCountyActivity		activity;
	private final CityOrJobBean	area;
	CountyUserResultCallback(final SetCountyActivity activity,final CityOrJobBean area) {
		this.activity=activity;
		this.area = area;
	}
	@Override
	public void onResult(final BaseHttpClient client, final ResponseInfo responseInfo, final int result, final ResultData resultData, final String message) {
		activity.dismissProgressDialog();
		if (result == 1) {
			activity.user = (UserBean) resultData.getData();
			if (activity.user != null) {
				UserPreferences.getInstance(activity.context).setHasPayPassword(activity.user.isHaspayPassword());
				UserPreferences.getInstance(activity.context).setUserBeanJson(activity.user.toJsonObject().toString());
			}
			// submitCounty is called even when the fetched data was null. Unlike
			// SetCityUserResultCallback, no city or area is written into the address here.
			activity.submitCounty(activity.user, area);
		} else {
			activity.showToast("获取用户信息失败~");
		}
	}
}
