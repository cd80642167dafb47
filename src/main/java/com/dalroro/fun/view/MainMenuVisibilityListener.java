/*
 * Mirrors a watched view's visibility onto the main activity's bottom bar. When the view is
 * visible, the bar is shown at half opacity; otherwise the bar is set to GONE.
 */
package com.dalroro.fun.view;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

class MainMenuVisibilityListener implements ViewConsumer {
	
	final MainActivity activity;

	MainMenuVisibilityListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void attachView(View view) {
		if(view.getVisibility() == View.VISIBLE){
			ViewHelper.setAlpha(activity.bottomBar, 0.5f);
			activity.bottomBar.setVisibility(View.VISIBLE);
		}
		else{
			activity.bottomBar.setVisibility(View.GONE);
		}
	}
}
