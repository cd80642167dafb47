/*
 * Steps the bar one point per run toward targetProgress, reposting itself every progressDelay ms,
 * and starts the fade at 100; from 0 with a 30 ms delay that is 100 steps, about 3 s.
 */
package com.dalroro.fun.view.playbar;

class ProgressRunnable implements Runnable{
	
	final PlayBarDetailActivity activity;
	
	ProgressRunnable(PlayBarDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		if(activity.progress == activity.targetProgress && activity.progress == 100){
			activity.progressBar.setAnimation(activity.fadeAnimation);
			activity.progressBar.startAnimation(activity.fadeAnimation);
		}else{
			if(activity.progress != activity.targetProgress){
				if(activity.progress > 100){
					activity.progress = 100;
					activity.targetProgress = 100;
				}else{
					activity.progress++;
				}
				activity.progressBar.setProgress(activity.progress);
				activity.progressHandler
						.postDelayed(this, activity.progressDelay);
			}
		}
		
	}
}
