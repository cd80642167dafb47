/*
 * Sets the shake card's height to 1.55 times the screen width, minus the shadow size taken off
 * both sides. For example, a 1080 px screen with a 20 px shadow gives (1080 − 40) × 1.55 = 1612
 * px.
 */
package com.dalroro.fun.view.shake;

import android.widget.LinearLayout;

import com.dalroro.fun.R;

/**
 * 按屏幕宽度设置图片高度
 */
class ShakeCardSizeTask implements Runnable {

	final ShakeActivity activity ;

	ShakeCardSizeTask(ShakeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) activity.shakeImage.getLayoutParams();
		layoutParams.height = (int) ((ShakeActivity.getScreenWidth(activity.context) - activity.getResources().getDimensionPixelOffset(R.dimen.shake_red_shadow_size)*2)*1.55f);
	}
}
