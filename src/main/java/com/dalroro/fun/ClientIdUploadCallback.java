/*
 * Listener for the device-token upload started by PushDemoReceiver. Only when the server answers
 * with code 1 is the push client id saved in UserPreferences. From then on uploadClientId skips
 * uploading, because it only sends while no id is saved. Errors and other codes save nothing, so
 * the next client-id broadcast tries the upload again.
 */
package com.dalroro.fun;

import android.content.Context;

import com.dalroro.android.common.netv2.BaseHttpClient;
import com.dalroro.android.common.netv2.RequestListener;
import com.dalroro.android.common.netv2.ResponseInfo;
import com.dalroro.android.common.netv2.ResultData;
import com.dalroro.fun.utils.UserPreferences;

class ClientIdUploadCallback implements RequestListener {
	final PushDemoReceiver receiver;
	private final Context context;
	private final String clientId;

	ClientIdUploadCallback(PushDemoReceiver receiver, Context context,
			String clientId) {
		this.receiver = receiver;
		this.context = context;
		this.clientId = clientId;
	}

	@Override
	public boolean onRequestStart(BaseHttpClient httpClient, ResponseInfo responseInfo) {
		return false;
	}

	@Override
	public void onResult(BaseHttpClient httpClient, ResponseInfo responseInfo, int code,
			ResultData result) {
		if (code == 1) {
			// 上传完成后保存ClientID
			UserPreferences.getInstance(context).setGetuiClientId(
					clientId);
		}
	}

	@Override
	public void onError(BaseHttpClient httpClient, ResponseInfo responseInfo, int code) {
		
	}
}
