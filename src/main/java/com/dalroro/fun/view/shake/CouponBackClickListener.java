/*
 * Handles the title bar's close button. It steps back in the coupon page's web history when there
 * is history and the activity was not opened with needBack set; otherwise it finishes the
 * activity.
 */
package com.dalroro.fun.view.shake;

import android.view.View;

class CouponBackClickListener implements View.OnClickListener {

	final ReceiveCouponActivity activity ;

	CouponBackClickListener(ReceiveCouponActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.webView.canGoBack() && !activity.needBack) {
			activity.webView.goBack();
		} else {
			activity.finish();
		}
	}
}
