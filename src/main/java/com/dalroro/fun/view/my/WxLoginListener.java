/*
 * Receives the WeChat authorisation result used to bind an account. A non-null WXBean opens the
 * progress dialog and sends the same bind-third request as the QQ path, with its openid, its
 * access token and the row's accountType. A null bean, a cancel or an error only shows a toast.
 */
package com.dalroro.fun.view.my;

import com.dalroro.auth.bean.WXBean;
import com.dalroro.auth.bind.WXBind;
import com.dalroro.fun.R;
import com.dalroro.fun.bean.AuthBean;

class WxLoginListener implements WXBind.OnLoginResult {

	final AccountBindActivity activity;
	WxLoginListener(AccountBindActivity activity, AuthBean bean) {
		this.activity = activity;
		this.bean = bean;
	}
	
	private final AuthBean bean;
	
	@Override
	public void OnComplete(WXBean wxBean) {
		if(wxBean != null) {
			activity.showProgressDialogRes(R.string.qq_auth_tips);
			activity.newNetRequest(activity.apiCallback, 52)
	    		.requestBindThird(wxBean.openid, wxBean.access_token, bean.accountType, bean);
		} else {
			activity.showToastRes(R.string.auth_fail);
		}
	}

	@Override
	public void onCancel() {
		activity.showToastRes(R.string.auth_cancel);
	}

	@Override
	public void onError() {
		activity.showToastRes(R.string.auth_fail);
	}

}
