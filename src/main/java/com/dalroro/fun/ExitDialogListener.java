/*
 * Listener for the init-failure dialog: confirm closes the start activity, and cancel does
 * nothing.
 */
package com.dalroro.fun;

import com.dalroro.android.common.widget.Dialog.DialogClickListener;

class ExitDialogListener implements DialogClickListener {
	ExitDialogListener(InitResultHandler owner) {
		this.owner = owner;
	}

	final InitResultHandler owner;

	@Override
	public void cancel() {

	}

	@Override
	public void confirm() {
		owner.activity.finish();
	}
}
