/*
 * Handles the server login that follows a WeChat authorization. It closes the progress dialog
 * opened by WeChatLoginListener, logs in through LoginActivity's shared handler when tag 1 carries
 * a user, and otherwise shows a toast.
 */
package com.dalroro.fun.view.login;

import com.dalroro.android.common.netv2.BaseHttpClient;
import com.dalroro.android.common.netv2.ResponseInfo;
import com.dalroro.android.common.netv2.ResultData;
import com.dalroro.android.common.utils.StringUtils;
import com.dalroro.fun.NetResultCallback;
import com.dalroro.fun.R;
import com.dalroro.fun.bean.UserBean;

class WeChatBindCallback implements NetResultCallback {

    final WeChatLoginListener parent;

    WeChatBindCallback(WeChatLoginListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(BaseHttpClient httpClient, ResponseInfo info, int tag, ResultData result, String errMsg) {
        parent.activity.dismissProgressDialog();
        if (tag == 1) {
            UserBean user = (UserBean) result.getData();
            if (user == null) {
                parent.activity.showToast("登录失败");
            } else {
                LoginActivity.handleLoginResult(parent.activity, user);
            }
        } else {
            // Tags -400 and -100 share one resource message. Any other failure uses the server
            // message, or a format-error resource when that message is empty.
            if (tag == -400 || tag == -100) {
                parent.activity.showToastRes(R.string.login_wx_err_verify);
            } else {
                if (StringUtils.isEmpty(errMsg)) {
                    errMsg = parent.activity.getString(R.string.login_wx_err_format);
                }
                parent.activity.showToast(errMsg);
            }
        }
    }
}
