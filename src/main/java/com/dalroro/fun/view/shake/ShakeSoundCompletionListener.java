/*
 * Releases each player once its sound finishes.
 */
package com.dalroro.fun.view.shake;

import android.media.MediaPlayer;

/**
 * 播放完释放播放器, playSound 下次重新创建
 */
class ShakeSoundCompletionListener implements MediaPlayer.OnCompletionListener {

	final ShakeActivity activity ;

	ShakeSoundCompletionListener(ShakeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		mp.release();
		// A released MediaPlayer cannot be reused, so the field is cleared rather than left
		// pointing at the dead player.
		activity.mediaPlayer = null;
	}
}
