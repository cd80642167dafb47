/*
 * Any message resets the load bar: progress back to 0, step delay back to 30 ms, bar hidden, and
 * pending progress runnables removed so the bar stops stepping.
 */
package com.dalroro.fun.view.playbar;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ProgressHandler extends Handler {
	
	final PlayBarDetailActivity activity;
	
	ProgressHandler(PlayBarDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.progress = 0;
		activity.progressDelay = 30;
		activity.progressBar.setProgress(0);
		activity.progressBar.setVisibility(View.GONE);
		activity.progressHandler.removeCallbacks(activity.progressRunnable);
	}
}
