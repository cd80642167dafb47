/*
 * Any editor action on the attached field calls ChangeLoginPwdActivity.submit and returns true,
 * marking the action as consumed so the default handling is skipped.
 */
package com.dalroro.fun.view.my;

import android.view.KeyEvent;
import android.widget.TextView;

class SubmitEditorListener implements TextView.OnEditorActionListener{

	final ChangeLoginPwdActivity activity;
	SubmitEditorListener(ChangeLoginPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		activity.submit();
		return true;
	}

}
