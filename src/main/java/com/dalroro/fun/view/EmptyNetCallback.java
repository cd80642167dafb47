/*
 * Callback that ignores the response; UserInfoFragment uses it for the device-token request sent
 * at logout, where nothing is done with the result.
 */
package com.dalroro.fun.view;

import com.dalroro.android.common.netv2.BaseHttpClient;
import com.dalroro.android.common.netv2.ResponseInfo;
import com.dalroro.android.common.netv2.ResultData;
import com.dalroro.fun.RequestCallback;

class EmptyNetCallback implements RequestCallback {

	final UserInfoFragment owner;
	
	EmptyNetCallback(UserInfoFragment ow){
		owner = ow;
	}
	
	@Override
	public void onRequestDone(BaseHttpClient client, ResponseInfo info, int reqCode, ResultData jsonData, String text) {
	}
}
