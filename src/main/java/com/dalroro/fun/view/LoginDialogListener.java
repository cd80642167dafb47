/*
 * Handles the play-bar login prompt. Confirming starts the login screen for a result with request
 * code 100, using the play-bar activity's context; cancel does nothing.
 */
package com.dalroro.fun.view;

import com.dalroro.android.common.widget.Dialog.DialogClickListener;
import com.dalroro.fun.utils.IntentHelper;
import com.dalroro.fun.view.login.LoginActivity;

class LoginDialogListener implements DialogClickListener {
	
	final PlayBarItemClickListener listener;

	LoginDialogListener(PlayBarItemClickListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void confirm() {
		IntentHelper.startActivityForResultWithExtra(listener.activity.context, LoginActivity.class, 100);
	}

	@Override
	public void cancel() {
		
	}
}
