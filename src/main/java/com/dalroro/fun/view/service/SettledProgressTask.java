/*
 * Moves the settled page's bar one point per tick from lastProgress toward progress, reposting
 * itself every progressHold ms. When both are 100 it starts the fade instead; when they meet below
 * 100 it stops until something posts it again.
 */
package com.dalroro.fun.view.service;

class SettledProgressTask
implements Runnable {
    
    SettledProgressTask(BusinessSettledActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        if (activity.lastProgress == activity.progress && activity.lastProgress == 100) {
            activity.progressBar.setAnimation(activity.fadeAnimation);
            activity.progressBar.startAnimation(activity.fadeAnimation);
        } else {
            if (activity.lastProgress != activity.progress) {
                // A value above 100 is clamped, and progress is pinned to 100 so the next tick
                // fades.
                if (activity.lastProgress > 100) {
                    activity.lastProgress = 100;
                    activity.progress = 100;
                } else {
                    activity.lastProgress++;
                }
                activity.progressBar.setProgress(activity.lastProgress);
                activity.handler.postDelayed(this, activity.progressHold);
            }
        }
    }
    
    final BusinessSettledActivity activity;
}
