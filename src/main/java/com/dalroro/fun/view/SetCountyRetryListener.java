/*
 * Retry action for SetCountyActivity: each retry reloads the county list through loadCounties.
 */
package com.dalroro.fun.view;

import com.dalroro.fun.RetryCallback;

class SetCountyRetryListener implements RetryCallback {
	final SetCountyActivity	activity;
	SetCountyRetryListener(final SetCountyActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onRetry() {
		activity.loadCounties();
	}
}
