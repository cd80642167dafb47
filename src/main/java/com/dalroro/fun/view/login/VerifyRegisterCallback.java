/*
 * Handles the register reply for VerifyActivity. netCode 1 with user data saves the uid and
 * session and may open the welcome page. It then finishes every open LoginActivity,
 * RegisterActivity and VerifyActivity in the application's list and broadcasts user_login_ok.
 * netCode 0 means a wrong code, and other codes show the server message or a default. The next
 * button is enabled again on every path.
 */
package com.dalroro.fun.view.login;

import android.app.Activity;
import android.content.Intent;

import com.dalroro.android.common.netv2.BaseHttpClient;
import com.dalroro.android.common.netv2.ResponseInfo;
import com.dalroro.android.common.netv2.ResultData;
import com.dalroro.android.common.utils.StringUtils;
import com.dalroro.fun.MyApplication;
import com.dalroro.fun.NetResultCallback;
import com.dalroro.fun.R;
import com.dalroro.fun.bean.UserBean;
import com.dalroro.fun.utils.IntentHelper;
import com.dalroro.fun.utils.UserPreferences;

class VerifyRegisterCallback implements NetResultCallback {

	final VerifyActivity activity;

	VerifyRegisterCallback(VerifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(BaseHttpClient request,
			ResponseInfo response, int netCode, ResultData result,
			String errMsg) {

		if (netCode == 1) {
			UserBean bean = (UserBean) result.getData();
			// Success without user data counts as failure and returns early, with next enabled
			// again.
			if (bean == null) {
				activity.showToast("注册失败");
				activity.getView(R.id.next).setEnabled(true);
				return;
			}
			
			UserPreferences.getInstance(activity.context).setUid(bean.getUid());
			UserPreferences.getInstance(activity.context).setSessionId(bean.getSessionKey());
			activity.showToast("注册成功");
			
			if(bean.getIsShowWelc()){
				// Started before the loop below finishes the login screens, this one included.
				IntentHelper.startActivity(activity.context,FisrtLoginWelcomeActivity.class);
				activity.overridePendingTransition(R.anim.bottom_in, 0);
			}
				
			for(Activity activity2 : ((MyApplication)activity.getApplication()).activities){
				// Null entries in the application's list are skipped.
				if(activity2==null){
					continue;
				}
				if(activity2 instanceof LoginActivity ||  activity2 instanceof RegisterActivity
						||  activity2 instanceof VerifyActivity ){
					activity2.finish();
				}
			}
			activity.sendBroadcast(new Intent("user_login_ok"));
			
		} else if (netCode == 0) {
			activity.showToast("验证码错误,请重新输入");
		} else if (StringUtils.isEmpty(errMsg)) {
			activity.showToast("设置密码失败");
		} else {
			activity.showToast(errMsg);
		}

		activity.getView(R.id.next).setEnabled(true);

	}
}
