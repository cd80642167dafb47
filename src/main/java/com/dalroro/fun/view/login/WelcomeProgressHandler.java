/*
 * Runs once the fade-out ends. It puts the progress state back to its start values: bar at 0 and
 * hidden, shown value 0, 30 ms delay. It also drops any pending tick, so the next page load starts
 * from an empty bar. msg.what is not checked.
 */
package com.dalroro.fun.view.login;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class WelcomeProgressHandler extends Handler {

	final FisrtLoginWelcomeActivity activity ;

	WelcomeProgressHandler(FisrtLoginWelcomeActivity activity) {
		this.activity = activity ;
	}

 	@Override
	public void handleMessage(Message msg) {

		super.handleMessage(msg);
		activity.displayedProgress = 0 ;
		activity.progressDelay = 30 ;
		activity.progressBar.setProgress(0);
		activity.progressBar.setVisibility(View.GONE);
		activity.handler.removeCallbacks(activity.progressRunnable);
	
		
	}
}
