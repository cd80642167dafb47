/*
 * Handles the user-info response for CompleteInformationActivity. On status 1 it keeps and shows
 * the returned UserBean, and caches its pay-password flag and JSON form in UserPreferences. Any
 * other status asks the activity to show null.
 */
package com.dalroro.fun.view.my;

import com.dalroro.android.common.netv2.BaseHttpClient;
import com.dalroro.android.common.netv2.ResponseInfo;
import com.dalroro.android.common.netv2.ResultData;
import com.dalroro.fun.NetResultCallback;
import com.dalroro.fun.bean.UserBean;
import com.dalroro.fun.utils.UserPreferences;

class CompleteInfoCallback implements NetResultCallback {

	final CompleteInformationActivity activity;
	CompleteInfoCallback(CompleteInformationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(BaseHttpClient client, ResponseInfo info, int statusCode, ResultData result, String errorMsg) {
		// Dismissed before branching, so the progress dialog closes on every status.
		activity.dismissProgressDialog();
        if (statusCode == 1) {
        	UserBean bean = (UserBean)result.getData();
            // Kept so that saving sends the fetched user's other fields. Called even when bean is
            // null. Only a non-null bean is written to preferences.
            activity.userBean = bean;
            activity.showUserInfo(bean);
            if(bean != null) {
            	UserPreferences.getInstance(activity.context).setHasPayPassword(bean.isHaspayPassword());
            	UserPreferences.getInstance(activity.context).setUserBeanJson(bean.toJsonObject().toString());
            }
        } else {
        	// Non-1 statuses leave activity.userBean and the stored preferences untouched.
        	activity.showUserInfo(null);
        }

	}

}
