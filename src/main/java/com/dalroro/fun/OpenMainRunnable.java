/*
 * Delayed task posted by enterMain. It opens the main screen, closes the start activity and sets
 * the same shrink and slide-down transition as the immediate path.
 */
package com.dalroro.fun;

import com.dalroro.fun.utils.IntentHelper;
import com.dalroro.fun.view.MainActivity;

class OpenMainRunnable implements Runnable {

	OpenMainRunnable(AppStartActivity activity) {
		super();
		this.activity = activity;
	}
	final AppStartActivity activity;
	@Override
	public void run() {
		IntentHelper.startActivity(activity.context, MainActivity.class);
		activity.finish();
		activity.overridePendingTransition(R.anim.shrink_center, R.anim.translate_down_out);

	}

}
