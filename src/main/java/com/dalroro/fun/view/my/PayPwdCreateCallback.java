/*
 * Handles the server reply to creating or resetting the payment password. On success it records
 * that the user now has a payment password and closes the screen with a toast. The toast text
 * depends on which mode the hint shows.
 */
package com.dalroro.fun.view.my;

import com.dalroro.android.common.netv2.BaseHttpClient;
import com.dalroro.android.common.netv2.ResponseInfo;
import com.dalroro.android.common.netv2.ResultData;
import com.dalroro.android.common.utils.StringUtils;
import com.dalroro.fun.NetResultCallback;
import com.dalroro.fun.R;
import com.dalroro.fun.utils.UserPreferences;

class PayPwdCreateCallback implements NetResultCallback {
    final PayPwdActivity activity;

    PayPwdCreateCallback(PayPwdActivity payPwdActivity) {
        this.activity = payPwdActivity;
    }

    @Override
    public void onResult(BaseHttpClient baseHttpClient, ResponseInfo responseInfo, int statusCode, ResultData resultData, String errorMsg) {
        if (statusCode == 1) {
            UserPreferences.getInstance(this.activity.context).setHasPayPassword(true);
            // The reset and create cases are told apart by comparing hintView's current text with
            // the reset-title string resource.
            if (this.activity.hintView.getText().toString().equals(this.activity.getString(R.string.title_reset_pzf_pwd))) {
                this.activity.showToastThenFinish("重置支付密码成功");
            } else {
                this.activity.showToastThenFinish("创建成功");
            }
        } else if (!StringUtils.isEmpty(errorMsg)) {
            this.activity.showToast(errorMsg);
        } else if (statusCode == 0) {
            this.activity.showToast("验证码输入错误");
        }
    }
}
