/*
 * Forwards the end of the animation it is attached to as an empty message 0 on the settled
 * activity's handler; animation start and repeat are ignored.
 */
package com.dalroro.fun.view.service;

import android.view.animation.Animation;

class SettledAnimationListener
implements Animation.AnimationListener {
    
    SettledAnimationListener(BusinessSettledActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onAnimationStart(Animation animation) {
    }
    
    @Override
    public void onAnimationRepeat(Animation animation) {
    }
    
    @Override
    public void onAnimationEnd(Animation animation) {
        activity.handler.sendEmptyMessage(0);
    }
    
    final BusinessSettledActivity activity;
}
