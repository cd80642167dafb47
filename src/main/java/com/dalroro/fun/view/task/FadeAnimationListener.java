/*
 * Listens to the detail screen's fade-out animation, which is built in initViews. When the
 * animation ends it sends an empty message 0 to the activity's handler; start and repeat events
 * are ignored.
 */
package com.dalroro.fun.view.task;

import android.view.animation.Animation;

class FadeAnimationListener implements Animation.AnimationListener {

    final TaskDetailActivity activity;

    FadeAnimationListener(TaskDetailActivity instance){
        this.activity = instance;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.handler.sendEmptyMessage(0);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
