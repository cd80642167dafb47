/*
 * Receives the server's reply to the exchange started by exchangeCoupon and always re-enables the
 * submit button that the call disabled. A return code of 1 is the success branch: it shows a 领取成功
 * toast, sets result code 100 and finishes. A code of -4 shows the server message in a two-button
 * dialog handled by PointsRedirectListener. Any other code only toasts the message.
 */
package com.dalroro.fun.view.shake;

import com.dalroro.android.common.netv2.BaseHttpClient;
import com.dalroro.android.common.netv2.ResponseInfo;
import com.dalroro.android.common.netv2.ResultData;
import com.dalroro.android.common.widget.Dialog;
import com.dalroro.fun.NetResultCallback;
import com.dalroro.fun.R;

class CouponExchangeCallback implements NetResultCallback {

	final ReceiveCouponActivity activity;

	CouponExchangeCallback(ReceiveCouponActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(BaseHttpClient request, ResponseInfo info,
			int retCode, ResultData data, String retMsg) {
		activity.getView(R.id.tv_submmit).setEnabled(true);
		if (retCode == 1) {
			activity.showToast("领取成功");
			activity.setResult(100);
			activity.finish();
		} else if (retCode == -4) {
			Dialog.showSelectDialogCustomButtonName(activity.context
					, retMsg, "知道了", "先赚积分", new PointsRedirectListener(this));
		} else {
			activity.showToast(retMsg);
		}
	}
}
