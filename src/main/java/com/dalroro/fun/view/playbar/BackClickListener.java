/*
 * Back button on the detail title: goes back through web history while there is any, and closes
 * the activity otherwise.
 */
package com.dalroro.fun.view.playbar;

import android.view.View;

class BackClickListener implements View.OnClickListener{
	
	final PlayBarDetailActivity activity;
	
	BackClickListener(PlayBarDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 返回
		if (activity.webView.canGoBack()) {
			activity.webView.goBack();
		} else {
			activity.finish();
		}
	}

}
