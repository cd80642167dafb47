/*
 * Retry action for SetCityActivity: each retry reloads the city list through loadCities.
 */
package com.dalroro.fun.view;

import com.dalroro.fun.RetryCallback;

class SetCityRetryListener implements RetryCallback {
	final SetCityActivity	activity;
	SetCityRetryListener(final SetCityActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onRetry() {
		activity.loadCities();
	}
}
