/*
 * The back button steps back in the WebView history when it can and disableBack is false.
 * Otherwise it finishes the activity.
 */
package com.dalroro.fun.view;

import android.view.View;

class WebBackClickListener implements View.OnClickListener {
	final WebviewActivity	activity;
	WebBackClickListener(final WebviewActivity activity) {
		this.activity=activity;
	}
	@Override
	public void onClick(final View v) {
		if (activity.webView.canGoBack() && !activity.disableBack) {
			activity.webView.goBack();
		} else {
			activity.finish();
		}
	}
}
