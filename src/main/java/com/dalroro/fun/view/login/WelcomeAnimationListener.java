/*
 * Listens to the progress bar's fade-out. When it ends, an empty message 0 goes to the activity's
 * handler, which hides the bar and resets the progress state for the next load.
 */
package com.dalroro.fun.view.login;

import android.view.animation.Animation;

class WelcomeAnimationListener implements Animation.AnimationListener {

	final FisrtLoginWelcomeActivity activity;

	WelcomeAnimationListener(FisrtLoginWelcomeActivity activity) {
		this.activity = activity;
	}

 

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.handler.sendEmptyMessage(0) ; 
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

}
