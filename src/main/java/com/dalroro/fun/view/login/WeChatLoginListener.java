/*
 * Receives the outcome of a WeChat authorization on the login screen. A non-null bean opens a
 * progress dialog and sends its openid and access token to the server, with WeChatBindCallback
 * handling the reply; a null bean, a cancel or an error each show a toast instead.
 */
package com.dalroro.fun.view.login;

import com.dalroro.auth.bean.WXBean;
import com.dalroro.auth.bind.WXBind.OnLoginResult;
import com.dalroro.fun.R;

class WeChatLoginListener implements OnLoginResult {

    final LoginActivity activity;

    WeChatLoginListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnComplete(WXBean wBean) {
        if (wBean != null) {
            activity.showProgressDialogRes(R.string.loading);
            activity.newNetRequest(new WeChatBindCallback(this), 51).requestOpenLogin(wBean.openid, wBean.access_token, 2);
        } else {
            activity.showToastRes(R.string.login_wx_err_forbid);
        }
    }

    @Override
    public void onCancel() {
        activity.showToast("取消微信登录");

    }

    @Override
    public void onError() {
        activity.showToast("微信授权失败");
    }
}
