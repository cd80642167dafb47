package com.dalroro.fun.view.service;

/**
 * Moves the detail page progress bar one step per tick toward targetProgress, and reposts itself every
 * progressDelay ms.
 */
class ProgressTask
implements Runnable {
    
    ProgressTask(BusinessDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        // When both are 100 the bar fades out, and the fade's end listener resets it.
        if (activity.progressValue == activity.targetProgress && activity.progressValue == 100) {
            activity.progressBar.setAnimation(activity.fadeAnimation);
            activity.progressBar.startAnimation(activity.fadeAnimation);
        } else {
            // Once progressValue equals targetProgress below 100, the loop stops until a page callback
            // posts it again.
            if (activity.progressValue != activity.targetProgress) {
                // Values above 100 are clamped and targetProgress is pinned to 100, so the next tick
                // takes the fade branch.
                if (activity.progressValue > 100) {
                    activity.progressValue = 100;
                    activity.targetProgress = 100;
                } else {
                    activity.progressValue++;
                }
                activity.progressBar.setProgress(activity.progressValue);
                activity.handler.postDelayed(this, activity.progressDelay);
            }
        }
    }
    
    final BusinessDetailActivity activity;
}
