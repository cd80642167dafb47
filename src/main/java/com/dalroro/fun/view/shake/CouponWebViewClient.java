package com.dalroro.fun.view.shake;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalroro.fun.utils.IntentHelper;
import com.dalroro.fun.view.service.BusinessDetailActivity;

class CouponWebViewClient extends WebViewClient {

	final ReceiveCouponActivity activity ;

	CouponWebViewClient(ReceiveCouponActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.webView.getSettings().setBlockNetworkImage(false);
		activity.progressTarget = 100;
		activity.handler.postDelayed(activity.progressTask, activity.progressDelay);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		activity.progressBar.setVisibility(View.VISIBLE);
		activity.webView.getSettings().setBlockNetworkImage(true);
		activity.handler.postDelayed(activity.progressTask, activity.progressDelay);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Any URL containing the scheme returns true even when its query cannot be parsed, so the
		// web view never tries to load it.
		if (url.contains("bizapp://")) {
			// 形如 ...?id=567&isNeedHead=true, 进入到商户详情
			String[] str = url.split("\\?");
			if (str.length == 2) {
				String[] params = str[1].split("&");
				if (params.length == 2) {
					// Parameters are read by position, not by name, and exactly two are required.
					// For example, ...?id=567&isNeedHead=true splits into id=567 and
					// isNeedHead=true, and the text after each first '=' gives 567 and "true". A
					// non-numeric first value makes parseLong throw NumberFormatException.
					long businessId = Long.parseLong(params[0].substring(params[0].indexOf("=") + 1, params[0].length()));
					String isNeedHead = params[1].substring(params[1].indexOf("=") + 1, params[1].length());

					Bundle bundle = new Bundle();
					bundle.putLong("key1", businessId);
					// Only the exact lowercase text "true" yields true; any other value, such as
					// "TRUE" or "1", yields false.
					bundle.putBoolean("key2", isNeedHead.equals("true"));
					IntentHelper.startActivityWithBundle(activity.context, BusinessDetailActivity.class, bundle);
				}
			}
		} else {
			return super.shouldOverrideUrlLoading(view, url);
		}
		return true;
	}
}
