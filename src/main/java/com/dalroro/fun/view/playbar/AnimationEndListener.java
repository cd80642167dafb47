/*
 * When the progress bar's fade-out ends, sends an empty message to the activity's progress
 * handler, which resets the progress state and hides the bar.
 */
package com.dalroro.fun.view.playbar;

import android.view.animation.Animation;

class AnimationEndListener implements Animation.AnimationListener{
	
	final PlayBarDetailActivity activity;
	
	AnimationEndListener(PlayBarDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		activity.progressHandler.sendEmptyMessage(0);
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
	}

	@Override
	public void onAnimationStart(Animation arg0) {
	}
}
