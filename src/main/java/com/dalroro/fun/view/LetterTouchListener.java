/*
 * When the touched index letter changes, the list jumps to that letter's indexed position if one
 * exists. The letter is shown in headerView, and its hiding is scheduled.
 */
package com.dalroro.fun.view;

import android.view.View;

import com.dalroro.fun.widget.MyLetterListView.OnTouchingLetterChangedListener;

class LetterTouchListener implements OnTouchingLetterChangedListener {

	final SetCityActivity	activity;

	LetterTouchListener(final SetCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTouchingLetterChanged(final String letter) {
		if (activity.cityData.mCitysIndexer.get(letter) != null) {
			activity.letterListView.setSelection((Integer) activity.cityData.mCitysIndexer.get(letter));
		}
		activity.headerView.setText(letter);
		activity.headerView.setVisibility(View.VISIBLE);
		// Removing the pending hide before re-posting restarts the timer, so the hint disappears
		// 800 ms after the last letter change, not after the first.
		activity.handler.removeCallbacks(activity.hideHeaderTask);
		activity.handler.postDelayed(activity.hideHeaderTask, 800);
	}

}
