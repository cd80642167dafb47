/*
 * A network result callback for the login screen that ignores every outcome; its body never reads
 * the response, the tag or the error text.
 */
package com.dalroro.fun.view.login;

import com.dalroro.android.common.netv2.BaseHttpClient;
import com.dalroro.android.common.netv2.ResponseInfo;
import com.dalroro.android.common.netv2.ResultData;
import com.dalroro.fun.NetResultCallback;

class EmptyLoginCallback implements NetResultCallback {

    final LoginActivity activity;

    EmptyLoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(BaseHttpClient httpClient, ResponseInfo info, int tag, ResultData result, String errMsg) {

    }
}
