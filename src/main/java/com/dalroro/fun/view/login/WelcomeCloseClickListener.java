/*
 * Closes the welcome page when the close view is tapped, with the slide-top-to-bottom exit that
 * the back key also uses.
 */
package com.dalroro.fun.view.login;

import android.view.View;

import com.dalroro.fun.R;

class WelcomeCloseClickListener implements View.OnClickListener {

	final FisrtLoginWelcomeActivity activity;

	WelcomeCloseClickListener(FisrtLoginWelcomeActivity activity) {
		this.activity = activity;
	}

 	@Override
	public void onClick(View v) {

		activity.finish() ;
		activity.overridePendingTransition(0, R.anim.slide_top_to_bottom);
	}
};
