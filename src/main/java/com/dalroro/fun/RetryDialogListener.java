/*
 * Listener for the network-error dialog: confirm sends message 0 to the start activity's handler,
 * which reruns initApp, and cancel closes the activity.
 */
package com.dalroro.fun;

import com.dalroro.android.common.widget.Dialog.DialogClickListener;

class RetryDialogListener implements DialogClickListener {
	final InitResultHandler owner;

	RetryDialogListener(InitResultHandler owner) {
		this.owner = owner;
	}

	@Override
	public void cancel() {
		owner.activity.finish();
	}

	@Override
	public void confirm() {
		owner.activity.handler.sendEmptyMessage(0);
	}
}
