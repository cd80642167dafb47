/*
 * Brackets the scale-out animation started by closeOrFinish. At the start it disables the share
 * button while the result layout animates away. At the end it clears the animating flag, recycles
 * and drops the share snapshot bitmap, and re-enables the button.
 */
package com.dalroro.fun.view.shake;

import com.dalroro.fun.R;
import com.dalroro.fun.utils.AnimationCallback;

class ShakeAnimationCallback implements AnimationCallback {

	final ShakeActivity activity ;

	ShakeAnimationCallback(ShakeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.getView(R.id.snapshot_share).setEnabled(false);
	}

	@Override
	public void onEnd() {
		activity.animating = false;
		if (activity.snapshot != null) {
			activity.snapshot.recycle();
			activity.snapshot = null;
		}
		activity.getView(R.id.snapshot_share).setEnabled(true);
	}
}
