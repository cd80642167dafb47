/*
 * Gives a view a press effect. Pressing fades it to 0.3 opacity, releasing fades it back to full
 * and then fires its click, and a cancelled gesture fades it back with no click.
 */
package com.dalroro.fun;

import android.view.MotionEvent;
import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

/** Alpha touch effect listener. */
class AlphaTouchListener implements View.OnTouchListener {

    final BaseActivity activity;

    AlphaTouchListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN -> ObjectAnimator
                .ofFloat(v, "alpha", 1f, .3f)
                .start();
            case MotionEvent.ACTION_CANCEL -> ObjectAnimator
                .ofFloat(v, "alpha", .3f, 1f)
                .start();
            case MotionEvent.ACTION_UP -> {
                ObjectAnimator anim = ObjectAnimator
                    .ofFloat(v, "alpha", .3f, 1f);
                anim.start();
                // The listener is attached right after start(); performClick runs only when this
                // fade-back ends.
                anim.addListener(new ClickAfterFadeListener(this, v));
            }
            default -> {
            }
        }
        // Returning true consumes every event, so the view's own touch handling never runs and
        // clicks come only from ClickAfterFadeListener.
        return true;
    }
}
