/*
 * Any editor action on the attached field moves focus to newPwdInput; returning true marks the
 * action as consumed, so the default handling is skipped.
 */
package com.dalroro.fun.view.my;

import android.view.KeyEvent;
import android.widget.TextView;

class OldPwdFocusListener implements TextView.OnEditorActionListener {

	final ChangeLoginPwdActivity activity;
	OldPwdFocusListener(ChangeLoginPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		activity.newPwdInput.requestFocus();
        return true;
	}

 }
