/*
 * A WebView that configures itself on construction. It sets a white background and focus, enables
 * zoom with hidden on-screen controls, turns on JavaScript, DOM and database storage and
 * geolocation, and appends a user-agent suffix. A WebViewClient loads followed links inside this
 * view. A WebChromeClient routes geolocation requests and JavaScript alert, confirm and prompt
 * dialogs through Dialog.showSelectDialog and answers the page from the button chosen.
 */
package com.dalroro.android.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

@SuppressLint("SetJavaScriptEnabled")
public class WebKitView extends WebView {
	/**
	 * Kept for the chrome client's dialogs and the database directory lookup.
	 */
	Context context;

	private WebSettings webSet;
	public static final String ALIDAOWEBVIEWFLAG = "Dalroro/WebView(Version 2.0)"; // UA标识，用于外链识别

	public WebKitView(Context context) {
		super(context);
		this.context = context;
		webSetting();
	}

	public WebKitView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		webSetting();
	}

	public WebKitView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		webSetting();
	}

	private void webSetting() {
		setBackgroundColor(Color.parseColor("#ffffff"));
		requestFocus();
		requestFocusFromTouch();
		// 去除空隙
		setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

		// isInEditMode is true in a layout editor preview, where the settings block is skipped.
		if (!isInEditMode()) {
			webSet = this.getSettings();
			// 支持网页缩放
			webSet.setSupportZoom(true);
			// 设置控制缩放
			webSet.setBuiltInZoomControls(true);
			// 网络图片不阻塞，随页面显示
			webSet.setBlockNetworkImage(false);
			// android3.0以上设置是否现实缩放兑换按钮
			if (Build.VERSION.SDK_INT >= 11) {
				webSet.setDisplayZoomControls(false);
			}
			// 追加webview UA标识，用于外链识别；
			String ua = webSet.getUserAgentString();
			// The endsWith check stops the suffix from being appended twice when the agent string
			// already ends with it.
			if (!ua.endsWith(ALIDAOWEBVIEWFLAG)) {
				ua += " " + ALIDAOWEBVIEWFLAG;
				webSet.setUserAgentString(ua);
			}
			// 允许JS
			webSet.setJavaScriptEnabled(true);
			// getDir creates this app-private directory if needed; it serves as the geolocation
			// permission store.
			String databasePath = context.getApplicationContext()
					.getDir("database", Context.MODE_PRIVATE).getPath();
			webSet.setDatabaseEnabled(true);
			webSet.setDomStorageEnabled(true);
			webSet.setGeolocationEnabled(true);
			webSet.setGeolocationDatabasePath(databasePath);
		}

		setWebViewClient(new WebViewClient() {
			// Load errors are received and ignored here.
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
			}
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Each followed link is loaded in this same view.
				view.loadUrl(url);
				return super.shouldOverrideUrlLoading(view, url);
			}
		});
		setWebChromeClient(new WebChromeClient() {
			@Override
			public void onGeolocationPermissionsShowPrompt(String origin,
					GeolocationPermissions.Callback callback) {
				// invoke passes the user's choice with retain false, so the permission is not
				// remembered for later requests.
				super.onGeolocationPermissionsShowPrompt(origin, callback);
				Dialog.showSelectDialog(context, origin + " 请求获取您的位置信息",
						new Dialog.DialogClickListener() {

							@Override
							public void confirm() {
								callback.invoke(origin, true, false);
							}

							@Override
							public void cancel() {
								callback.invoke(origin, false, false);
							}
						});
			}

			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					final JsResult result) {
				Dialog.showSelectDialog(context, message,
						new Dialog.DialogClickListener() {

							@Override
							public void confirm() {
								result.confirm();
							}

							@Override
							public void cancel() {
								result.cancel();
							}
						});
				// true: this dialog answers the page, so the WebView shows none of its own.
				return true;
			}

			@Override
			public boolean onJsConfirm(WebView view, String url, String message,
					final JsResult result) {
				Dialog.showSelectDialog(context, message,
						new Dialog.DialogClickListener() {

							@Override
							public void confirm() {
								result.confirm();
							}

							@Override
							public void cancel() {
								result.cancel();
							}
						});
				return true;
			}

			@Override
			public boolean onJsPrompt(WebView view, String url, String message,
					String defaultValue, final JsPromptResult result) {
				// Handled like confirm: a two-button dialog showing the message, answered through
				// result.
				Dialog.showSelectDialog(context, message,
						new Dialog.DialogClickListener() {

							@Override
							public void confirm() {
								result.confirm();
							}

							@Override
							public void cancel() {
								result.cancel();
							}
						});
				return true;
			}
		});
	}

	
	@Override
	public void setWebViewClient(WebViewClient client)
	{
		super.setWebViewClient(client);
	}
}
