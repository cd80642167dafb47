/*
 * Feeds the web view's load progress into the coupon activity. Each report becomes the
 * progressTarget that CouponProgressTask walks toward, and a report of 100 cuts the step delay
 * from 30 to 10 ms so the bar catches up faster. The bar is made visible while loading. The page's
 * own title is shown only when the intent supplied no title.
 */
package com.dalroro.fun.view.shake;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.dalroro.android.common.utils.StringUtils;

class CouponWebChromeClient extends WebChromeClient {

	final ReceiveCouponActivity activity;

	CouponWebChromeClient(ReceiveCouponActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		activity.progressTarget = newProgress;
		if (newProgress == 100) {
			activity.progressDelay = 10;
		} else if (!activity.progressBar.isShown()) {
			activity.progressBar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		if (StringUtils.isEmpty(activity.title)) {
			activity.titleView.setText(title);
		}
	}
}
