/*
 * Handles the reset-password reply for VerifyActivity. netCode 1 with user data saves the uid and
 * session and finishes every open RegisterActivity, VerifyActivity and SetPasswordActivity.
 * netCode 0 sets result code 100 with the stored value under key1 and closes the screen. Other
 * codes show the server message or a default. Unlike the register reply, this one sends no
 * user_login_ok broadcast.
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
import com.dalroro.fun.utils.UserPreferences;
import com.dalroro.fun.view.my.SetPasswordActivity;

class VerifySetPasswordCallback implements NetResultCallback {

	/**
	 * Value given at construction; VerifyActivity.resetPassword passes the confirmed password, and
	 * on a wrong code it goes back under key1.
	 */
	private final String phone;

	final VerifyActivity activity;

	VerifySetPasswordCallback(VerifyActivity activity, String phone) {
		this.activity = activity;
		this.phone = phone;
	}

	@Override
	public void onResult(BaseHttpClient request,
			ResponseInfo response, int netCode, ResultData result,
			String errMsg) {
		
		if (netCode == 1) {
			UserBean bean = (UserBean) result.getData();
			// Success without user data returns early, with next enabled again.
			if (bean == null) {
				activity.showToast("设置新密码失败");
				activity.getView(R.id.next).setEnabled(true);
				return;
			}
			activity.showToast("设置新密码成功");
			
			UserPreferences.getInstance(activity.context).setUid(bean.getUid());
			UserPreferences.getInstance(activity.context).setSessionId(bean.getSessionKey());
			
			for(Activity activity2 : ((MyApplication)activity.getApplication()).activities){
				if(activity2==null){
					continue;
				}
				if(activity2 instanceof RegisterActivity ||  activity2 instanceof VerifyActivity
						||  activity2 instanceof SetPasswordActivity ){
					activity2.finish();
				}
			} 
		} else if (netCode == 0) {
			activity.showToast("验证码错误,请重新输入");
			Intent intent = new Intent() ;
			intent.putExtra("key1", phone) ;
			// The caller receives result code 100 and the key1 extra when this activity finishes.
			activity.setResult(100, intent) ;
			activity.finish() ;
		} else if (StringUtils.isEmpty(errMsg)) {
			activity.showToast("设置新密码失败");
		} else {
			activity.showToast(errMsg);
		}

		// Reached on every path except the early return, including after finish on a wrong code.
		activity.getView(R.id.next).setEnabled(true);

	}
}
