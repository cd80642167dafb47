/*
 * Drives page loading for WebviewActivity and intercepts app links. On page start it shows the
 * progress bar, blocks network images and posts progressTask. On page finish it sets pageProgress
 * to 100 and posts progressTask again. A URL with the app scheme is parsed for an id and a flag
 * and opens BusinessDetailActivity instead of loading.
 */
package com.dalroro.fun.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalroro.fun.utils.IntentHelper;
import com.dalroro.fun.view.service.BusinessDetailActivity;

class BusinessLinkWebViewClient extends WebViewClient {
	final WebviewActivity	activity;
	BusinessLinkWebViewClient(final WebviewActivity activity) {
		this.activity=activity;
	}
	@Override
	public void onPageFinished(final WebView view, final String url) {
		// Images were blocked in onPageStarted and are released here. pageProgress 100 lets the ticks
		// run to the fade.
		super.onPageFinished(view, url);
		activity.webView.getSettings().setBlockNetworkImage(false);
		activity.pageProgress = 100;
		activity.handler.postDelayed(activity.progressTask, activity.stepDelay);
	}

	@Override
	public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		activity.progressBar.setVisibility(View.VISIBLE);
		// 当WebView进入一个新的页面时，先停了网络图片下载
		activity.webView.getSettings().setBlockNetworkImage(true);
		activity.handler.postDelayed(activity.progressTask, activity.stepDelay);
	}

	@Override
	public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
		// flag stays true for any URL that contains the scheme text, which tells the WebView the
		// URL is handled and must not be loaded.
		boolean flag = true;
		// The scheme prefix may appear anywhere in the URL. Only exactly one '?' followed by
		// exactly two '&'-separated parts opens the detail page; any other shape is consumed and
		// does nothing.
		if (url.contains("dalroro://")) {
			String[] sArr = url.split("\\?");
			if (sArr.length == 2) {
				sArr = sArr[1].split("&");
				if (sArr.length == 2) {
					final long id;
					try {
						// The text after the first '=' is parsed, so 'id=42' gives 42. If there is
						// no '=', indexOf returns -1 and the whole part is parsed.
						id = Long.parseLong(sArr[0].substring(sArr[0].indexOf("=") + 1, sArr[0].length()) + "");
					} catch (NumberFormatException e) {
						// A first value that is no number opens nothing.
						return flag;
					}
					final String isVolunteer = sArr[1].substring(sArr[1].indexOf("=") + 1, sArr[1].length());
					final Bundle b = new Bundle();
					b.putLong("key1", id);
					// Only the exact text 'true' sets key2 to true; 'TRUE' or an empty value gives
					// false.
					b.putBoolean("key2", isVolunteer.equals("true"));
					IntentHelper.startActivityWithBundle(activity.context, BusinessDetailActivity.class, b);
				}
			}
		} else {
			flag = super.shouldOverrideUrlLoading(view, url);
		}
		return flag;
	}
}
