package com.dalroro.fun.view.my;

import com.dalroro.android.common.netv2.BaseHttpClient;
import com.dalroro.android.common.netv2.ResponseInfo;
import com.dalroro.android.common.netv2.ResultData;
import com.dalroro.fun.NetResultCallback;

class PayPwdCodeCallback implements NetResultCallback {
    final PayPwdActivity activity;

    PayPwdCodeCallback(PayPwdActivity payPwdActivity) {
        this.activity = payPwdActivity;
    }

    @Override
    public void onResult(BaseHttpClient baseHttpClient, ResponseInfo responseInfo, int i, ResultData resultData, String str) {
        // This runs for every result code: the code field is enabled and the countdown starts
        // whatever i is. The tag on sendCodeView is set to true.
        this.activity.showToast("获取验证码成功");
        this.activity.sendCodeView.setTag(true);
        this.activity.codeEdit.setEnabled(true);
        this.activity.codeEdit.requestFocus();
        this.activity.startCountdown();
    }
}
