/*
 * Moves TaskDetailActivity's progress bar one unit per run toward loadProgress and reposts itself
 * on the activity's handler every progressDelay ms; once both values reach 100 it starts the fade
 * animation.
 */
package com.dalroro.fun.view.task;

class ProgressAnimationRunnable implements Runnable {
    final TaskDetailActivity activity;

    ProgressAnimationRunnable(TaskDetailActivity taskdetailactivity) {
        activity = taskdetailactivity;
    }

    // Advances the bar one step per tick until it catches up with the page's load progress
    @Override
    public void run() {
        // When progressValue equals loadProgress below 100, neither branch runs and nothing is
        // reposted, so the loop stops until the runnable is posted again.
        if (activity.progressValue == activity.loadProgress && activity.progressValue == 100) {
            activity.progressBar.setAnimation(activity.fadeAnimation);
            activity.progressBar.startAnimation(activity.fadeAnimation);
        } else if (activity.progressValue != activity.loadProgress) {

            if (activity.progressValue > 100) {
                activity.progressValue = 100;
                activity.loadProgress = 100;
            } else {
                activity.progressValue ++;
            }
            activity.progressBar.setProgress(activity.progressValue);
            activity.handler.postDelayed(this, activity.progressDelay);
        }
    }
}
