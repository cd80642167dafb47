/*
 * Fades a pressed view to 30% alpha and back again, and fires its click only after the fade-back
 * that follows a release.
 */
package com.dalroro.fun.view;

import android.view.MotionEvent;
import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

class ButtonAlphaTouchListener implements View.OnTouchListener {

	final PlayBarIndexFragment owner;
	
	ButtonAlphaTouchListener(PlayBarIndexFragment ow){
		owner = ow;
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.3f).start();
			break;
		case MotionEvent.ACTION_UP:
			ObjectAnimator ay = ObjectAnimator.ofFloat(view, "alpha", 0.3f, 1.0f);
			ay.start();
			ay.addListener(new AlphaAnimationEndListener(this,view));
			break;
		case MotionEvent.ACTION_CANCEL:
			ObjectAnimator.ofFloat(view, "alpha", 0.3f, 1.0f).start();
			break;
		}
		// Consuming every event stops the view's own click handling, so the only click is the one
		// fired after ACTION_UP; a cancelled touch restores alpha and gives no click.
		return true;
	}
}
