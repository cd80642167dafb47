/*
 * Submits the login form whenever the password field's keyboard action fires, whatever the action
 * id; returning false leaves the default handling in place.
 */
package com.dalroro.fun.view.login;

import android.view.KeyEvent;
import android.widget.TextView;

class LoginEditorActionListener implements TextView.OnEditorActionListener {

	final LoginActivity activity;

	LoginEditorActionListener(LoginActivity activity) {
		this.activity = activity;
	}

 	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		activity.attemptLogin();
		return false;
	}
};
