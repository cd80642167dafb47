/*
 * Continues a city save once the user has been fetched. On result 1 with non-null data it keeps
 * the user, saves the pay-password flag and the user JSON, writes city and district into the
 * address and calls submitCity. Any other result, or null data, shows a failure toast. The
 * progress dialog is dismissed in every case.
 */
package com.dalroro.fun.view;

import com.dalroro.android.common.netv2.BaseHttpClient;
import com.dalroro.android.common.netv2.ResponseInfo;
import com.dalroro.android.common.netv2.ResultData;
import com.dalroro.fun.NetResultCallback;
import com.dalroro.fun.bean.AddressBean;
import com.dalroro.fun.bean.UserBean;
import com.dalroro.fun.utils.UserPreferences;

class SetCityUserResultCallback implements NetResultCallback {
	final SetCityActivity	activity;
	SetCityUserResultCallback(final SetCityActivity activity) {
		this.activity=activity;
	}
	@Override
	public void onResult(final BaseHttpClient client, final ResponseInfo responseInfo, final int result, final ResultData resultData, final String message) {
		activity.dismissProgressDialog();
		if (result == 1 && resultData.getData() != null) {
			activity.user = (UserBean) resultData.getData();
			if (activity.user != null) {
				UserPreferences.getInstance(activity.context).setHasPayPassword(activity.user.isHaspayPassword());
				UserPreferences.getInstance(activity.context).setUserBeanJson(activity.user.toJsonObject().toString());
			}
			// The address object is reused if present, and only city and area change.
			AddressBean bean = null;
			if (activity.user.getAddress() == null) {
				bean = new AddressBean();
			} else {
				bean = activity.user.getAddress();
			}
			bean.city = activity.city;
			bean.area = activity.district;
			activity.user.setAddress(bean);
			// The user JSON was saved before the address change, so the stored JSON still holds
			// the fetched address, while submitCity receives the updated one.
			activity.submitCity(activity.user);
		} else {
			activity.showToast("获取用户信息失败~");
		}
	}
}
