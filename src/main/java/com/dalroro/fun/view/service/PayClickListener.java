/*
 * Checks and sends a points payment from the detail page. Without a stored uid the user is told to
 * log in, and LoginActivity is started with the value 100. Otherwise the integral_edit text is
 * parsed and must be above 0 and at most the user's integral before SellerRequest sends it for
 * dataId, with PayCallback handling the reply.
 */
package com.dalroro.fun.view.service;

import android.view.View;
import android.widget.EditText;

import com.dalroro.android.common.utils.StringUtils;
import com.dalroro.fun.R;
import com.dalroro.fun.api.SellerRequest;
import com.dalroro.fun.bean.UserBean;
import com.dalroro.fun.utils.IntentHelper;
import com.dalroro.fun.utils.UserPreferences;
import com.dalroro.fun.view.login.LoginActivity;

class PayClickListener
implements View.OnClickListener {
    
    PayClickListener(BusinessDetailActivity activity, UserBean user) {
        this.activity = activity;
        this.user = user;
    }
    
    @Override
    public void onClick(View v) {
        if (StringUtils.isEmpty(UserPreferences.getInstance(activity.context).getUid())) {
            activity.showToast("您还未登录,请先登录");
            IntentHelper.startActivityForResultWithExtra(activity.context, LoginActivity.class, 100);
        } else {
            final String amount = ((EditText)activity.getView(R.id.integral_edit)).getText().toString();
            if (StringUtils.isEmpty(amount)) {
                activity.showToast("请输入要支付的积分");
            } else {
                int points = Integer.parseInt(amount);
                if (points <= 0) {
                    activity.showToast("请输入大于0的积分");
                } else if (points > user.getIntegral()) {
                    // A payment equal to the balance passes; e.g. with 200 available, 200 is sent
                    // and 201 is rejected.
                    activity.showToast("你输入的积分已经超过了可用积分");
                } else {
                    final SellerRequest request = new SellerRequest(activity, new PayCallback(this, user, points));
                    request.requestIntegralPay(activity.dataId, points, "");
                }
            }
        }
    }
    
    final BusinessDetailActivity activity;
    private final UserBean user;
}
