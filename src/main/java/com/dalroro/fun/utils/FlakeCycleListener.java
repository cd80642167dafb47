/*
 * Listener for the swing-back rotation that counts completed swings. Each time the rotation ends
 * it decrements remainingRepeats; while the count is above zero it restarts the paired rotation on
 * nextView. At zero it resets the count, posts a DelayedFadeRunnable on postView after one second
 * and calls the callback's onEnd.
 */
package com.dalroro.fun.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import com.dalroro.fun.widget.droidflakes.FlakeView;

class FlakeCycleListener implements Animation.AnimationListener {
    private final View postView;
    private final View nextView;
    private final RotateAnimation rotation;
    private final FlakeView flakeView;

    private final AnimationCallback callback;

    /**
     * Starts at 2: the first end takes it to 1 and starts another swing, and the second takes it
     * to 0 and finishes the run.
     */
    int remainingRepeats;

    FlakeCycleListener(final ViewAnimator caller, final View postView, final AnimationCallback callback, final View nextView, 
                       final RotateAnimation rotation, final FlakeView flakeView) {
        this.postView = postView;
        this.callback = callback;
        this.nextView = nextView;
        this.rotation = rotation;
        this.flakeView = flakeView;

        remainingRepeats = 2;
    }

    @Override
    public void onAnimationStart(final Animation animation) {
        // Not required
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
        // Not required
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        remainingRepeats--;

        if (remainingRepeats == 0) {
            // Reset before finishing so the same listener can drive another full sequence.
            remainingRepeats = 2;

            this.postView.postDelayed(new DelayedFadeRunnable(this, this.postView, this.flakeView), 1000);
            this.callback.onEnd();
        } else {
            this.nextView.startAnimation(this.rotation);
        }
    }
}
