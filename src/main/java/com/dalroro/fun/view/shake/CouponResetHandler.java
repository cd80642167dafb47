/*
 * Handler the coupon activity uses to post progress steps. Any message it receives, which is sent
 * when the fade animation ends, does the following: returns progressValue and progressDelay to
 * their start values, empties and hides the bar, removes pending progress steps, and passes the
 * submit button to VISIBLE.
 */
package com.dalroro.fun.view.shake;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dalroro.fun.R;

class CouponResetHandler extends Handler {

	final ReceiveCouponActivity activity ;

	CouponResetHandler(ReceiveCouponActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.progressValue = 0;
		activity.progressDelay = 30;
		activity.progressBar.setProgress(0);
		activity.progressBar.setVisibility(View.GONE);
		activity.handler.removeCallbacks(activity.progressTask);
		activity.VISIBLE(activity.getView(R.id.tv_submmit));
	}
}
