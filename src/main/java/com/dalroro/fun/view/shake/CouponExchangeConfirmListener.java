/*
 * Answers the points-deduction confirmation dialog. Confirming runs exchangeCoupon on the activity
 * held by the click listener; cancelling does nothing.
 */
package com.dalroro.fun.view.shake;

import com.dalroro.android.common.widget.Dialog.DialogClickListener;

class CouponExchangeConfirmListener implements DialogClickListener {

	final CouponClickListener listener;

	CouponExchangeConfirmListener(CouponClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void cancel() {

	}

	@Override
	public void confirm() {
		listener.activity.exchangeCoupon();
	}
}
