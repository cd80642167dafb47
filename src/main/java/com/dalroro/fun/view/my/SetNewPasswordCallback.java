/*
 * Handles the set-new-password response for SetPasswordActivity. Status 1 shows the success toast.
 * With a user it then stores the uid and session key and finishes the tracked register, verify and
 * set-password activities. Status 0 returns value to the caller and closes this screen.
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
import com.dalroro.fun.bean.UserBean;
import com.dalroro.fun.utils.UserPreferences;
import com.dalroro.fun.view.login.RegisterActivity;
import com.dalroro.fun.view.login.VerifyActivity;

class SetNewPasswordCallback implements NetResultCallback {

    private final String value;
    final SetPasswordActivity activity;

    SetNewPasswordCallback(SetPasswordActivity activity,String value) {
        this.activity = activity;
        this.value=value;
    }

    @Override
    public void onResult(BaseHttpClient client, ResponseInfo info, int statusCode, ResultData result,
            String errorMsg) {

        if (statusCode == 1) {

            // Shown before the null check, so a null user produces the success toast followed by
            // the failure toast.
            activity.showToast("设置新密码成功");

            UserBean bean = (UserBean) result.getData();

            // With a null user nothing is stored and no screen is closed.
            if (bean != null) {

                UserPreferences.getInstance(activity.context).setUid(bean.getUid());
                UserPreferences.getInstance(activity.context).setSessionId(bean.getSessionKey());

                // finish the register, verify and set-password activities
                for (Activity needFinish : ((MyApplication) activity.getApplication()).activities) {
                    // No separate activity.finish() follows, so this screen closes only if it
                    // appears in the tracked list.
                    if (needFinish != null && (needFinish instanceof RegisterActivity
                            || needFinish instanceof VerifyActivity || needFinish instanceof SetPasswordActivity)) {
                        needFinish.finish();
                    }
                }
            } else {
                activity.showToast("设置新密码失败");
            }

        } else if (statusCode==0){
        	
            activity.showToast("验证码错误,请重新输入");
            
            Intent intent2 =new Intent();            
            intent2.putExtra("key1", value);           
            // The same return contract as RegisterResultCallback: result code 100 with extra key1
            // carrying value.
            activity.setResult(100,intent2);
            activity.finish();

        } else{
        	// An empty errorMsg falls back to a generic message; otherwise errorMsg is the toast text.
        	if (StringUtils.isEmpty(errorMsg)) {
                activity.showToast("设置新密码失败");
            } else {
                activity.showToast(errorMsg);
            }
        }
    }

}
