/*
 * Runnable that fades a view from full opacity to transparent over one second, attaching a
 * FlakeHideListener that holds the same view and FlakeView. FlakeCycleListener posts it one second
 * after a swing sequence ends.
 */
package com.dalroro.fun.utils;

import android.view.View;

import com.dalroro.fun.widget.droidflakes.FlakeView;
import com.nineoldandroids.animation.ObjectAnimator;

class DelayedFadeRunnable implements Runnable {
    private final View view;
    private final FlakeView flakeView;

    DelayedFadeRunnable(final FlakeCycleListener caller, final View view, final FlakeView flakeView) {
        this.view = view;
        this.flakeView = flakeView;
    }

    @Override
    public void run() {
        ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(this.view, "alpha", 1, 0);
        fadeAnim.setDuration(1000);
        fadeAnim.addListener(new FlakeHideListener(this, this.view, this.flakeView));
        fadeAnim.start();
    }
}
