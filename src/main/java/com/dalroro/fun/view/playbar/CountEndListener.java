/*
 * Runs when the countdown ends: hides the countdown layout and shows the action button in its
 * place, reversing what onResult set up for status 0.
 */
package com.dalroro.fun.view.playbar;

import com.dalroro.fun.R;
import com.dalroro.fun.widget.CountDownView.OnCountState;

class CountEndListener implements OnCountState{
	
	final PlayBarDetailActivity activity;
	
	CountEndListener(PlayBarDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public void onEnd() {
		activity.GONE(activity.getView(R.id.layout_countdown));
		activity.VISIBLE(activity.actionButton);
	}

}
