/*
 * Fires a click on the target view once the fade-back animation ends, so the click happens only
 * after the button is back at full opacity.
 */
package com.dalroro.fun.view;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class AlphaAnimationEndListener extends AnimatorListenerAdapter {

	final ButtonAlphaTouchListener owner;
	private final View target;
	
	AlphaAnimationEndListener(ButtonAlphaTouchListener ow,View v){
		owner = ow;
		target = v;
	}
	
	@Override
	public void onAnimationEnd(Animator animation) {
		target.performClick();
	}
}
