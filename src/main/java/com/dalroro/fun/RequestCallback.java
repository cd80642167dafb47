/*
 * Callback for a finished request, carrying the client, the response info, the response code, the
 * parsed result data and an error string.
 */
package com.dalroro.fun;

import com.dalroro.android.common.netv2.BaseHttpClient;
import com.dalroro.android.common.netv2.ResponseInfo;
import com.dalroro.android.common.netv2.ResultData;

public interface RequestCallback {
	public abstract void onRequestDone(BaseHttpClient httpClient,
			ResponseInfo rspInfo, int respCode, ResultData response, String err);
}
