/*
 * Handles the answer to CompleteInformationActivity's profile submit. On success it closes
 * screens, stores the submitted user, updates the usual city and district, and refreshes the home
 * screen's user info. On failure it only shows a toast.
 */
package com.dalroro.fun.view.my;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalroro.android.common.netv2.BaseHttpClient;
import com.dalroro.android.common.netv2.ResponseInfo;
import com.dalroro.android.common.netv2.ResultData;
import com.dalroro.android.common.utils.StringUtils;
import com.dalroro.fun.MyApplication;
import com.dalroro.fun.NetResultCallback;
import com.dalroro.fun.bean.UserBean;
import com.dalroro.fun.utils.UserPreferences;
import com.dalroro.fun.view.HomeFragment;
import com.dalroro.fun.view.login.LoginActivity;
import com.dalroro.fun.view.login.RegisterActivity;
import com.dalroro.fun.view.login.VerifyActivity;

import java.util.List;

class SubmitInfoCallback implements NetResultCallback{


	private final UserBean userBean;
	
	final CompleteInformationActivity activity;
	
	SubmitInfoCallback(CompleteInformationActivity activity,UserBean bean){
		this.activity = activity;
		this.userBean = bean;
	}
	

	@Override
	public void onResult(BaseHttpClient client, ResponseInfo responseInfo,
			int resultCode, ResultData result, String message) {
		if(resultCode == 1){
			// entryType 1 finishes any open LoginActivity, RegisterActivity, SetPasswordActivity
			// or VerifyActivity, then this screen; other entry types show a toast and finish only
			// this screen.
			if(activity.entryType == 1){
				activity.showToast("完善信息成功");
				MyApplication application = (MyApplication)activity.getApplication();
				List<Activity> activities = application.activities;
				for(Activity needFinish : activities){
					// Null entries in the application's activity list are skipped.
					if(needFinish != null){
						if(needFinish instanceof LoginActivity ||
								needFinish instanceof RegisterActivity ||
								needFinish instanceof SetPasswordActivity ||
								needFinish instanceof VerifyActivity){
							needFinish.finish();
						}
					}
				}
				activity.finish();
			}else{
				activity.showToastThenFinish("修改成功");
			}
			if(userBean != null){
				// Saved as the bean's JSON string; a null bean leaves the stored user untouched.
				UserPreferences.getInstance(activity.context).setUserBeanJson(userBean.toJsonObject().toString());
			}
			//修改首页信息
			String area = UserPreferences.getInstance(activity.context)
					.getUsuallyDistrict();
			// Compared against the stored district before it is overwritten below, so the home
			// screen is updated only on a real change.
			if(!TextUtils.isEmpty(activity.area) && !activity.area.equals(area)){
				HomeFragment.getInstance((Bundle) null).setLocation(activity.area, activity.city);
			}
			// Both values must be non-empty before either is stored, so the city and district stay
			// paired.
			if(!TextUtils.isEmpty(activity.area) && !TextUtils.isEmpty(activity.city)){
				UserPreferences.getInstance(activity.context).setUsuallyCity(activity.city);
				UserPreferences.getInstance(activity.context).setUsuallyDistrict(activity.area);
			}
			HomeFragment.getInstance((Bundle) null).loadUserInfo();
		}else{
			// The server message is preferred; an empty one falls back to 提交失败.
			if(StringUtils.isEmpty(message)){
				activity.showToast("提交失败");
			}else{
				activity.showToast(message);
			}
		}
	}

}
