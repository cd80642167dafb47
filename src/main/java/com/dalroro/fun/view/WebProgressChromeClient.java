/*
 * Feeds real load progress into WebviewActivity's pageProgress, which WebProgressRunnable steps
 * toward. At 100, the step delay drops to 10 ms so the bar catches up quickly; below 100, the bar
 * is made visible. A received page title is used only when the activity has no title of its own.
 */
package com.dalroro.fun.view;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.dalroro.android.common.utils.StringUtils;

class WebProgressChromeClient extends WebChromeClient {
	final WebviewActivity	activity;
	WebProgressChromeClient(final WebviewActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onProgressChanged(final WebView view, final int newProgress) {
		super.onProgressChanged(view, newProgress);
		activity.pageProgress = newProgress;
		if (newProgress == 100) {
			activity.stepDelay = 10;
		} else {
			if (!activity.progressBar.isShown()) {
				activity.progressBar.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onReceivedTitle(final WebView view, final String title) {
		super.onReceivedTitle(view, title);
		if (StringUtils.isEmpty(activity.title)) {
			activity.titleView.setText(title);
		}
	}
}
