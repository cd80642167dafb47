/*
 * Intercepts every navigation in a shake record WebView. It always returns true, so the WebView
 * never loads a URL on its own; this class loads or redirects each one itself.
 */
package com.dalroro.fun.view.shake;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalroro.fun.api.SellerRequest;
import com.dalroro.fun.utils.IntentHelper;
import com.dalroro.fun.view.service.BusinessDetailActivity;

/**
 * 摇一摇记录页的链接: bizapp:// 进入商户详情, 其余链接带签名头在本页打开
 */
class ShakeWebViewClient extends WebViewClient {

	final ShakeActivity activity;
	private final WebView webView;

	ShakeWebViewClient(ShakeActivity activity, WebView webView) {
		this.activity = activity;
		this.webView = webView;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.contains("bizapp://")) {
			// 形如 ...?id=567&isNeedHead=true
			String[] str = url.split("\\?");
			if (str.length == 2) {
				String[] params = str[1].split("&");
				// A link with any other number of parameters is swallowed and nothing opens.
				if (params.length == 2) {
					Bundle bundle = new Bundle();
					// The id is taken as the text after the first "=". Long.parseLong throws if
					// that text is not a number.
					bundle.putLong("key1", Long.parseLong(params[0].substring(params[0].indexOf("=") + 1)));
					bundle.putBoolean("key2", params[1].substring(params[1].indexOf("=") + 1).equals("true"));
					IntentHelper.startActivityWithBundle(activity.context, BusinessDetailActivity.class, bundle);
				}
			}
		} else {
			// Reloads in the same WebView, adding the headers that SellerRequest.buildParams
			// builds for this url.
			webView.loadUrl(url, SellerRequest.buildParams(activity.context, url));
		}
		return true;
	}
}
