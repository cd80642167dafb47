/*
 * Handles the register screen's send-code request. The progress dialog is closed first on every
 * outcome. Success opens the verify screen with the entered phone and two of the screen's flags;
 * failure shows a reason.
 */
package com.dalroro.fun.view.login;

import android.os.Bundle;

import com.dalroro.android.common.netv2.BaseHttpClient;
import com.dalroro.android.common.netv2.ResponseInfo;
import com.dalroro.android.common.netv2.ResultData;
import com.dalroro.android.common.utils.StringUtils;
import com.dalroro.fun.NetResultCallback;
import com.dalroro.fun.utils.IntentHelper;

class SendCodeCallback implements NetResultCallback {

    final RegisterActivity activity;

    SendCodeCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(BaseHttpClient httpClient, ResponseInfo info, int tag, ResultData result, String errMsg) {
        activity.dismissProgressDialog();
        if (tag == 1) {
            activity.showToast("获取验证码成功");
            // The phone text is read again here, when the result arrives, not when the request was
            // sent. key2 carries resetMode and key3 carries skipEnabled.
            Bundle bundle = new Bundle();
            bundle.putString("key1", activity.phoneInput.getText().toString());
            bundle.putBoolean("key2", activity.resetMode);
            bundle.putBoolean("key3", activity.skipEnabled);
            IntentHelper.startActivityWithBundle(activity.context, VerifyActivity.class, bundle);
        } else {
            if (StringUtils.isEmpty(errMsg)) {
                // With no server message, tag 0 means the number was not found; every other
                // failing tag gets a generic message.
                if (tag == 0) {
                    activity.showToast("输入的手机号不存在");
                } else {
                    activity.showToast("获取验证码失败");
                }
            } else {
                activity.showToast(errMsg);
            }
        }
    }
}
