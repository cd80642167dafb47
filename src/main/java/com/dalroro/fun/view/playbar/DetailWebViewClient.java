package com.dalroro.fun.view.playbar;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalroro.android.common.utils.Logger;
import com.dalroro.fun.utils.IntentHelper;
import com.dalroro.fun.view.service.BusinessDetailActivity;

class DetailWebViewClient extends WebViewClient {
	
	final PlayBarDetailActivity activity;
	
	DetailWebViewClient(PlayBarDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.webView.getSettings().setBlockNetworkImage(false);
		activity.targetProgress = 100;
		// A tag of true marks a finished load; initViews sets it to false before the first page.
		activity.webView.setTag(true);
		activity.progressHandler
				.postDelayed(activity.progressRunnable, activity.progressDelay);
		activity.hideEmptyView();
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		activity.progressBar.setVisibility(View.VISIBLE);
		activity.webView.getSettings().setBlockNetworkImage(true);
		activity.progressHandler.postDelayed(activity.progressRunnable,
				activity.progressDelay);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl) {
		activity.hideEmptyView();
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView webview, String url) {
		// True tells the web view that this client handled the link; only a missing mail app or
		// the default handler returns anything else.
		boolean result = true;
		if (url.startsWith("tel:")) {
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
			activity.startActivity(intent);
		} else if (url.startsWith("mailto:")) {
			try {
				Intent sendIntent = new Intent(Intent.ACTION_VIEW);
				sendIntent.setData(Uri.parse(url));
				activity.startActivity(sendIntent);
			} catch (ActivityNotFoundException anf) {
				Logger.error("Error sending email " + url + ": " + anf.toString());
				result = false;
			}
		} else if (url.contains("exampleapp://")) {
			// 跳转到相应商家详情
			String str[] = url.split("\\?");
			// Needs exactly one '?' and two '&'-separated parameters, keeping what follows '=' in
			// each; ?a=12&b=true gives businessId 12 and isPlayBar true, and any other shape opens
			// nothing but still returns true.
			if (str.length == 2) {
				String params[] = str[1].split("&");
				if (params.length == 2) {
					String id = params[0].substring(
							params[0].indexOf("=") + 1, params[0].length());
					long businessId = Long.parseLong(id + "");

					id = params[1].substring(params[1].indexOf("=") + 1,
							params[1].length());
					boolean isPlayBar = id.equals("true");

					Bundle bundle = new Bundle();
					bundle.putLong("key1", businessId);
					bundle.putBoolean("key2", isPlayBar);
					IntentHelper.startActivityWithBundle(activity.context,
							BusinessDetailActivity.class, bundle);
				}
			}
		} else {
			result = super.shouldOverrideUrlLoading(webview, url);
		}
		return result;
	}
}
