/*
 * When the cat rotation sequence built in setupFlakes ends, sends the shake request; the start
 * callback does nothing.
 */
package com.dalroro.fun.view.shake;

import com.dalroro.fun.utils.AnimationCallback;

class ShakeFlakeListener implements AnimationCallback {

	final ShakeActivity activity ;

	ShakeFlakeListener(ShakeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onEnd() {
		activity.requestShake();
	}
}
