/*
 * Listener for the first rotation of the swing sequence. When that rotation starts it makes sure
 * the FlakeView has flakes and fades the fade view in if it is not on screen. When the rotation
 * ends it starts the paired rotation on nextView, chaining the two.
 */
package com.dalroro.fun.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import com.dalroro.fun.widget.droidflakes.FlakeView;
import com.nineoldandroids.animation.ObjectAnimator;

class FlakeStartListener implements Animation.AnimationListener {

    private final FlakeView flakeView;
    private final View fadeView;
    private final View nextView;
    private final RotateAnimation rotation;

    FlakeStartListener(final ViewAnimator caller, final FlakeView flakeView, final View fadeView, final View nextView, final RotateAnimation rotation) {
        this.flakeView = flakeView;
        this.fadeView = fadeView;
        this.nextView = nextView;
        this.rotation = rotation;
    }
    
    @Override
    public void onAnimationStart(final Animation animation) {
        // Flakes are added only when there are none, so repeated swings do not keep adding eight
        // more.
        if (this.flakeView.getNumFlakes() == 0) {
            this.flakeView.addFlakes(8);
        }

        // The fade-in runs only for a view not already shown, so a visible view does not flash
        // back from transparent.
        if (!this.fadeView.isShown()) {
            ObjectAnimator.ofFloat(this.fadeView, "alpha", 0, 1).start();
        }

        this.fadeView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
        // Not required
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        this.nextView.startAnimation(this.rotation);
    }

}
