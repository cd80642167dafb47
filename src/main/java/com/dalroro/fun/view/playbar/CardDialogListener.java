/*
 * Confirm handler for the dialog shown after a successful exchange; it opens CardActivity with the
 * context of the activity held by the exchange callback, and cancel does nothing.
 */
package com.dalroro.fun.view.playbar;

import com.dalroro.android.common.widget.Dialog.DialogClickListener;
import com.dalroro.fun.utils.IntentHelper;
import com.dalroro.fun.view.my.CardActivity;

class CardDialogListener implements DialogClickListener{
	
	final ExchangeCallback callback;
	
	CardDialogListener(ExchangeCallback callback){
		this.callback = callback;
	}

	@Override
	public void confirm() {
		IntentHelper.startActivity(callback.activity.context, CardActivity.class);
	}

	@Override
	public void cancel() {
	}

}
