/*
 * Resets the web progress bar on any message. Shown progress goes back to 0, the step delay back
 * to 30 ms, the bar is emptied and hidden, and pending progressTask ticks are cancelled.
 */
package com.dalroro.fun.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class WebProgressHandler extends Handler {

	final WebviewActivity	activity;
	WebProgressHandler(final WebviewActivity activity) {
		this.activity=activity;
	}

	@Override
	public void handleMessage(final Message msg) {
		super.handleMessage(msg);
		activity.shownProgress = 0;
		activity.stepDelay = 30;
		activity.progressBar.setProgress(0);
		activity.progressBar.setVisibility(View.GONE);
		activity.handler.removeCallbacks(activity.progressTask);
	}
}
