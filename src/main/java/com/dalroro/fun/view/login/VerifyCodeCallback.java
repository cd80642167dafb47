/*
 * Handles the code-verification result. Success broadcasts the verified phone to the account
 * binding screen and finishes the open register and verify screens; failure picks a toast by tag.
 * The next button is re-enabled at the end in both cases, so a failed attempt can be retried.
 */
package com.dalroro.fun.view.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.dalroro.android.common.netv2.BaseHttpClient;
import com.dalroro.android.common.netv2.ResponseInfo;
import com.dalroro.android.common.netv2.ResultData;
import com.dalroro.android.common.utils.StringUtils;
import com.dalroro.fun.MyApplication;
import com.dalroro.fun.NetResultCallback;
import com.dalroro.fun.R;
import com.dalroro.fun.view.my.AccountBindActivity;

class VerifyCodeCallback implements NetResultCallback {

    final VerifyActivity activity;

    VerifyCodeCallback(VerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(BaseHttpClient httpClient, ResponseInfo info, int tag, ResultData result, String errMsg) {
        if (tag == 1) {
            // The action string is AccountBindActivity's simple class name, which matches the
            // IntentFilter that activity registers in initViews.
            Intent intent = new Intent(AccountBindActivity.class.getSimpleName());
            intent.putExtra("key1", activity.phone);
            activity.sendBroadcast(intent);

            MyApplication application = (MyApplication) activity.getApplication();
            // Walks the application's list of tracked activities, skipping null entries, and
            // finishes every register or verify screen it finds.
            for (Activity a : application.activities) {
                if (a != null && (a instanceof RegisterActivity || a instanceof VerifyActivity)) {
                    a.finish();
                }
            }

        } else {
            if (tag == -400 || tag == -100) {
                activity.showToastRes(R.string.very_err_exception);
            } else {
                // Tag 0 takes its text from the result body rather than from errMsg, and falls
                // back to an expired-code message when that text is empty.
                if (tag == 0) {
                    String msg = result.getErrorMsg();
                    if (TextUtils.isEmpty(msg)) {
                        msg = "验证码已过期";
                    }
                    activity.showToast(msg);
                } else {
                    if (StringUtils.isEmpty(errMsg)) {
                        errMsg = activity.getString(R.string.very_err_format);
                    }
                    activity.showToast(errMsg);
                }
            }
        }
        activity.getView(R.id.next).setEnabled(true);
    }

}
