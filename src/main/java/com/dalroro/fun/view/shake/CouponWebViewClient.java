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
		if (url.contains("bizapp://")) {
			// 形如 ...?id=567&isNeedHead=true, 进入到商户详情
			String[] str = url.split("\\?");
			if (str.length == 2) {
				String[] str2 = str[1].split("&");
				if (str2.length == 2) {
					long couponId = Long.parseLong(str2[0].substring(str2[0].indexOf("=") + 1, str2[0].length())
							+ "");
					String isNeedHead = str2[1].substring(str2[1].indexOf("=") + 1, str2[1].length());

					Bundle bundle = new Bundle();
					bundle.putLong("key1", couponId);
					bundle.putBoolean("key2", isNeedHead.equals("true") ? true : false);
					IntentHelper.startActivityWithBundle(activity.context, BusinessDetailActivity.class, bundle);
				}
			}
		} else {
			return super.shouldOverrideUrlLoading(view, url);
		}
		return true;
	}
}
