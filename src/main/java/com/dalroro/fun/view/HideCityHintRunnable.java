/*
 * Hides SetCityActivity's headerView, the overlay that LetterTouchListener fills with the touched
 * letter.
 */
package com.dalroro.fun.view;

import android.view.View;

class HideCityHintRunnable implements Runnable {
	final SetCityActivity	activity;
	HideCityHintRunnable(final SetCityActivity activity) {
		this.activity=activity;
	}
	@Override
	public void run() {
		activity.headerView.setVisibility(View.GONE);
	}
}
