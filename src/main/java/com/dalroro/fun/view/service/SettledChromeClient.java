/*
 * Reports WebView progress and page titles to BusinessSettledActivity. Progress goes into
 * owner.progress, the bar is made visible while loading, and progressHold is set to 10 at 100
 * percent. Non-empty page titles replace the title text, which the title view's length filter cuts
 * to eight characters; empty titles keep the current one.
 */
package com.dalroro.fun.view.service;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.dalroro.android.common.utils.StringUtils;

class SettledChromeClient extends WebChromeClient {
	final BusinessSettledActivity owner;
	SettledChromeClient(BusinessSettledActivity owner) {
		this.owner = owner;
	}
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		owner.progress = newProgress;
		if(newProgress == 100) {
			owner.progressHold = 10;
		} else {
			if(!owner.progressBar.isShown()) {
				owner.progressBar.setVisibility(View.VISIBLE);
			}
		}
	}
	@Override
	public void onReceivedTitle (WebView view, String title) {
		super.onReceivedTitle(view, title);
		if(!StringUtils.isEmpty(title)) {
			owner.titleView.setText(title);
		}
	}
}
