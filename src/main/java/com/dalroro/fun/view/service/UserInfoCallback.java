/*
 * Handles the user-info response for the detail page. For code 1 with a non-null user, it shows
 * the user's points via showIntegral, then stores the pay-password flag and the user as JSON in
 * UserPreferences. Any other code, or a null user, changes nothing.
 */
package com.dalroro.fun.view.service;

import com.dalroro.android.common.netv2.BaseHttpClient;
import com.dalroro.android.common.netv2.ResponseInfo;
import com.dalroro.android.common.netv2.ResultData;
import com.dalroro.fun.NetResultCallback;
import com.dalroro.fun.bean.UserBean;
import com.dalroro.fun.utils.UserPreferences;

class UserInfoCallback
implements NetResultCallback {
    
    UserInfoCallback(BusinessDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onResult(BaseHttpClient client, ResponseInfo info, int code, ResultData result, String uuid) {
        if (code == 1) {
            final UserBean data = (UserBean) result.getData();
            if (data != null) {
                BusinessDetailActivity.showIntegral(activity, data);
                if (data != null) {
                    UserPreferences.getInstance(activity.context).setHasPayPassword(data.isHaspayPassword());
                    UserPreferences.getInstance(activity.context).setUserBeanJson(data.toJsonObject().toString());
                }
            }
        }
    }
    
    final BusinessDetailActivity activity;
}
