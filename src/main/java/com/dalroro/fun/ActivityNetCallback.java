/*
 * Routes a SellerRequest's network outcome back into a BaseActivity. BaseActivity.newNetRequest
 * creates it with a requestCode and an optional NetResultCallback. A result counts only when the
 * response's status code equals that requestCode. The activity then clears its progress dialog and
 * error layout, rewrites known error codes into readable messages, and passes everything to the
 * callback. An error instead shows a login toast, clears the stored user, and opens LoginActivity.
 */
package com.dalroro.fun;

import android.os.Bundle;

import com.dalroro.android.common.netv2.BaseHttpClient;
import com.dalroro.android.common.netv2.RequestListener;
import com.dalroro.android.common.netv2.ResponseInfo;
import com.dalroro.android.common.netv2.ResultData;
import com.dalroro.fun.utils.IntentHelper;
import com.dalroro.fun.utils.UserPreferences;
import com.dalroro.fun.view.HomeFragment;
import com.dalroro.fun.view.login.LoginActivity;

/** Bridges network callbacks back to the activity. */
class ActivityNetCallback implements RequestListener {

    final BaseActivity activity;
    private final int requestCode;
    private final NetResultCallback callback;

    ActivityNetCallback(BaseActivity activity, int requestCode, NetResultCallback callback) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.callback = callback;
    }

    @Override
    public boolean onRequestStart(BaseHttpClient client, ResponseInfo responseInfo) {
        return false;
    }

    @Override
    public void onResult(BaseHttpClient client, ResponseInfo responseInfo, int statusCode, ResultData result) {
        // A result whose ResponseInfo status code differs from requestCode is dropped entirely,
        // and the progress dialog stays up.
        if (responseInfo.getStatusCode() == requestCode) {
            activity.dismissProgressDialog();
            activity.hideEmptyView();
            if (callback != null) {
                // handleNetError runs first, so the getErrorMsg() passed on below already holds
                // the rewritten text, for example the network-error message for status -100.
                activity.handleNetError(statusCode, result);
                callback.onResult(client, responseInfo, statusCode, result, result.getErrorMsg());
            }
        }
    }

    @Override
    public void onError(BaseHttpClient client, ResponseInfo responseInfo, int statusCode) {
        // Does nothing at all while LoginActivity.isActive() returns true, so the toast, logout
        // and navigation below happen only when it returns false.
        if (!LoginActivity.isActive()) {
            activity.handleLoginError(statusCode);
            HomeFragment.getInstance((Bundle) null).setCityChanged(false);
            // Stored user info is cleared before LoginActivity is started.
            UserPreferences.getInstance(activity.context).clearUserInfo();
            IntentHelper.startActivity(activity.context, LoginActivity.class);
        }
    }
}
