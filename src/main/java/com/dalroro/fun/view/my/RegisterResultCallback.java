/*
 * Handles the registration response for SetPasswordActivity. On success with a user it saves the
 * session, may open the first-login welcome screen, and finishes every tracked login, register and
 * verify activity before this one. A rejected code sends value back to the caller. Other failures
 * only show a toast.
 */
package com.dalroro.fun.view.my;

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
import com.dalroro.fun.view.login.FisrtLoginWelcomeActivity;
import com.dalroro.fun.view.login.LoginActivity;
import com.dalroro.fun.view.login.RegisterActivity;
import com.dalroro.fun.view.login.VerifyActivity;

class RegisterResultCallback implements NetResultCallback {

    /**
     * Passed back unchanged as extra key1, and only when the status is 0.
     */
    private final String value;
    final SetPasswordActivity activity;

    RegisterResultCallback(SetPasswordActivity activity,String value) {
        this.activity = activity;
        this.value=value;
    }

    @Override
    public void onResult(BaseHttpClient client, ResponseInfo info, int statusCode, ResultData result,
            String errorMsg) {
        // Status 1 is success and 0 is a rejected verification code. Any other status is a failure
        // whose text, if any, arrives in errorMsg.
        if (statusCode == 1) {

            UserBean bean = (UserBean) result.getData();

            // Status 1 without a user is handled as a failure: nothing is stored, only a toast is
            // shown, and the screen stays open.
            if (bean != null) {

                // The uid and session key are stored before the welcome screen is started.
                UserPreferences.getInstance(activity.context).setUid(bean.getUid());
                UserPreferences.getInstance(activity.context).setSessionId(bean.getSessionKey());
                activity.showToast("注册成功");

                if (bean.getIsShowWelc()) { // 首次登录欢迎页
                	
                	IntentHelper.startActivity(activity.context, FisrtLoginWelcomeActivity.class);
                	// The welcome screen slides in from the right, with no exit animation for this
                	// screen.
                	activity.overridePendingTransition(R.anim.activity_slide_right_in,0);

                }

                // finish the login, register and verify activities
                for (Activity needFinish : ((MyApplication) activity.getApplication()).activities) {
                    // Null entries in the application's activities list are skipped; only the
                    // three listed types are finished.
                    if (needFinish != null && (needFinish instanceof LoginActivity
                            || needFinish instanceof RegisterActivity || needFinish instanceof VerifyActivity)) {
                        needFinish.finish();
                    }
                }

            	// This screen finishes after the loop whether or not the welcome screen was
            	// started, since SetPasswordActivity is not one of the types the loop checks.
            	activity.finish();
            } else {
                activity.showToast("注册失败");
            }

        } else if (statusCode==0){
        	
            activity.showToast("验证码错误,请重新输入");
            Intent intent2 =new Intent();
            intent2.putExtra("key1", value);           
            // Result code 100 with extra key1 holding value is what the caller receives on a
            // rejected code; the screen then closes.
            activity.setResult(100,intent2);
            activity.finish();

        } else{
        	if (StringUtils.isEmpty(errorMsg)) {
                activity.showToast("设置密码失败");
            } else {
                // A non-empty errorMsg is shown as the toast text itself.
                activity.showToast(errorMsg);
            }
        }
    }

}
