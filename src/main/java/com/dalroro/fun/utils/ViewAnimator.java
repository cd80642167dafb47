/*
 * Builds and starts view animations and keeps no state between calls. createRotateSequence links
 * two 250 ms rotations through FlakeStartListener and FlakeCycleListener, so starting the returned
 * rotation swings a view out and back twice before the fade and callback. animateRandomEntrance
 * scales one view in and reveals a second with a randomly chosen animation. animateSwing moves two
 * views apart and back without end. animateScaleOut shrinks a view to nothing and leaves hiding to
 * ViewsHideListener.
 */
package com.dalroro.fun.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;

import com.dalroro.fun.widget.droidflakes.FlakeView;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;

public class ViewAnimator {

    public RotateAnimation createRotateSequence(FlakeView flakeView, View fadeView, View swingView, AnimationCallback callback) {
        // Both rotations pivot at the view's right edge (1.0 of its width) and 30% down its
        // height, so the view swings 20 degrees about that point.
        final RotateAnimation rotLeft = new RotateAnimation(0.0f, +20.0f,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.3f);
        rotLeft.setDuration(250);

        final RotateAnimation rotRight = new RotateAnimation(+20.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.3f);
        rotRight.setDuration(250);

        // The start listener launches rotRight when rotLeft ends, and the cycle listener launches
        // rotLeft again until its count runs out, giving left, right, left, right.
        rotLeft.setAnimationListener(new FlakeStartListener(this, flakeView, fadeView, swingView, rotRight));
        rotRight.setAnimationListener(new FlakeCycleListener(this, fadeView, callback, swingView, rotLeft, flakeView));
        // Only rotLeft is returned; the caller starts the chain by running it, and later rotations
        // run on swingView.
        return rotLeft;
    }

    /**
     * @param target  View to scale in
     * @param flakeView View revealed with a randomly chosen animation
     */
    public void animateRandomEntrance(View target, View flakeView) {
        target.setVisibility(View.VISIBLE);
        ObjectAnimator flipScale = ObjectAnimator.ofPropertyValuesHolder(target,
                PropertyValuesHolder.ofFloat("scaleX", 0.1f, 1.0f),
                PropertyValuesHolder.ofFloat("scaleY", 0.1f, 1.0f));
        
        flipScale.setInterpolator(new OvershootInterpolator());
        flipScale.setDuration(500);
        flipScale.start();

        // Math.random() lies in [0, 1), so rand is 1 to 6: for example 0.55 gives (int) 3.3 + 1 =
        // 4. Values 5 and 6 fall to the default, so the view appears at once in a third of cases.
        int rand = (int)(Math.random() * 6) + 1;

        switch (rand) {
            // Shown at once, then scales up while turning a full circle about the Y axis,
            // alongside the target's scale.
            case 1: {
                flakeView.setVisibility(View.VISIBLE);
                ObjectAnimator flipSpotScale = ObjectAnimator.ofPropertyValuesHolder(flakeView,
                        PropertyValuesHolder.ofFloat("scaleX", 0.1f, 1.0f),
                        PropertyValuesHolder.ofFloat("scaleY", 0.1f, 1.0f),
                        PropertyValuesHolder.ofFloat("rotationY", 0, 360));
                
                flipSpotScale.setDuration(500);
                flipSpotScale.start();
                break;
            }
            case 2: {
                // Starts 1000 px above its resting place and bounces down to it.
                ObjectAnimator flakeBounce = ObjectAnimator.ofFloat(flakeView, "translationY",
                        -1000.0f, 0);
                
                flakeBounce.setInterpolator(new BounceInterpolator());

                flakeBounce.setDuration(500);
                // The 500 ms delay lets the target's 500 ms scale finish before the drop begins.
                flakeBounce.setStartDelay(500);
                
                flakeBounce.addListener(new BounceShowListener(this, flakeView));
                
                flakeBounce.start();

                break;
            }
            case 3: {
                ObjectAnimator flakeSlide = ObjectAnimator.ofFloat(flakeView, "translationX",
                        -1000.0f, 0);

                // The overshoot carries the view slightly past its resting place before it settles
                // back.
                flakeSlide.setInterpolator(new OvershootInterpolator());
                flakeSlide.setDuration(500);
                flakeSlide.setStartDelay(500);
                
                flakeSlide.addListener(new OvershootLeftShowListener(this, flakeView));

                flakeSlide.start();
                break;
            }
            case 4: {
                // Mirror of case 3, entering from 1000 px to the right.
                ObjectAnimator flakeSlide = ObjectAnimator.ofFloat(flakeView, "translationX",
                        1000.0f, 0);
                
                flakeSlide.setInterpolator(new OvershootInterpolator());

                flakeSlide.setDuration(500);
                flakeSlide.setStartDelay(500);
                
                flakeSlide.addListener(new OvershootRightShowListener(this, flakeView));

                flakeSlide.start();
                break;
            }
            default: {
                // Set visible immediately
                flakeView.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    /**
     * @param imageView1 View swung to the right
     * @param imageView2 View swung to the left
     * @param distance   Distance to swing
     */
    public void animateSwing(View imageView1, View imageView2, int distance) {
        // The views move in opposite directions: with distance 50 the first goes 0 to 50 and the
        // second 0 to -50 over 5 s, then back, repeating without end.
        ObjectAnimator oa1 = ObjectAnimator.ofFloat(imageView1, "translationX", 0, distance);
        oa1.setRepeatCount(ObjectAnimator.INFINITE);
        oa1.setRepeatMode(ObjectAnimator.REVERSE);
        oa1.setDuration(5000);
        oa1.start();

        ObjectAnimator oa2 = ObjectAnimator.ofFloat(imageView2, "translationX", 0, -distance);
        oa2.setRepeatCount(ObjectAnimator.INFINITE);
        oa2.setDuration(5000);
        oa2.setRepeatMode(ObjectAnimator.REVERSE);
        oa2.start();
    }

    /**
     * @param button          View to scale out
     * @param buttonCallback  callback handed to the listener of the scale-out animation
     * @param otherViewsToHide
     */
    public void animateScaleOut(View button, AnimationCallback buttonCallback, View... otherViewsToHide) {
        // No duration is set, so the animator's default applies; hiding the button and the other
        // views is left to ViewsHideListener.
        ObjectAnimator flipScale = ObjectAnimator.ofPropertyValuesHolder(button,
                PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0f),
                PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0f));

        flipScale.addListener(new ViewsHideListener(this, buttonCallback, button, otherViewsToHide));
        flipScale.start();
    }

}
