/*
 * Turns the reply to an account bind or unbind request into a toast on the AccountBindActivity it
 * holds. On success it also passes the AuthBean carried in the reply's headers to
 * AccountBindActivity.toggleStatus. For every result code, a non-empty tips text from the server
 * is shown as is. Only an empty tips falls back to a string resource or the fixed failure text.
 */
package com.dalroro.fun.view.my;

import android.text.TextUtils;

import com.dalroro.android.common.netv2.BaseHttpClient;
import com.dalroro.android.common.netv2.ResponseInfo;
import com.dalroro.android.common.netv2.ResultData;
import com.dalroro.fun.NetResultCallback;
import com.dalroro.fun.R;
import com.dalroro.fun.bean.AuthBean;

/**
 * Handles both bind and unbind replies, told apart by status code: 52 for bind and 54 for unbind.
 * Any other status code shows nothing.
 */
class AccountBindCallback implements NetResultCallback {
	final AccountBindActivity activity;

	AccountBindCallback(AccountBindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(BaseHttpClient client, ResponseInfo info, int resultCode, ResultData resultObj, String tips) {

		if(info.getStatusCode() == 52){
			if (resultCode == 1) {
				if (TextUtils.isEmpty(tips)) {
					tips = activity.getString(R.string.alias_bind_success);
				}
				// The bean is read from the response headers under the key "authBean", and the
				// cast expects that entry to be an AuthBean.
				AuthBean bean = (AuthBean) (info.getHeaders()).get("authBean");
				AccountBindActivity.toggleStatus(activity, bean);
			} else if (resultCode == 0) {
				if (TextUtils.isEmpty(tips)) {
					tips = activity.getString(R.string.alias_bind_fail);
				}
			} else {
				if (TextUtils.isEmpty(tips)) {
					tips = "请求失败";
				}
			}
			activity.showToast(tips);

		}else if(info.getStatusCode() == 54){
			if (resultCode == 1) {
				if (TextUtils.isEmpty(tips)) {
					tips = activity.getString(R.string.alias_unbind_success);
				}
				AuthBean bean = (AuthBean) (info.getHeaders()).get("authBean");
				AccountBindActivity.toggleStatus(activity, bean);
			} else if (resultCode == 0) {
				if (TextUtils.isEmpty(tips)) {
					tips = activity.getString(R.string.alias_unbind_fail);
				}
			}else if (resultCode == -2) {
				if (TextUtils.isEmpty(tips)) {
					tips = activity.getString(R.string.alias_unbind_fail_last);
				}
			}else {
				if (TextUtils.isEmpty(tips)) {
					tips = "请求失败";
				}
			}
			activity.showToast(tips);
		}
	
	}
}
