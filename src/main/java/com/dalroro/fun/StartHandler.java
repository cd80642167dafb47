/*
 * Handler on the looper of the thread that builds it. It reruns initApp for any message it
 * receives, which is how the retry dialog restarts initialisation.
 */
package com.dalroro.fun;

import android.os.Handler;
import android.os.Message;

class StartHandler extends Handler {

	StartHandler(AppStartActivity activity) {
		super();
		this.activity = activity;
	}

	final AppStartActivity activity;

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.initApp();
	}

}
