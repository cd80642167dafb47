/*
 * Animator listener that makes its target view visible when the animation starts, so the view
 * appears only once the delayed slide in from the right begins.
 */
package com.dalroro.fun.utils;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class OvershootRightShowListener extends AnimatorListenerAdapter {
    private final View target;

    OvershootRightShowListener(final ViewAnimator caller, final View target) {
        this.target = target;
    }

    @Override
    public void onAnimationStart(final Animator animation) {
        this.target.setVisibility(View.VISIBLE);
    }
}
