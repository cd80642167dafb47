/*
 * Confirm handler for the not-enough-points dialog; it opens TaskActivity with the callback's
 * activity context, and cancel does nothing.
 */
package com.dalroro.fun.view.playbar;

import com.dalroro.android.common.widget.Dialog.DialogClickListener;
import com.dalroro.fun.utils.IntentHelper;
import com.dalroro.fun.view.task.TaskActivity;

class TaskDialogListener implements DialogClickListener{
	
	final ExchangeCallback callback;
	
	TaskDialogListener(ExchangeCallback callback){
		this.callback = callback;
	}

	@Override
	public void confirm() {
		IntentHelper.startActivity(callback.activity.context, TaskActivity.class);
	}

	@Override
	public void cancel() {
	}

}
