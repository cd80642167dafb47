/*
 * Reacts to size changes of the login layout: a drop in height, as when the soft keyboard opens,
 * posts a LoginScrollRunnable to run on a later turn of the message loop. Growth is ignored.
 */
package com.dalroro.fun.view.login;

import android.os.Handler;

import com.dalroro.fun.widget.KeyBoradLineaLayout;

class LoginResizeListener implements
		KeyBoradLineaLayout.OnResizeListener {

	final LoginActivity activity;

	LoginResizeListener(LoginActivity activity) {
		 this.activity = activity ;
	}


	@Override
	public void OnResize(int w, int h, int oldw, int oldh) {

		if (h < oldh) {
			new Handler().post(new LoginScrollRunnable(this));
		}
	}
};
