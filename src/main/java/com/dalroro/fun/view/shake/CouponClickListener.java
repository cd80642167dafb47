/*
 * Handles the submit button. A coupon costing zero points or less is exchanged at once. A paid one
 * first shows a dialog warning that points will be deducted, and that dialog's confirm path calls
 * the same exchangeCoupon.
 */
package com.dalroro.fun.view.shake;

import android.view.View;

import com.dalroro.android.common.widget.Dialog;

class CouponClickListener implements View.OnClickListener {

	final ReceiveCouponActivity activity ;

	CouponClickListener(ReceiveCouponActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.pointsCost <= 0) {
			activity.exchangeCoupon();
		} else {
			String txt = "兑换领取会扣除相应积分,确定兑换吗?";
			Dialog.showSelectDialog(activity.context, txt, new CouponExchangeConfirmListener(this));
		}
	}
	

}
