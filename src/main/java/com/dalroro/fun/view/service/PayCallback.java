/*
 * Reports the outcome of a points payment that PayClickListener sends. A loading dialog shows
 * while the request runs and closes when the result arrives; anything more happens only when the
 * response status code equals 26. On code 1 the paid points are deducted from the shared UserBean
 * and the amount field is reset; other codes pick a toast, while onError does nothing.
 */
package com.dalroro.fun.view.service;

import android.widget.EditText;

import com.dalroro.android.common.netv2.BaseHttpClient;
import com.dalroro.android.common.netv2.RequestListener;
import com.dalroro.android.common.netv2.ResponseInfo;
import com.dalroro.android.common.netv2.ResultData;
import com.dalroro.android.common.utils.StringUtils;
import com.dalroro.fun.R;
import com.dalroro.fun.bean.UserBean;

class PayCallback
implements RequestListener {
    
    PayCallback(PayClickListener listener, UserBean user, int points) {
        this.owner = listener;
        this.user = user;
        this.points = points;
    }
    
    @Override
    public boolean onRequestStart(BaseHttpClient client, ResponseInfo info) {
        owner.activity.showProgressDialogRes(R.string.progress_loading_data);
        return false;
    }

    @Override
    public void onResult(BaseHttpClient client, ResponseInfo info, int code, ResultData result) {
        owner.activity.dismissProgressDialog();
        // Any other status code closes the dialog and shows nothing further.
        if(info.getStatusCode() == 26) {
            if (code == 1) {
                BusinessDetailActivity.setResultPending();
                owner.activity.showToast("成功支付");
                // Deducts locally instead of refetching; e.g. 500 available and 120 paid leaves
                // 380, which the hint then shows.
                user.setIntegral(user.getIntegral() - points);
                final EditText amountView = (EditText)owner.activity.getView(R.id.integral_edit);
                amountView.setHint("可用积分" + user.getIntegral());
                amountView.setText("");
                owner.activity.hideKeyboard();
            } else if (code != -400 && code != -100) {
                // the server message takes precedence over the local ones
                if (StringUtils.isEmpty(result.getErrorMsg())) {
                    if (code == -1) {
                        owner.activity.showToast("支付密码不正确");
                    } else if (code == 0) {
                        owner.activity.showToast("该服务不存在或已停用");
                    } else if (code == 2) {
                        owner.activity.showToast("抱歉,您支付的积分不足");
                    } else {
                        owner.activity.showToast("支付失败");
                    }
                } else {
                    owner.activity.showToast(result.getErrorMsg());
                }
            } else {
                // Codes -400 and -100 both get the network failure message.
                owner.activity.showToast("网络链接失败,请检测后重试");
            }
        }
    }

    @Override
    public void onError(BaseHttpClient client, ResponseInfo info, int code) {
    }
    
    final PayClickListener owner;
    /**
     * This is the same UserBean that PayClickListener checks, so the deduction above limits the
     * next payment.
     */
    private final UserBean user;
    private final int points;
}
