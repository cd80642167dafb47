/*
 * Passes network request events to a fragment owner. On an error, unless the login screen is
 * already active, it lets the owner handle the status, clears the stored user info and opens the
 * login screen. On a result for its own request, it clears the owner's progress dialog and empty
 * view, then hands the result to the supplied callback.
 */
package com.dalroro.fun;

import com.dalroro.android.common.netv2.BaseHttpClient;
import com.dalroro.android.common.netv2.RequestListener;
import com.dalroro.android.common.netv2.ResponseInfo;
import com.dalroro.android.common.netv2.ResultData;
import com.dalroro.fun.utils.IntentHelper;
import com.dalroro.fun.utils.UserPreferences;
import com.dalroro.fun.view.login.LoginActivity;

class ApiCallback implements RequestListener {

	private final RequestCallback resultListener;
	private final int requestId;
	final BaseFragment owner;

	ApiCallback(BaseFragment owner, int requestId, RequestCallback resultListener) {
		this.owner = owner;
		this.requestId = requestId;
		this.resultListener = resultListener;
	}

	@Override
	public boolean onRequestStart(BaseHttpClient request, ResponseInfo info) {
		return false;
	}

	@Override
	public void onError(BaseHttpClient request, ResponseInfo info, int status) {
		// When the login screen is already active nothing happens, so repeated errors do not open
		// it again or clear the user info a second time.
		if (!LoginActivity.isActive()) {
			owner.handleLoginError(status);
			UserPreferences.getInstance(owner.context).clearUserInfo();
			IntentHelper.startActivity(owner.context, LoginActivity.class);
		}
	}

	@Override
	public void onResult(BaseHttpClient request, ResponseInfo info, int status, ResultData result) {
		// Only responses whose info status code equals the requestId given at construction are
		// handled; any other response is ignored, and the dialog and empty view are left as they
		// are.
		if (info.getStatusCode() == requestId) {
			owner.dismissProgressDialog();
			owner.hideEmptyViewDefault();
			
			// With no callback, the owner's handleNetError is skipped as well, so no error is
			// reported for this request.
			if (resultListener != null) {
				owner.handleNetError(status, result);
				resultListener.onRequestDone(request, info, status, result, result.getErrorMsg());
			}
		}
	}
}
