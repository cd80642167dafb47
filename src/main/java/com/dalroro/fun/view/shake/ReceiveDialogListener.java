/*
 * Button handler bound to one shake result: confirm passes that ShakeBean to
 * ShakeActivity.grabRedPacket, and cancel does nothing.
 */
package com.dalroro.fun.view.shake;

import com.dalroro.android.common.widget.Dialog.DialogClickListener;
import com.dalroro.fun.bean.ShakeBean;

class ReceiveDialogListener implements DialogClickListener {

	final ShakeActivity activity;
	/**
	 * The result to claim, fixed when the dialog is built.
	 */
	private final ShakeBean bean;

	ReceiveDialogListener(ShakeActivity activity, ShakeBean bean) {
		this.activity = activity;
		this.bean = bean;
	}

	@Override
	public void cancel() {

	}

	@Override
	public void confirm() {
		activity.grabRedPacket(bean);
	}
}
