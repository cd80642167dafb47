/*
 * Fires a view's click once its fade-back animation ends. This is how a view set up with
 * AlphaTouchListener gets its click after release.
 */
package com.dalroro.fun;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/** Performs the click after the alpha fade completes. */
class ClickAfterFadeListener extends AnimatorListenerAdapter {

    final AlphaTouchListener alphaListener;
    private final View view;

    ClickAfterFadeListener(AlphaTouchListener alphaListener, View view) {
        this.alphaListener = alphaListener;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Runs the view's OnClickListener only after its opacity is back to full.
        view.performClick();
    }
}
