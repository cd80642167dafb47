/*
 * After each autofocus attempt, whether or not it succeeded, the activity's timeoutTask is posted
 * to its handler to run 1000 ms later.
 */
package com.dalroro.fun.view;

import android.hardware.Camera;

class BarcodeFocusCallback implements Camera.AutoFocusCallback {
	final BarcodeActivity	activity;
	BarcodeFocusCallback(final BarcodeActivity activity) {
		this.activity=activity;

	}
	@Override
	public void onAutoFocus(final boolean success, final Camera camera) {
		activity.handler.postDelayed(activity.timeoutTask, 1000);
	}
}
