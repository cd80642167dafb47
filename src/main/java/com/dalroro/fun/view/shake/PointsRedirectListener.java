/*
 * Listener for the dialog shown after an exchange returns -4. Its confirm action opens
 * TaskActivity from the callback's activity context; cancel does nothing.
 */
package com.dalroro.fun.view.shake;

import com.dalroro.android.common.widget.Dialog.DialogClickListener;
import com.dalroro.fun.utils.IntentHelper;
import com.dalroro.fun.view.task.TaskActivity;

class PointsRedirectListener implements DialogClickListener {

	final CouponExchangeCallback callback;

	PointsRedirectListener(CouponExchangeCallback callback) {
		this.callback = callback;
	}

	@Override
	public void cancel() {

	}

	@Override
	public void confirm() {
		IntentHelper.startActivity(callback.activity.context,TaskActivity.class);
	}
}
