/*
 * Hides the limited-exchange countdown row when the countdown view reports that it has ended.
 */
package com.dalroro.fun.view;

import com.dalroro.fun.R;
import com.dalroro.fun.widget.CountDownView.OnCountState;

class CountDownEndListener implements OnCountState {

	final PlayBarIndexFragment owner;
	
	CountDownEndListener(PlayBarIndexFragment ow){
		owner = ow;
	}
	
	@Override
	public void onEnd() {
		owner.hideView(owner.findView(R.id.countDownLayout));
	}
}
