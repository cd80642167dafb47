package com.dalroro.fun.view;

/**
 * Simulated progress: moves one step per tick towards loadCount, which the chrome client sets.
 */
class WebProgressRunnable implements Runnable {
	final WebviewActivity	activity;
	WebProgressRunnable(final WebviewActivity activity) {
		this.activity=activity;
	}
	@Override
	public void run() {
		// Fades the bar only when the simulated value and the real load have both reached 100.
		if (activity.elapsedSeconds == activity.loadCount && activity.elapsedSeconds == 100) {
			activity.progressBar.setAnimation(activity.fadeAnimation);
			activity.progressBar.startAnimation(activity.fadeAnimation);
		} else {
			// If the value has caught up with a loadCount below 100, no tick is re-posted. Ticking
			// resumes only from a page event.
			if (activity.elapsedSeconds != activity.loadCount) {
				if (activity.elapsedSeconds > 100) {
					// Clamps an overshoot, and setting both to 100 makes the next tick fade.
					activity.elapsedSeconds = 100;
					activity.loadCount = 100;
				} else {
					activity.elapsedSeconds++;
				}
				activity.progressBar.setProgress(activity.elapsedSeconds);
				// postDelayed takes milliseconds, so timeoutSeconds is the delay per step. At 30
				// ms, 0 to 100 takes about 3 s.
				activity.handler.postDelayed(this, activity.timeoutSeconds);
			}
		}
	}
}
