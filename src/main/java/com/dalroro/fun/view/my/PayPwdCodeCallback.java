/*
 * Handles the reply to the payment-password verification-code request. On failure it shows the
 * server's error message, or a default message when that is empty.
 */
package com.dalroro.fun.view.my;

import com.dalroro.android.common.netv2.BaseHttpClient;
import com.dalroro.android.common.netv2.ResponseInfo;
import com.dalroro.android.common.netv2.ResultData;
import com.dalroro.android.common.utils.StringUtils;
import com.dalroro.fun.NetResultCallback;

class PayPwdCodeCallback implements NetResultCallback {
    final PayPwdActivity activity;

    PayPwdCodeCallback(PayPwdActivity payPwdActivity) {
        this.activity = payPwdActivity;
    }

    @Override
    public void onResult(BaseHttpClient baseHttpClient, ResponseInfo responseInfo, int statusCode, ResultData resultData, String errorMsg) {
        // Only a sent code enables the code field, starts the countdown and sets the tag on
        // sendCodeView to true.
        if (statusCode == 1) {
            this.activity.showToast("获取验证码成功");
            this.activity.sendCodeView.setTag(true);
            this.activity.codeEdit.setEnabled(true);
            this.activity.codeEdit.requestFocus();
            this.activity.startCountdown();
        } else {
            // A null or empty errorMsg falls back to the fixed failure text.
            this.activity.showToast(StringUtils.isEmpty(errorMsg) ? "获取验证码失败" : errorMsg);
        }
    }
}
