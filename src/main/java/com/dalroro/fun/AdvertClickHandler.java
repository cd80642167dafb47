/*
 * Click listener for the guide pager. Tapping the page at index adapter count minus two ends the
 * guide through onGuideFinished; clicks on any other page are ignored.
 */
package com.dalroro.fun;

import android.view.View;

import com.dalroro.fun.widget.AdvertLayout;
import com.dalroro.fun.widget.AdvertLayout.OnAdvertClick;

class AdvertClickHandler implements OnAdvertClick {

	private final AdvertLayout layout;

	AdvertClickHandler(AppStartActivity activity, AdvertLayout layout) {
		this.activity = activity;
		this.layout = layout;
	}

	final AppStartActivity activity;

	@Override
	public void onClick(View view, Object data, int index) {
		int size = layout.getViewPager().getAdapter().getCount() - 2;
		if (index == size) {
			activity.onGuideFinished(layout);
		}
	}

}
