/*
 * Passes page load progress and the page title on to FisrtLoginWelcomeActivity.
 */
package com.dalroro.fun.view.login;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.dalroro.android.common.utils.StringUtils;

class WelcomeChromeClient extends WebChromeClient {

	final FisrtLoginWelcomeActivity activity;

	WelcomeChromeClient(FisrtLoginWelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {

		super.onProgressChanged(view, newProgress);
		// Only the target is stored; WelcomeProgressRunnable moves the bar toward it.
		activity.progress = newProgress;
		if (newProgress==100) {
			// At 100 the ticks speed up from 30 ms to 10 ms, so a bar at 40 covers its last 60
			// steps in about 600 ms.
			activity.progressDelay = 10 ;
		} else if (!activity.progressBar.isShown()) {
			activity.progressBar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		// The page title is used only when the string resource gave an empty title.
		if (StringUtils.isEmpty(activity.title)) {
			activity.titleView.setText(title);
		}

	}
}
