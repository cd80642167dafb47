/*
 * Receives the QQ authorisation result used to bind an account; cancel and error only show toasts.
 * On completion the JSON is mapped to a QQBean, which is recorded on activity.qqBind. A progress
 * dialog then opens and a bind-third request goes out with its openid, its access token and the
 * row's accountType. The reply goes to activity.apiCallback.
 */
package com.dalroro.fun.view.my;

import com.dalroro.auth.bean.QQBean;
import com.dalroro.android.common.utils.JsonUtils;
import com.dalroro.android.common.utils.Logger;
import com.dalroro.fun.R;
import com.dalroro.fun.bean.AuthBean;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class QqLoginListener implements IUiListener {

	final AccountBindActivity activity;
	QqLoginListener(AccountBindActivity activity, AuthBean bean) {
		this.activity = activity;
		this.bean = bean;
	}
	
	private final AuthBean bean;
	
	@Override
	public void onCancel() {
		activity.showToastRes(R.string.auth_cancel);
	}

	@Override
	public void onComplete(Object obj) {
		// A result that is not a JSONObject is ignored: no toast and no request.
		if(obj instanceof JSONObject) {
			JSONObject jsonObject = (JSONObject)obj;
			QQBean qqBean = null;
	        try {
	        	qqBean = (QQBean) JsonUtils.fromJson(jsonObject,QQBean.class);
	        } catch(Exception e) {
	        	Logger.error("LoginActivity", "qqBindLogin",e);
	        }
	        if(qqBean != null) {
	        	activity.qqBind.setLoginComplete(qqBean);	    		
	    		activity.showProgressDialogRes(R.string.qq_auth_tips );
	    		activity.newNetRequest(activity.apiCallback, 52)
	    		.requestBindThird(qqBean.openid, qqBean.access_token, bean.accountType, bean);
	        } else {
	        	activity.showToastRes(R.string.auth_fail);
	        }
		}
	}

	@Override
	public void onError(UiError error) {
		activity.showToastRes(R.string.auth_fail);
	}

}
