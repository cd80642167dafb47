/*
 * Receives a request's outcome from ActivityNetCallback. errorMsg is the result's message after
 * handleNetError has rewritten it.
 */
package com.dalroro.fun;

import com.dalroro.android.common.netv2.BaseHttpClient;
import com.dalroro.android.common.netv2.ResponseInfo;
import com.dalroro.android.common.netv2.ResultData;

public interface NetResultCallback {
    public void onResult(BaseHttpClient client, ResponseInfo responseInfo, int statusCode, ResultData result, String errorMsg);
}
