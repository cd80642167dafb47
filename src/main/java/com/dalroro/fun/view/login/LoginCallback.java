/*
 * Turns the login request's result into UI feedback. Tag 1 with a user hands off to the login
 * screen's shared login handling, which WeChatBindCallback also uses; every other outcome shows a
 * toast.
 */
package com.dalroro.fun.view.login;

import com.dalroro.android.common.netv2.BaseHttpClient;
import com.dalroro.android.common.netv2.ResponseInfo;
import com.dalroro.android.common.netv2.ResultData;
import com.dalroro.android.common.utils.StringUtils;
import com.dalroro.fun.NetResultCallback;
import com.dalroro.fun.bean.UserBean;

class LoginCallback implements NetResultCallback {

    final LoginActivity activity;

    LoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(BaseHttpClient httpClient, ResponseInfo info, int tag, ResultData result, String errMsg) {
        if (tag == 1) {
            UserBean user = (UserBean) result.getData();
            // Tag 1 can still carry no user data, and that case is treated as a failed login.
            if (user == null) {
                activity.showToast("登录失败");
            } else {
                activity.handleLoginResult(activity, user);
            }
        } else {
            // A message from the server takes priority. Only when it is empty does the tag pick
            // the text: 0 means bad credentials, 2 means the account is suspended, and anything
            // else gets a generic message.
            if (StringUtils.isEmpty(errMsg)) {
                if (tag == 0) {
                    activity.showToast("登录失败,用户名或密码错误");
                } else if (tag == 2) {
                    activity.showToast("抱歉,账号因停用等其他原因无法登录");
                } else {
                    activity.showToast("登录失败");
                }
            } else {
                activity.showToast(errMsg);
            }
        }
    }
}
