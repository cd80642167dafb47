/*
 * Handles the result of asking again for a verification code. Success starts the verify screen's
 * countdown and shows a toast; failure shows a reason and re-enables the resend button.
 */
package com.dalroro.fun.view.login;

import com.dalroro.android.common.netv2.BaseHttpClient;
import com.dalroro.android.common.netv2.ResponseInfo;
import com.dalroro.android.common.netv2.ResultData;
import com.dalroro.android.common.utils.StringUtils;
import com.dalroro.fun.NetResultCallback;

class ResendCodeCallback implements NetResultCallback {

    final VerifyActivity activity;

    ResendCodeCallback(VerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(BaseHttpClient httpClient, ResponseInfo info, int tag, ResultData result, String errMsg) {
        if (tag == 1) {
            activity.startCountdown();
            activity.showToast("获取验证码成功");
        } else {
            if (StringUtils.isEmpty(errMsg)) {
                activity.showToast("获取验证码失败");
            } else {
                activity.showToast(errMsg);
            }
            // After success the button stays in whatever state the countdown sets. Only a failure
            // re-enables it here, so the user can retry at once.
            activity.resendButton.setEnabled(true);
        }
    }
}
