/*
 * One tick of the progress animation, which posts itself again after progressDelay ms while the
 * shown value differs from the target.
 */
package com.dalroro.fun.view.login;

class WelcomeProgressRunnable implements Runnable {

	final FisrtLoginWelcomeActivity activity;

	WelcomeProgressRunnable(FisrtLoginWelcomeActivity activity) {
		this.activity = activity ;
	}

	@Override
	public void run() {
 		// With both at 100 the bar fades and no tick is posted. When the shown value equals a
 		// target below 100, neither branch runs, and the chain waits until a page callback posts
 		// it again.
 		if (activity.displayedProgress == activity.progress && activity.displayedProgress == 100) {
 			activity.progressBar.setAnimation(activity.fadeAnimation);
			activity.progressBar.startAnimation(activity.fadeAnimation);
		} else if (activity.displayedProgress != activity.progress) {
			
			// Above 100 both values are clamped to 100, so the next tick takes the fade branch.
			if (activity.displayedProgress > 100) {
				activity.displayedProgress = 100;
				activity.progress = 100;
			} else {
				// One unit per tick: going from 20 to 50 at 30 ms takes 30 ticks, about 900 ms.
				activity.displayedProgress += 1 ;
			}
			activity.progressBar.setProgress(activity.displayedProgress);
			activity.handler.postDelayed(this, activity.progressDelay);
		}
	}
}
