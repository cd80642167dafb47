/*
 * Animation listener that, when the animation ends, sets the given view to GONE and passes the
 * FlakeView's own current flake count to its subtractFlakes method.
 */
package com.dalroro.fun.utils;

import android.view.View;

import com.dalroro.fun.widget.droidflakes.FlakeView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class FlakeHideListener extends AnimatorListenerAdapter {
	private final View view;
	private final FlakeView flakeView;
	final DelayedFadeRunnable owner;

	FlakeHideListener(final DelayedFadeRunnable owner, final View view, final FlakeView flakeView){
		super();
		this.owner = owner;
		this.view = view;
		this.flakeView = flakeView;
	}

	@Override
	public void onAnimationEnd(final Animator animation) {
		this.view.setVisibility(View.GONE);
		this.flakeView.subtractFlakes(this.flakeView.getNumFlakes());
	}
}
