/*
 * Scrolls the login form to its bottom and puts focus on the phone field, reaching the activity
 * through the listener's field; one run is posted per shrink of the layout.
 */
package com.dalroro.fun.view.login;

import android.widget.ScrollView;

import com.dalroro.fun.R;

class LoginScrollRunnable implements Runnable {
	final LoginResizeListener listener ;

	LoginScrollRunnable(LoginResizeListener listener) {
		this.listener = listener ;
	}

	@Override
	public void run() {
		((ScrollView) listener.activity.findViewById(R.id.scrollView)).fullScroll(ScrollView.FOCUS_DOWN);
		listener.activity.phoneInput.requestFocus();
		listener.activity.phoneInput.requestFocusFromTouch();
		listener.activity.phoneInput.setFocusable(true);
	}
}
