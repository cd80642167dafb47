package com.dalroro.fun.view;

/**
 * Simulated progress: moves one step per tick towards pageProgress, which the chrome client sets.
 */
class WebProgressRunnable implements Runnable {
	final WebviewActivity	activity;
	WebProgressRunnable(final WebviewActivity activity) {
		this.activity=activity;
	}
	@Override
	public void run() {
		// Fades the bar only when the simulated value and the real load have both reached 100.
		if (activity.shownProgress == activity.pageProgress && activity.shownProgress == 100) {
			activity.progressBar.setAnimation(activity.fadeAnimation);
			activity.progressBar.startAnimation(activity.fadeAnimation);
		} else {
			// If the value has caught up with a pageProgress below 100, no tick is re-posted. Ticking
			// resumes only from a page event.
			if (activity.shownProgress != activity.pageProgress) {
				if (activity.shownProgress > 100) {
					// Clamps an overshoot, and setting both to 100 makes the next tick fade.
					activity.shownProgress = 100;
					activity.pageProgress = 100;
				} else {
					activity.shownProgress++;
				}
				activity.progressBar.setProgress(activity.shownProgress);
				// postDelayed takes milliseconds, so stepDelay is the delay per step. At 30
				// ms, 0 to 100 takes about 3 s.
				activity.handler.postDelayed(this, activity.stepDelay);
			}
		}
	}
}
